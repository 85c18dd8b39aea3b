package com.jgoodies.dialogs.core.pane.form;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.jsdl.action.AbstractMnemonicAction;
import com.jgoodies.components.util.TextComponentUtils;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.pane.AbstractStyledPane;
import com.jgoodies.dialogs.core.pane.AbstractStyledPaneVisualConfiguration;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.EventObject;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The JSDL &quot;FormPane&quot; utilizes a content panel and provides a modern, 
 * stylish UI appearance including accessory pane, message area, separators, buttons.
 * It can be used as simple dialog pane, as dialog to pane adapter, or within a window
 * adapter.<p>
 * 
 * A FormPane's components are described by a single {@link FormPaneModel}. The model is
 * used to control Accept, Cancel and the optional Apply operation. An optional model is
 * available in JSDL core; you should implement a custom model as it allows you to 
 * reuse your model with other pane containers such as tabbed panes or wizards.<p>
 * 
 * <strong>Look and Feel</strong><br>
 * 
 * The UI delegate class of the pane is {@link BasicFormPaneUI},
 * which carefully works together with the operating system
 * and the Java Swing Dialogs Look&Feel.<p>
 * 
 * The UI delegate uses layout metrics that utilize the {@link Sizes} class. Those
 * metrics should be sufficient in most placement scenarios. Thus they should be 
 * changed only in margin scenarios. To support such scenarios the UI delegate 
 * looks up the following layout properties in the {@code UIManager}:
 * <ul>
 * <li>FormPane.default.buttonGap
 * <li>FormPane.default.buttonOrder
 * <li>FormPane.default.gap.contentMessage
 * <li>FormPane.default.gap.contentCommand
 * <li>FormPane.default.gap.messageSeparatorTop
 * <li>FormPane.default.gap.messageSeparatorBottom
 * <li>FormPane.default.gap.iconContent
 * <li>FormPane.default.gap.separatorButtons
 * </ul>
 * 
 * <strong>Internationalization</strong><br>
 * 
 * The commands of the Save/OK, Apply, Cancel buttons/menu items in the commands area 
 * are controlled by the {@link FormPaneModel}.
 * 
 */
public class FormPane
		extends AbstractStyledPane<AbstractStyledPaneVisualConfiguration> {
	
	// UI Class ID **********************************************************

	private static final String UI_CLASS_ID = "JSDL.FormPaneUI";

	
	// Instance Creation ****************************************************

	/**
	 * Constructs an empty FormPane.
	 */
	public FormPane() {
		// The default model uses OK as its accept text and keeps Apply hidden.
		this(new JLabel("A FormPane"), new DefaultFormPaneModel());
	}

	
	/**
	 * Constructs a {@code FormPane} for the specified {@code content} component 
	 * and model controlling the Save/Cancel/Apply buttons.
	 * 
	 * @param content the pane's content; may be {@code null}
	 * @param model the pane's Save/Accept, optional Apply, and Cancel model; may be {@code null}
	 */
	public FormPane(JComponent content, FormPaneModel model) {
		// The actions are built from the model before the super call, because the superclass
		// constructor needs the commit objects.
		this(content, createFormPaneActions(model));
		// With a null model the close request handler is set to null as well, matching the plain
		// OK/Cancel command values.
		setCloseRequestHandler(model);
	}

	
	/**
	 * Constructs a {@code FormPane} for the specified {@code content} component 
	 * and commit objects.
	 * 
	 * @param content the pane's content; may be {@code null}
	 * @param commitObjects list of a Save and Cancel object, optionally followed 
	 *     by an Apply object
	 */
	protected FormPane(JComponent content, Object[] commitObjects) {
		// Index 1 is read on the next line, so a one-element array passes this check but then
		// fails with an ArrayIndexOutOfBoundsException.
		super(MessageType.PLAIN, content, Preconditions.checkNotNullOrEmpty(commitObjects, "The %s must not be null or empty.", "commitObjects"));
		// The second commit object is always Cancel, so Escape and window closing map to it.
		setCancelCommand(commitObjects[1]);
		// Installs the UI delegate only after the cancel command is set, so the delegate sees the
		// complete pane.
		updateUI();
	}

	
	/**
	 * Creates and returns an array of Save/OK and Cancel objects, optionally followed 
	 * by an Apply object, either {@link CommandValue}s or {@link javax.swing.Action}s.<p>
	 * 
	 * If the model is {@code null} then the returned array contains 
	 * {@code CommandValue.OK}, {@code CommandValue.CANCEL}. Otherwise the array contains 
	 * an accept and a cancel action that delegate to the model, followed by an 
	 * apply action if the model's Apply is visible.
	 *  
	 * @param model the pane's Save/Accept, optional Apply, and Cancel model; may be {@code null}
	 * @return an array with a Save and Cancel command, optionally followed by an Apply command.
	 */
	protected static Object[] createFormPaneActions(FormPaneModel model) {
		// A null model gives plain command values with no listeners and no Apply.
		if (model == null) {
			return new CommandValue[] { CommandValue.OK, CommandValue.CANCEL };
		} else {
			Action acceptAction = new FormPaneAction(CommandValue.OK, model);
			Action cancelAction = new FormPaneAction(CommandValue.CANCEL, model);
			// Order matters: accept at 0, cancel at 1, and Apply at 2 only if visible; the
			// constructor relies on index 1 being Cancel.
			return model.isApplyVisible()
					? new Action[] { acceptAction, cancelAction, new FormPaneAction(CommandValue.APPLY, model) }
					: new Action[] { acceptAction, cancelAction };
		}
	}
	
	
	// Abstract superclass behavior *****************************************
	
	/**
	 * {@inheritDoc}
	 * Returns "FormPane".
	 */
	@Override
	protected String layoutGroup() {
		return "FormPane";
	}
	
	// UI Helper Methods ****************************************************
	
	@Override
	public String getUIClassID() {
		return UI_CLASS_ID;
	}

	
    // Form Pane Actions *****************************************************
    
    /**
	 * Action to perform in this form pane, either Save/Accept, Cancel, or optional Apply.<p>
	 * 
	 * Before delegating to the model, pending text component edits are committed.<p>
	 * 
	 * If this action is constructed to be Save/Accept then it updates its
	 * name (Save text and mnemonic) if the model's acceptText property changes.
	 * If this action is constructed to be Apply, its enabled state follows
	 * the model's applyEnabled property.
	 */
    static final class FormPaneAction extends AbstractMnemonicAction {
    
        private final CommandValue commandValue;
        private final FormPaneModel model;
        
        /**
         * Constructs an action with action text and mnemonic according to 
         * the commitValue. If the commitValue is Accept it fetches the Accept text
         * from the model, otherwise it fetches the commit value's marked text.
         * 
         * @param commitValue the type of action: OK, Cancel, or Apply
         * @param model the model to fetch text from and to delegate to
         */
    	FormPaneAction(CommandValue commitValue, FormPaneModel model) {
    		// The OK action takes its label from the model's accept text, for example "Save", not
    		// from OK's own text.
    		super(commitValue == CommandValue.OK ? model.getAcceptText() : commitValue.getMarkedText());
    		this.commandValue = commitValue;
    		this.model = model;
    		// Only OK and Apply listen to the model; Cancel's text and enabled state never change,
    		// so it registers no listener.
    		if (commitValue == CommandValue.OK) { // needed to address Save/Accept text changes
    			model.addPropertyChangeListener(this::onPropertyChange);
    		} else if (commitValue == CommandValue.APPLY) {
    			// Set the initial enabled state now, because the listener reacts only to later
    			// changes.
    			updateApplyEnablement();
    			model.addPropertyChangeListener(this::onPropertyChange);
    		}
    	}
    	
    
        @Override
        public void actionPerformed(ActionEvent e) {
        	// Commit pending text edits first, so the model sees the values the user has typed
        	// before it accepts, cancels or applies.
        	TextComponentUtils.commitImmediately();
			if (commandValue == CommandValue.OK) {
                model.onAcceptPerformed(e);
            } else if (commandValue == CommandValue.CANCEL) {
                model.onCancelPerformed(e);
            } else if (commandValue == CommandValue.APPLY) {
                model.onApplyPerformed(e);
            } else {
                // Only reached if the action was created with a CommandValue other than OK, CANCEL
                // or APPLY.
                throw new IllegalStateException("unknown case");
            }
        }

        /**
         * Updates the text and mnemonic if the model's acceptText property changes.
         */
		private void updateAcceptTextAndMnemonic() {
			setName(model.getAcceptText());
		}

		
		/**
		 * Updates the enablement of the Apply action at construction time and 
		 * if the model's apply enabled property changes.
		 */
		private void updateApplyEnablement() {
			setEnabled(model.isApplyEnabled());
		}

		
        /**
         * Handles the forwarded property change and delegates to one of the 
         * internal update methods.
         */
        private void onPropertyChange(PropertyChangeEvent evt) {
        	String propertyName = evt.getPropertyName();
        	// A null property name means that several properties may have changed, so each action
        	// refreshes in that case too.
        	if (commandValue == CommandValue.OK && (propertyName == null || propertyName.equals("acceptText"))) {
				updateAcceptTextAndMnemonic();
			} else if (commandValue == CommandValue.APPLY && (propertyName == null || propertyName.equals("applyEnabled"))) {
				updateApplyEnablement();
			}
        }
    
    }
    
    
    // Default FormPaneModel *****************************************************

    /**
     * A simple {@code FormPaneModel} that does nothing on Accept and Apply, and runs
     * the post operation when the pane is closing. It uses the OK text as accept text,
     * and Apply is neither visible nor enabled.<p>
     * 
     * This default model is used when a FormPane is created without specifying a FormPaneModel.
     */
    protected static final class DefaultFormPaneModel extends AbstractFormPaneModel {
        
        protected DefaultFormPaneModel() {
        	// OK rather than SAVE as accept text, because this model saves nothing.
        	super(CommandValue.OK);
        }
        
		@Override
		public void onAcceptPerformed(ActionEvent e) { /* do nothing */	}

		@Override
		public void onApplyPerformed(ActionEvent e) { /* do nothing */ }

		/**
		 * Runs the post operation at once, so the pane closes without asking.
		 */
		@Override
		public void onPaneClosing(EventObject e, Runnable postOperation) { postOperation.run(); }
		
    }
    
}

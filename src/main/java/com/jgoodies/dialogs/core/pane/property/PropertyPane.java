package com.jgoodies.dialogs.core.pane.property;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.internal.JSDLAccessibleRole;
import com.jgoodies.dialogs.core.internal.PropertyPaneAction;
import com.jgoodies.dialogs.core.pane.AbstractStyledPane;
import com.jgoodies.dialogs.core.pane.AbstractStyledPaneVisualConfiguration;

import java.awt.event.ActionEvent;
import java.util.EventObject;

import javax.accessibility.AccessibleRole;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The JSDL &quot;PropertyPane&quot; utilizes a content panel and provides a modern, 
 * stylish UI appearance including accessory pane, message area, separators, buttons.
 * It can be used as simple dialog pane, as dialog to pane adapter, or within a window
 * adapter.<p>
 * 
 * A PropertyPane's components are described by a single {@link PropertyPaneModel}. The model
 * is used to control the Save, Cancel and optional Apply operation. You should implement 
 * a custom model as it allows you to reuse your model with other property pane containers 
 * such as tabbed property panes.<p>
 * 
 * <strong>Look and Feel</strong><br>
 * 
 * The UI delegate carefully works together with the host operating 
 * system and the Java Swing Dialogs Look&Feel.<p>
 * 
 * The UI delegate uses layout metrics that should be sufficient
 * in most placement scenarios. The look up of those metrics should
 * be changed only in margin scenarios. To support such scenarios 
 * the UI delegate looks up the following layout properties in the
 * {@code UIManager}:
 * <ul>
 * <li>PropertyPane.default.buttonGap
 * <li>PropertyPane.default.buttonOrder
 * </ul>
 * 
 * <strong>Internationalization</strong><br>
 * 
 * The commands of the Save/OK, Apply, Cancel buttons
 * in the commands area and their menu item equivalents
 * are provided by the {@link PropertyPaneModel}.
 * 
 * @see com.jgoodies.dialogs.core.pane.property.PropertyPaneModel
 * @see com.jgoodies.dialogs.core.pane.property.TabbedPropertyPane
 * @see com.jgoodies.dialogs.core.pane.form.FormPane
 * @see com.jgoodies.dialogs.core.pane.form.TabbedFormPane
 * @see com.jgoodies.dialogs.core.pane.AbstractStyledPaneVisualConfiguration
 */
public class PropertyPane 
	extends 
		AbstractStyledPane<AbstractStyledPaneVisualConfiguration> {
	
	// UI Class ID **********************************************************

	/**
	 * The UI class ID in the {@code UIManager}.
	 */
	private static final String UI_CLASS_ID = "JSDL.PropertyPaneUI";

	
	// Instance Creation ****************************************************

	/**
	 * Constructs an empty PropertyPane.
	 */
	public PropertyPane() {
		this(new JLabel("A PropertyPane"), CommandValue.OK, CommandValue.CANCEL);
	}

	
	/**
	 * Constructs a {@code PropertyPane} for the specified {@code content} 
	 * component and a Save/OK and Cancel action.
	 * 
	 * @param content the pane's content; may be {@code null}
	 */
	public PropertyPane(JComponent content) {
		this(content, CommandValue.OK, CommandValue.CANCEL);
	}

	
	/**
	 * Constructs a {@code PropertyPane} for the specified {@code content} component 
	 * and a Save/OK and Cancel action.
	 * 
	 * @param content the pane's content; may be {@code null}
	 * @param okObject the Save/OK action
	 * @param cancelObject the Cancel action
	 */
	public PropertyPane(JComponent content, Object okObject, Object cancelObject) {
		this(content, new Object[] { okObject, cancelObject } );
	}

	
	/**
	 * Constructs a {@code PropertyPane} for the specified {@code content} component 
	 * and a Save, Cancel, and Apply action.
	 * 
	 * @param content the pane's content; may be {@code null}
	 * @param okObject the Save/OK action
	 * @param cancelObject the Cancel action
	 * @param applyObject the Apply action
	 */
	public PropertyPane(JComponent content, Object okObject, Object cancelObject, Object applyObject) {
		this(content, new Object[] { okObject, cancelObject, applyObject } );
	}

	
	/**
	 * Constructs a {@code PropertyPane} for the specified {@code content} 
	 * component and model controlling the Save/Cancel/Apply buttons.
	 * 
	 * @param content the pane's content; may be {@code null}
	 * @param model the pane's Save/Accept, optional Apply, and Cancel model
	 */
	public PropertyPane(JComponent content, PropertyPaneModel model) {
		this(content, PropertyPaneAction.createOKCancelApplyActionsFor(model));
	}

	
	/**
	 * Constructs a {@code PropertyPane} for the specified {@code content} 
	 * component and commit objects.
	 * 
	 * @param content the pane's content; may be {@code null}
	 * @param commitObjects list of a Save and Cancel object, optionally followed 
	 *     by an Apply object
	 * @throws NullPointerException if commitObjects are {@code null}
	 * @throws IllegalArgumentException if the number of {@code commitObjects}
	 *     is less than two or more than three; or the first object is a 
	 *     CommandValue but not OK or second is a CommandValue but not Cancel or Close,
	 *     or third is a CommandValue but not Apply.
	 */
	protected PropertyPane(JComponent content, Object[] commitObjects) {
		// The null check must run inline as the super argument; the length and type checks below
		// run only after the superclass constructor has used the array.
		super(MessageType.PLAIN, content, Preconditions.checkNotNull(commitObjects, "The %s must not be null.", "commitObjects"));
		Preconditions.checkArgument(commitObjects.length >= 2, 
			"Missing property pane commit object.\nYou must provide an OK object, " +
			"a Cancel object, and may provide an optional Apply object.");
		Preconditions.checkArgument(commitObjects.length <=3, 
			"Too many property pane commit objects.\nYou must provide an OK object, " +
			"a Cancel object, and may provide an optional Apply object.");
		// Actions are accepted as they are; only a CommandValue in a slot must match that slot.
		Preconditions.checkArgument(!(commitObjects[0] instanceof CommandValue) || commitObjects[0] == CommandValue.OK, 
			"If the okObject is a CommandValue it must be CommandValue.OK.");
		Preconditions.checkArgument(!(commitObjects[1] instanceof CommandValue) || 
					   commitObjects[1] == CommandValue.CANCEL || 
					   commitObjects[1] == CommandValue.CLOSE, 
			"If the cancelObject is a CommandValue it must be CommandValue.CANCEL or CommandValue.CLOSE.");
		// The length check comes first, so a two-element array never reads index 2.
		Preconditions.checkArgument(commitObjects.length <= 2 || !(commitObjects[2] instanceof CommandValue) ||
					   commitObjects[2] == CommandValue.APPLY, 
			"If the applyObject is a CommandValue it must be CommandValue.APPLY.");
		// Index 1 is always the cancel object, so Escape and window closing map to it.
		setCancelCommand(commitObjects[1]);
		updateUI();
	}

	
	/**
	 * Sets this pane's content component.
	 */
	@Override
	protected void setContent(JComponent content) {
		// Overridden only to make setContent callable from this package, as ListPropertyPane does
		// after construction.
		super.setContent(content);
	}

	
	/**
	 * Escape and the close box run the cancel action, as the Cancel button does,
	 * so a {@link PropertyPaneModel} is told.
	 */
	@Override
	protected void windowClosing(EventObject evt) {
		if (getCancelCommand() instanceof Action) {
			((Action) getCancelCommand()).actionPerformed(
				new ActionEvent(evt.getSource(), ActionEvent.ACTION_PERFORMED, "window closing"));
		}
		super.windowClosing(evt);
	}


	// Abstract superclass behavior *****************************************
	
	/**
	 * {@inheritDoc}
	 * Returns "PropertyPane".
	 */
	@Override
	protected String layoutGroup() {
		return "PropertyPane";
	}
	
	@Override
	protected AccessibleRole getAccessibleRole() {
		return JSDLAccessibleRole.PROPERTY_PANE;
		
	}
	
	// UI Helper Methods ****************************************************
	
	@Override
	public String getUIClassID() {
		return UI_CLASS_ID;
	}

}

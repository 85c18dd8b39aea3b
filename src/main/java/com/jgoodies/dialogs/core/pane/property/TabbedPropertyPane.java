package com.jgoodies.dialogs.core.pane.property;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.swing.MnemonicUtils;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.internal.JSDLCoreStyleChecker;
import com.jgoodies.dialogs.core.internal.PropertyPaneAction;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SingleSelectionModel;
import javax.swing.UIManager;

/**
 * A JSDL component with similar behavior to {@link PropertyPane}
 * but with a tabbed pane to group several aspects of the dialog. The developer 
 * adds tabs by calling {@link #addTab(String, JComponent)}.<p>
 * 
 * The same rules for property pane content components must be met for tab components too.
 * 
 * <strong>Look and Feel</strong><br>
 * 
 * The UI delegate carefully works together with the host operating system 
 * and the Java Swing Dialogs Look&Feel.<p>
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
 * @see com.jgoodies.dialogs.core.pane.property.PropertyPane
 * @see com.jgoodies.dialogs.core.pane.form.TabbedFormPane
 * @see com.jgoodies.dialogs.core.pane.form.FormPane
 * @see com.jgoodies.dialogs.core.pane.property.PropertyPaneModel
 * @see com.jgoodies.dialogs.core.pane.AbstractStyledPaneVisualConfiguration
 */
public final class TabbedPropertyPane extends PropertyPane {
    
    // UI Class ID **********************************************************

    private static final String UI_CLASS_ID = "JSDL.TabbedPropertyPaneUI";


	// Instance Creation ****************************************************

	/**
	 * Constructs a {@code TabbedPropertyPane} with a {@link CommandValue#OK}
	 * and {@link CommandValue#CANCEL} Save/OK and Cancel action.
	 */
	public TabbedPropertyPane() {
		this(CommandValue.OK, CommandValue.CANCEL);
	}


	/**
	 * Constructs a {@code TabbedPropertyPane} with the specified {@code okObject} and {@code cancelObject}.
	 * 
	 * @param okObject the Save/OK action
	 * @param cancelObject the Cancel action
	 */
	public TabbedPropertyPane(Object okObject, Object cancelObject) {
		this(new Object[] { okObject, cancelObject });
	}


	/**
	 * Constructs a {@code TabbedPropertyPane} with the specified {@code okObject}, {@code cancelObject} and {@code applyObject}
	 * 
	 * @param okObject the Save/OK action
	 * @param cancelObject the Cancel action
	 * @param applyObject the Apply action
	 */
	public TabbedPropertyPane(Object okObject, Object cancelObject, Object applyObject) {
		this(new Object[] { okObject, cancelObject, applyObject });
	}


	/**
	 * Constructs a {@code TabbedPropertyPane} with the specified {@code PropertyPaneModel}.
	 * 
	 * @param model defines the behavior of the Save and optional Apply button
	 */
	public TabbedPropertyPane(PropertyPaneModel model) {
		this(PropertyPaneAction.createOKCancelApplyActionsFor(model));
	}

	
	/**
	 * Constructs a {@code TabbedPropertyPane} with the specified {@code commitObjects},  
	 * 2-3 Save, Cancel, and optional Apply objects, either {@link CommandValue}s 
	 * or {@link javax.swing.Action}s.
	 * 
	 * @param commitObjects list of a Save and Cancel object, optionally followed 
	 *     by an Apply object
	 */
	private TabbedPropertyPane(Object[] commitObjects) {
		// The content is always a JTabbedPane; getTabbedPane casts to it.
		super(JGComponentFactory.getCurrent().createTabbedPane(), commitObjects);
		setBackground(UIManager.getColor("TabbedPropertyPane.background"));
		// Removes the command area from the visual configuration, so no command area is shown
		// above the tabs.
		getVisualConfiguration().setCommandArea(null);
	}
	
    /**
     * Adds a new component as new tab with the specified {@code markedTitle}.
     * The title may contain mnemonic and ampersand characters to aid keyboard 
     * navigation:  <em>&</em> marks the next character as mnemonic.
     * Ampersand signs are stripped off when the title is used as 
     * <em>tab title</em> text. To use an ampersand sign in the title label 
     * you must double the ampersand (<em>&&</em>).

     * @param markedTitle the desired tab title,  may be marked with mnemonic
     * @param component the tab component
	 * @see com.jgoodies.common.swing.MnemonicUtils#plainText(String)
     */
    public void addTab(String markedTitle, JComponent component) {
    	Preconditions.checkNotNull(component, "The %s must not be null.", "tab component");
    	String plainTitle = MnemonicUtils.plainText(markedTitle);
    	// Checked after stripping, so a marked title that leaves no visible text is rejected.
    	Preconditions.checkNotBlank(plainTitle, "The %s must not be null.", "plain tab title");
    	JSDLCoreStyleChecker.getInstance().checkTabTitle(plainTitle);
    	getTabbedPane().addTab(plainTitle, component);
    	// The tab was just appended, so its index is the tab count minus one; the mnemonic is set
    	// after the tab is added.
    	MnemonicUtils.configure(getTabbedPane(), getTabbedPane().getTabCount() - 1, markedTitle);
    }
    
    
    /**
     * Returns the tabbed pane's selection model used to track the index of
     * the selected tab. Lets you register listeners that are notified
     * when the selection changes, and lets you query which tab is selected.
     * 
     * @return the tabbed pane's SingleSelectionModel
     */
    public SingleSelectionModel getTabModel() {
        return getTabbedPane().getModel();
    }

    // Protected Behavior ***************************************************

    protected JTabbedPane getTabbedPane() {
        // Safe while the content is never replaced, since the constructor always sets a
        // JTabbedPane.
        return (JTabbedPane)getContent();
    }
    
	/**
	 * {@inheritDoc}
	 * Returns "TabbedPropertyPane".
	 */
	@Override
	protected String layoutGroup() {
		return "TabbedPropertyPane";
	}

	
	// UI Helper Methods ****************************************************
	
	@Override
	public String getUIClassID() {
		return UI_CLASS_ID;
	}

}

package com.jgoodies.dialogs.core.pane.form;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.swing.MnemonicUtils;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.dialogs.core.internal.JSDLCoreStyleChecker;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SingleSelectionModel;
import javax.swing.UIManager;

/**
 * A JSDL component with similar behavior to {@link FormPane} but with a 
 * tabbed pane to group several aspects of the form pane component. The developer 
 * adds tabs by calling {@link #addTab(String, JComponent)}.<p>
 *
 * The same rules for FormPane content components must be met for tab components too.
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
 * The commands of the Save/OK, Apply, Cancel buttons
 * in the commands area and their menu item equivalents
 * are provided by the {@link FormPaneModel}.
 *
 * @see com.jgoodies.dialogs.core.pane.form.FormPaneModel
 * @see com.jgoodies.dialogs.core.pane.form.FormPane
 * @see com.jgoodies.dialogs.core.pane.property.TabbedPropertyPane
 * @see com.jgoodies.dialogs.core.pane.AbstractStyledPaneVisualConfiguration
 */
public final class TabbedFormPane extends FormPane {

    // UI Class ID **********************************************************

    private static final String UI_CLASS_ID = "JSDL.TabbedFormPaneUI";

    // Instance Creation ****************************************************

    /**
     * Constructs a {@code TabbedFormPane} with a default
     * {@code FormPaneModel}.
     */
    public TabbedFormPane() {
    	// The default model keeps Apply hidden, so only Save and Cancel are shown.
    	this(new FormPane.DefaultFormPaneModel());
    }
    
    
    /**
     * Constructs a {@code TabbedFormPane} with the specified
     * {@code FormPaneModel} that models and controls the 
     * Save/Cancel/Apply buttons and their associated menu items.
     * 
     * @param model the pane's Save, optional Apply, and Cancel model
     */
    public TabbedFormPane(FormPaneModel model) {
    	// The actions are built before the private constructor runs, because the tabbed pane
    	// content must be passed to the superclass constructor.
    	this(createFormPaneActions(model));
    	setCloseRequestHandler(model);
    }
    
    
    /**
     * Constructs a {@code TabbedFormPane} with a tabbed pane as content
     * and the specified commit objects.
     * 
     * @param commitObjects list of a Save and Cancel object, optionally followed 
     *     by an Apply object
     */
    private TabbedFormPane(Object[] commitObjects) {
    	// The content is always a JTabbedPane; getTabbedPane casts to it.
    	super(JGComponentFactory.getCurrent().createTabbedPane(), commitObjects);
        setBackground(UIManager.getColor("TabbedFormPane.background"));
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
     * @throws NullPointerException if the plain title is {@code null} or
     *     {@code component} is {@code null} 
     * @throws IllegalArgumentException if the plain title is empty or whitespace,
     *     or is rejected by the style checker
     * @see com.jgoodies.common.swing.MnemonicUtils#plainText(String)
     */
    public void addTab(String markedTitle, JComponent component) {
    	Preconditions.checkNotNull(component, "The %s must not be null.", "tab component");
    	// The title is stripped to plain text first, so "&General" is checked and shown as
    	// "General".
    	String plainTitle = MnemonicUtils.plainText(markedTitle);
    	// Checked after stripping, so a marked title such as "&" that leaves no visible text is
    	// rejected.
    	Preconditions.checkNotBlank(plainTitle, "The %s must not be null.", "plain tab title");
    	JSDLCoreStyleChecker.getInstance().checkTabTitle(plainTitle);
    	getTabbedPane().addTab(plainTitle, component);
    	// The tab was just appended, so its index is the tab count minus one; the mnemonic must be
    	// configured after the tab is added.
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

    /**
     * Returns the tabbed pane that shows the tab component.
     * @return a valid {@link JTabbedPane}
     */
    protected JTabbedPane getTabbedPane() {
        // Safe while the content is never replaced, since the constructor always sets a
        // JTabbedPane.
        return (JTabbedPane) getContent();
    }
    
	/**
	 * {@inheritDoc}
	 * Returns "TabbedFormPane".
	 */
	@Override
	protected String layoutGroup() {
		return "TabbedFormPane";
	}

    // UI Helper Methods ****************************************************

    @Override
    public String getUIClassID() {
        return UI_CLASS_ID;
    }


}

package com.jgoodies.dialogs.core.pane;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.swing.MnemonicUtils;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.internal.JSDLCoreStyleChecker;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SingleSelectionModel;
import javax.swing.UIManager;

/**
 * A tabbed StyledPane. Since it uses the main component
 * area for the tabbed pane in which you can place zero, one or several tabs,
 * you must not set the pane's content by using {@code setContent}.
 * Instead add the tabs.<p>
 *
 * Use {@code getTabModel()} to access the selection model
 * of the pane's tabbed pane.
 *
 * @see CommandValue
 *
 * @see StyledPane
 */
public final class TabbedStyledPane extends StyledPane {

    /**
     * Holds the identifier that specifies the UI
     * delegate class to be used for rendering this pane.
     */
    private static final String UI_CLASS_ID = "JSDL.TabbedStyledPaneUI";


    // Instance Creation ****************************************************

    /**
     * Constructs a TabbedStyledPane with MessageType.PLAIN and
     * the CommandValue.OK command, no header and no tabs.
     */
    public TabbedStyledPane() {
        this(MessageType.PLAIN, null, CommandValue.OK);
    }


    /**
     * Constructs a TabbedStyledPane with MessageType.PLAIN, no header
     * and no tabs.
     *
     * @param commitObjects the objects for the right-sided buttons
     */
    public TabbedStyledPane(Object... commitObjects) {
        this(MessageType.PLAIN, null, commitObjects);
    }


    /**
     * Constructs the tabbed pane with MessageType.PLAIN.
     *
     * @param header the pane's header component
     * @param commitObjects the objects for the right-sided buttons
     */
    public TabbedStyledPane(JComponent header, Object... commitObjects) {
        this(MessageType.PLAIN, header, commitObjects);
    }


    /**
     * Constructs the tabbed pane with the given message type.
     *
     * @param messageType the message type to use
     * @param commitObjects the objects for the right-sided buttons
     */
    public TabbedStyledPane(MessageType messageType, Object... commitObjects) {
        this(messageType, null, commitObjects);
    }


    /**
     * Constructs the tabbed pane with the given message type
     * and header component.
     *
     * @param messageType the message type to use
     * @param header the pane's header component
     * @param commitObjects the objects for the right-sided buttons
     */
    public TabbedStyledPane(MessageType messageType, JComponent header, Object... commitObjects) {
        // The tabbed pane created here becomes the content, which getTabbedPane later casts back;
        // replacing the content with setContent would break that cast.
        super(messageType, header, JGComponentFactory.getCurrent().createTabbedPane(), commitObjects);
        setBackground(UIManager.getColor("TabbedPropertyPane.background"));
        // Clears the command area component on the visual configuration after construction, firing
        // a property change.
        getVisualConfiguration().setCommandArea(null);
    }


    // Tab handling *********************************************************

    /**
     * Adds a tab to this pane. The title may be marked; the mnemonic
     * is configured via {@code MnemonicUtils#configure}.
     *
     * @param markedTitle  the title for the tab
     * @param component    the component to be displayed when this tab is clicked
     */
    public void addTab(String markedTitle, JComponent component) {
        // The component is checked before the tab is added, so a null component adds no tab.
        Preconditions.checkNotNull(component, "The %s must not be null.",
                                 "tab component");
        // The mnemonic marker is stripped for the visible title; the marked title is kept for the
        // mnemonic step below.
        String plainTitle = MnemonicUtils.plainText(markedTitle);
        // A title that is blank once the marker is removed is rejected before the tab is added.
        Preconditions.checkNotBlank(plainTitle, "The %s must not be null.",
                                  "plain tab title");
        JSDLCoreStyleChecker.getInstance().checkTabTitle(plainTitle);
        getTabbedPane().addTab(plainTitle, component);
        // The new tab is always the last one, so its index is the tab count minus one.
        MnemonicUtils.configure(getTabbedPane(), getTabbedPane().getTabCount() - 1, markedTitle);
        }


    /**
     * Returns the pane's tab model. Used to get or set the currently
     * selected tab.
     *
     * @return the selection model of the pane's tabbed pane
     */
    public SingleSelectionModel getTabModel() {
        return getTabbedPane().getModel();
    }

    /**
     * Returns the tabbed pane from the content area.
     *
     * @return the content casted to {@code JTabbedPane}
     */
    protected JTabbedPane getTabbedPane() {
        // Throws ClassCastException if the content was replaced by something other than a
        // JTabbedPane.
        return (JTabbedPane)getContent();
    }


    // StyledPane Overwrites ***********************************************

    @Override
    protected String layoutGroup() {
        // Used by layoutPrefix, so this pane's layout resources are read from keys starting with
        // "TabbedStyledPane.".
        return "TabbedStyledPane";
    }


    /**
     * Selects the UI delegate registered under the JSDL.TabbedStyledPaneUI key.
     */
    @Override
    public String getUIClassID() {
        return UI_CLASS_ID;
    }
}

/*
 * Keeps a task dialog's texts, options and state as properties, and most setters fire a change
 * event named after the property. Radio buttons and command links are created on demand in
 * vertical panels. Choosing a radio button updates the radio value. Choosing a link closes the
 * pane with its action as the commit value, and buttonFor also finds links, so a link can be the
 * default command. The close box and Escape go through a cancelAllowed gate. createDialog checks
 * the main instruction's style before the inherited dialog setup.
 */
package com.jgoodies.dialogs.core.pane.task;

import com.jgoodies.common.swing.MnemonicUtils;
import com.jgoodies.components.JGHyperlink;
import com.jgoodies.dialogs.core.CoreDialogResources;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.Verification;
import com.jgoodies.dialogs.core.internal.JSDLCoreStyleChecker;
import com.jgoodies.dialogs.core.pane.AbstractStyledPane;

import java.awt.Component;
import java.awt.Dialog.ModalityType;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.EventObject;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkListener;

/**
 * A task dialog pane: a main instruction with an icon, a content text or component, an
 * optional expanded text, a verification check box, progress, radio buttons, command links
 * and commit buttons.
 *
 * @see TaskPaneBuilder
 */
public final class TaskPane extends AbstractStyledPane<TaskPaneVisualConfiguration> {

    private static final String UI_CLASS_ID = "JSDL.TaskPaneUI";

    private String mainInstructionText;
    private Icon mainInstructionIcon;
    private boolean mainInstructionLabelsContent;
    private String contentText;
    private String expandedText;
    private String collapsedControlText;
    private String expandedControlText;
    private boolean expanded;
    private String verificationText;
    private boolean verificationSelected;
    /**
     * When set, it mirrors the check box: each setVerificationSelected call writes the new state
     * into it.
     */
    private Verification verification;
    private boolean progressVisible;
    private int progressValue;
    private boolean progressIndeterminate;
    private JPanel radioButtonPanel;
    /**
     * One group for all added radio buttons, so at most one is selected at a time.
     */
    private final ButtonGroup radioGroup = new ButtonGroup();
    private Object radioValue;
    private JPanel commandLinkPanel;
    private HyperlinkListener hyperlinkListener;
    /**
     * True by default, so the close box and Escape cancel unless this is turned off.
     */
    private boolean cancelAllowed = true;
    /**
     * True by default, so the inherited initial focus behavior is used.
     */
    private boolean initialFocusVisible = true;


    public TaskPane() {
        // Starts with no content and no commit objects, so the commit buttons stay empty until
        // setCommitCommands is called.
        super(MessageType.PLAIN, null);
        // Installed only after the superclass constructor has built the task visual configuration.
        updateUI();
    }


    @Override
    protected TaskPaneVisualConfiguration createVisualConfiguration() {
        // Runs from the superclass constructor before this class's field initializers, such as
        // radioGroup and cancelAllowed, so it may use only its argument.
        return new TaskPaneVisualConfiguration(this);
    }


    // Main Instruction ******************************************************

    public String getMainInstructionText() {
        return mainInstructionText;
    }

    public void setMainInstructionText(String newValue) {
        String oldValue = getMainInstructionText();
        mainInstructionText = newValue;
        firePropertyChange("mainInstructionText", oldValue, newValue);
    }

    /**
     * Returns the icon set, or else the message type's icon.
     */
    public Icon getMainInstructionIcon() {
        // The fallback is evaluated on each call, so the icon follows later message type changes
        // while none is set explicitly.
        return mainInstructionIcon != null ? mainInstructionIcon : getMessageType().getIcon();
    }

    public void setMainInstructionIcon(Icon newValue) {
        // The old value is read from the field, not the getter, so the event reports the explicit
        // icon, or null, rather than the message type's fallback.
        Icon oldValue = mainInstructionIcon;
        mainInstructionIcon = newValue;
        firePropertyChange("mainInstructionIcon", oldValue, newValue);
    }

    public boolean getMainInstructionLabelsContent() {
        return mainInstructionLabelsContent;
    }

    public void setMainInstructionLabelsContent(boolean newValue) {
        boolean oldValue = getMainInstructionLabelsContent();
        mainInstructionLabelsContent = newValue;
        firePropertyChange("mainInstructionLabelsContent", oldValue, newValue);
    }


    // Content ***************************************************************

    @Override
    public void setContent(JComponent content) {
        super.setContent(content);
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String newValue) {
        String oldValue = getContentText();
        contentText = newValue;
        firePropertyChange("contentText", oldValue, newValue);
    }

    public String getExpandedText() {
        return expandedText;
    }

    public void setExpandedText(String newValue) {
        String oldValue = getExpandedText();
        expandedText = newValue;
        firePropertyChange("expandedText", oldValue, newValue);
    }

    /**
     * Returns the text of the expansion control while collapsed; defaults to a standard text
     * once there is an expanded text.
     */
    public String getCollapsedControlText() {
        // Example: with collapsedControlText null and expandedText set, the resource text is
        // returned. With expandedText null, null is returned. An explicit text always wins.
        return collapsedControlText != null || expandedText == null
                ? collapsedControlText
                : CoreDialogResources.getString("TaskPane.expansion.collapsed");
    }

    public void setCollapsedControlText(String newValue) {
        // The old value comes from the getter, so the event can report the default resource text
        // as the old value.
        String oldValue = getCollapsedControlText();
        collapsedControlText = newValue;
        firePropertyChange("collapsedControlText", oldValue, newValue);
    }

    public String getExpandedControlText() {
        return expandedControlText != null || expandedText == null
                ? expandedControlText
                : CoreDialogResources.getString("TaskPane.expansion.expanded");
    }

    public void setExpandedControlText(String newValue) {
        String oldValue = getExpandedControlText();
        expandedControlText = newValue;
        firePropertyChange("expandedControlText", oldValue, newValue);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean newValue) {
        boolean oldValue = isExpanded();
        expanded = newValue;
        firePropertyChange("expanded", oldValue, newValue);
        // A shown dialog takes the size that the expanded text asks for.
        Window window = SwingUtilities.getWindowAncestor(this);
        // Before the dialog is shown no repack happens here, because createDialog packs anyway.
        if (window != null && window.isShowing()) {
            // Packs twice and then applies the aspect ratio, as for the first showing.
            packDialog(window);
        }
    }

    public HyperlinkListener getHyperlinkListener() {
        return hyperlinkListener;
    }

    public void setHyperlinkListener(HyperlinkListener newValue) {
        HyperlinkListener oldValue = getHyperlinkListener();
        hyperlinkListener = newValue;
        firePropertyChange("hyperlinkListener", oldValue, newValue);
    }


    // Verification **********************************************************

    public String getVerificationText() {
        return verificationText;
    }

    public void setVerificationText(String newValue) {
        String oldValue = getVerificationText();
        verificationText = newValue;
        firePropertyChange("verificationText", oldValue, newValue);
    }

    public boolean isVerificationSelected() {
        return verificationSelected;
    }

    /**
     * Sets the check box state and hands it on to the verification, if any.
     */
    public void setVerificationSelected(boolean newValue) {
        boolean oldValue = isVerificationSelected();
        verificationSelected = newValue;
        // The verification is updated before the event fires, so listeners see both in the same
        // state.
        if (verification != null) {
            verification.setSelected(newValue);
        }
        firePropertyChange("verificationSelected", oldValue, newValue);
    }

    /**
     * Takes text and state of the check box from the given verification, which then follows
     * the check box; null detaches it.
     */
    public void setVerification(Verification verification) {
        // The field is set first, so setVerificationSelected passes the verification's own state
        // back to it. Null leaves the current text and selection unchanged.
        this.verification = verification;
        if (verification != null) {
            setVerificationText(verification.getMarkedText());
            setVerificationSelected(verification.isSelected());
        }
    }


    // Progress **************************************************************

    public boolean isProgressVisible() {
        return progressVisible;
    }

    public void setProgressVisible(boolean newValue) {
        boolean oldValue = isProgressVisible();
        progressVisible = newValue;
        firePropertyChange("progressVisible", oldValue, newValue);
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(int newValue) {
        int oldValue = getProgressValue();
        progressValue = newValue;
        firePropertyChange("progressValue", oldValue, newValue);
    }

    public boolean isProgressIndeterminate() {
        return progressIndeterminate;
    }

    public void setProgressIndeterminate(boolean newValue) {
        boolean oldValue = isProgressIndeterminate();
        progressIndeterminate = newValue;
        firePropertyChange("progressIndeterminate", oldValue, newValue);
    }


    // Radio Buttons *********************************************************

    /**
     * Returns the panel of radio buttons, null if none has been added.
     */
    public JComponent getRadioButtonPanel() {
        return radioButtonPanel;
    }

    public void addRadioButton(Object value, String markedText) {
        if (radioButtonPanel == null) {
            // Created on the first call; getRadioButtonPanel returns null until then.
            radioButtonPanel = createVerticalPanel();
        }
        JRadioButton radioButton = new JRadioButton();
        MnemonicUtils.configure(radioButton, markedText);
        radioButton.setOpaque(false);
        // The value is kept on the button so setRadioValue can find the button again; matching is
        // by identity.
        radioButton.putClientProperty("JSDL.radioValue", value);
        // Clicking sets the radio value, which selects that same button again and fires
        // "radioValue".
        radioButton.addActionListener(e -> setRadioValue(value));
        radioGroup.add(radioButton);
        radioButtonPanel.add(radioButton);
        // The old value is null, so the event is delivered even though the panel object is the
        // same after each addition.
        firePropertyChange("radioButtonPanel", null, radioButtonPanel);
    }

    public Object getRadioValue() {
        return radioValue;
    }

    /**
     * Sets the radio value and selects the radio button for it.
     */
    public void setRadioValue(Object newValue) {
        Object oldValue = getRadioValue();
        radioValue = newValue;
        if (radioButtonPanel != null) {
            for (Component c : radioButtonPanel.getComponents()) {
                // The cast holds because only addRadioButton adds to this panel.
                JRadioButton radioButton = (JRadioButton) c;
                // Identity comparison: an equal but distinct value selects no button. A value with
                // no button leaves the current selection as it is but is still stored.
                if (radioButton.getClientProperty("JSDL.radioValue") == newValue) {
                    radioButton.setSelected(true);
                }
            }
        }
        firePropertyChange("radioValue", oldValue, newValue);
    }


    // Command Links *********************************************************

    /**
     * Returns the panel of command links, null if none has been added.
     */
    public JComponent getCommandLinkPanel() {
        return commandLinkPanel;
    }

    /**
     * Adds a link for the action; choosing it runs the action and then commits the pane
     * with the action.
     */
    public void addCommandLink(Action action, boolean hyperlinkFlag) {
        if (commandLinkPanel == null) {
            // Created on the first link; getCommandLinkPanel returns null until then.
            commandLinkPanel = createVerticalPanel();
        }
        JGHyperlink link = new JGHyperlink(action, hyperlinkFlag);
        // invokeLater lets the link's action run before the pane closes. The pane counts as
        // cancelled only if the action is its cancel command.
        link.addActionListener(e -> EventQueue.invokeLater(() -> close(action)));
        commandLinkPanel.add(link);
        // As with the radio panel, a null old value makes the event fire on every addition.
        firePropertyChange("commandLinkPanel", null, commandLinkPanel);
    }

    /**
     * Also finds the command links, so a link can be the default command.
     */
    @Override
    protected JButton buttonFor(Object commitObject) {
        // Commit buttons are searched first, so a link is found only when no commit button holds
        // the object.
        JButton button = super.buttonFor(commitObject);
        if (button == null && commandLinkPanel != null) {
            for (Component c : commandLinkPanel.getComponents()) {
                // Links are matched by the identity of their action. The cast relies on every
                // component in this panel being a link added by addCommandLink.
                if (((JButton) c).getAction() == commitObject) {
                    return (JButton) c;
                }
            }
        }
        return button;
    }

    private static JPanel createVerticalPanel() {
        JPanel panel = new JPanel();
        // BoxLayout stacks the radio buttons or links from top to bottom.
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setOpaque(false);
        return panel;
    }


    // Commands and Closing **************************************************

    @Override
    public void setAdditionalCommandButtons(JButton... buttons) {
        super.setAdditionalCommandButtons(buttons);
    }

    public boolean isCancelAllowed() {
        return cancelAllowed;
    }

    /**
     * Sets whether the close box and Escape may cancel this pane.
     */
    public void setCancelAllowed(boolean cancelAllowed) {
        this.cancelAllowed = cancelAllowed;
    }

    @Override
    protected void windowClosing(EventObject evt) {
        // When cancel isn't allowed, the close box and Escape do nothing: the close request
        // handler isn't asked and the dialog's DO_NOTHING_ON_CLOSE keeps it open.
        if (isCancelAllowed()) {
            super.windowClosing(evt);
        }
    }

    public void setInitialFocusVisible(boolean initialFocusVisible) {
        this.initialFocusVisible = initialFocusVisible;
    }

    /**
     * Without a visible initial focus, the default button gets the focus but paints none.
     */
    @Override
    public Component getInitialFocusOwner() {
        // The superclass returns null, which leaves the focus to the window's focus traversal
        // policy.
        if (initialFocusVisible || defaultButton == null) {
            return super.getInitialFocusOwner();
        }
        // The button keeps painting no focus afterwards as well, since nothing resets this flag.
        defaultButton.setFocusPainted(false);
        return defaultButton;
    }


    // Showing ***************************************************************

    /**
     * Also checks the style of the main instruction.
     */
    @Override
    public JDialog createDialog(Window owner, String title, ModalityType modalityType, boolean resizable) {
        JSDLCoreStyleChecker checker = JSDLCoreStyleChecker.getInstance();
        // These checks run before the dialog exists and use the title passed in, not the one of an
        // existing window.
        checker.checkMainInstruction(mainInstructionText, getMessageType());
        checker.checkMainInstructionDoesNotRepeatWindowTitle(mainInstructionText, title);
        if (mainInstructionLabelsContent) {
            checker.checkLabelingMainInstructionHasMnemonic(mainInstructionText);
        }
        return super.createDialog(owner, title, modalityType, resizable);
    }

    @Override
    protected String layoutGroup() {
        // Prefixes the UIManager keys for this pane, such as "TaskPane.header.font".
        return "TaskPane";
    }

    @Override
    public String getUIClassID() {
        return UI_CLASS_ID;
    }

}

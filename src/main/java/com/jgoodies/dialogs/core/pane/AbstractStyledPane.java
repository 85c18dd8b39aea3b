package com.jgoodies.dialogs.core.pane;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.swing.focus.JGLayoutFocusTraversalPolicy;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.dialogs.core.CloseHandler;
import com.jgoodies.dialogs.core.CloseRequestHandler;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.JSDLCoreSetup;
import com.jgoodies.dialogs.core.LayoutType;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.internal.CommandBarBuilder;
import com.jgoodies.dialogs.core.internal.JSDLCoreStyleChecker;
import com.jgoodies.dialogs.core.plaf.basic.BasicAbstractStyledPaneUI;
import com.jgoodies.dialogs.core.util.JSDLUtils;
import com.jgoodies.layout.layout.Sizes;

import java.awt.Component;
import java.awt.Dialog.ModalityType;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashSet;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.MatteBorder;

/**
 * The base of all panes of this library: a message type, an optional header, a content and a
 * command bar built from commit objects ({@link CommandValue}s or {@code Action}s). Pressing a
 * commit button closes the pane; the pressed object becomes the commit value.
 *
 * @param <V> the type of the pane's visual configuration
 */
public abstract class AbstractStyledPane<V extends AbstractStyledPaneVisualConfiguration> extends JComponent {

    /**
     * Names of the bound properties that the setters below fire.
     */
    public static final String PROPERTY_MESSAGE_TYPE = "messageType";
    public static final String PROPERTY_HEADER = "header";
    public static final String PROPERTY_CONTENT = "content";
    public static final String PROPERTY_COMMAND_BAR = "commandBar";
    public static final String PROPERTY_PREFERRED_WIDTH = "preferredWidth";
    public static final String PROPERTY_ASPECT_RATIO = "aspectRatio";

    /**
     * The client property under which a command button holds its commit object.
     */
    private static final String COMMIT_OBJECT_KEY = "JSDL.commitObject";

    static {
        // Runs once when the class loads, so the defaults are installed before any subclass
        // constructor calls updateUI.
        BasicAbstractStyledPaneUI.installDefaults();
    }

    private MessageType messageType;
    private JComponent header;
    private JComponent content;
    private final V visualConfiguration;

    /**
     * Starts empty, not null, so buttonFor and commandButtons work before any commit commands are
     * set.
     */
    protected JButton[] commitButtons = new JButton[0];
    protected JButton defaultButton;
    /**
     * Null means none; commandButtons and the checks handle that.
     */
    private JButton[] additionalCommandButtons;
    private Object cancelCommand;
    private JComponent commandBar;

    private CloseRequestHandler closeRequestHandler;
    private Object commitValue;
    /**
     * Starts true, and createDialog resets it to true, so a dialog that goes away without close()
     * counts as cancelled.
     */
    private boolean cancelled = true;

    /** The preferred width in dlu; 0 lets the content decide. */
    private int preferredWidth;
    /** Width divided by height; 0 sets no minimum height. */
    private double aspectRatio;


    // Instance Creation ****************************************************

    protected AbstractStyledPane(MessageType messageType, JComponent content, Object... commitObjects) {
        this(messageType, null, content, commitObjects);
    }


    protected AbstractStyledPane(MessageType messageType, JComponent header, JComponent content, Object... commitObjects) {
        // The message type is never null; setMessageType enforces the same rule.
        this.messageType = Preconditions.checkNotNull(messageType, "The %s must not be null.", "message type");
        this.header = header;
        this.content = content;
        // Called from this constructor, so an overriding subclass runs it before its own fields
        // are initialized.
        visualConfiguration = createVisualConfiguration();
        visualConfiguration.setLayoutType(LayoutType.DEFAULT);
        // Calls the abstract layoutGroup() during construction, so implementations must return a
        // constant and not use subclass fields.
        visualConfiguration.setHeaderFont(UIManager.getFont(layoutGroup() + ".header.font"));
        JPanel commandArea = new JPanel(null);
        commandArea.setOpaque(false);
        // A one-pixel line at the top only, in the separator colour, divides the command area from
        // the content.
        commandArea.setBorder(new MatteBorder(1, 0, 0, 0, UIManager.getColor("Separator.foreground")));
        visualConfiguration.setCommandArea(commandArea);
        // Panes like the wizard set their commit objects later.
        if (commitObjects.length > 0) {
            setCommitCommands(commitObjects);
        }
    }


    /**
     * Creates this pane's visual configuration; subclasses with a specific configuration override.
     */
    @SuppressWarnings("unchecked")
    protected V createVisualConfiguration() {
        // The unchecked cast holds only where V is this base configuration; a subclass with a
        // narrower V must override, as TaskPane does.
        return (V) new AbstractStyledPaneVisualConfiguration(this);
    }


    /**
     * Returns the first part of the keys of this pane's layout resources, for example "TaskPane".
     */
    protected abstract String layoutGroup();


    // Accessors *************************************************************

    public final V getVisualConfiguration() {
        return visualConfiguration;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType newValue) {
        MessageType oldValue = getMessageType();
        messageType = Preconditions.checkNotNull(newValue, "The %s must not be null.", "message type");
        firePropertyChange(PROPERTY_MESSAGE_TYPE, oldValue, newValue);
    }

    public JComponent getHeader() {
        return header;
    }

    public JComponent getContent() {
        return content;
    }

    protected void setContent(JComponent newValue) {
        JComponent oldValue = getContent();
        content = newValue;
        firePropertyChange(PROPERTY_CONTENT, oldValue, newValue);
    }

    public int getPreferredWidth() {
        return preferredWidth;
    }

    public void setPreferredWidth(int dlu) {
        int oldValue = getPreferredWidth();
        preferredWidth = dlu;
        // JComponent fires no event when the old and new values are equal.
        firePropertyChange(PROPERTY_PREFERRED_WIDTH, oldValue, dlu);
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(double newValue) {
        double oldValue = getAspectRatio();
        aspectRatio = newValue;
        firePropertyChange(PROPERTY_ASPECT_RATIO, oldValue, newValue);
    }

    public boolean isCommandContentVisible() {
        return getVisualConfiguration().isCommandContentVisible();
    }

    public void setCloseRequestHandler(CloseRequestHandler handler) {
        closeRequestHandler = handler;
    }


    // Commands **************************************************************

    /**
     * Creates a button for each commit object, a {@link CommandValue} shown with its marked
     * text, an {@code Action}, or any other object shown with its string.
     */
    public void setCommitCommands(Object... commitObjects) {
        // An empty array gives no buttons and no default button.
        JButton[] buttons = new JButton[commitObjects.length];
        for (int i = 0; i < commitObjects.length; i++) {
            Object commitObject = commitObjects[i];
            // Null becomes the text "null", since String.valueOf is given an Object.
            buttons[i] = commitObject instanceof Action
                    ? new JButton((Action) commitObject)
                    : JGComponentFactory.getCurrent().createButton(commitObject instanceof CommandValue
                            ? ((CommandValue) commitObject).getMarkedText()
                            : String.valueOf(commitObject));
            // Stored so that close, buttonFor and getDefaultCommand go by the commit object's
            // identity, not the button text.
            buttons[i].putClientProperty(COMMIT_OBJECT_KEY, commitObject);
        }
        setCommitButtons(buttons);
    }


    /**
     * Sets the commit buttons, makes the first the default button, lets each close this pane
     * when pressed - except Apply - and rebuilds the command bar.
     */
    protected void setCommitButtons(JButton... commitButtons) {
        this.commitButtons = commitButtons;
        // Sets the field only; createDialog hands it to the root pane.
        defaultButton = commitButtons.length == 0 ? null : commitButtons[0];
        for (JButton button : commitButtons) {
            // Apply is recognized by button text, not by commit object, so any button with Apply's
            // text keeps the pane open.
            if (!CommandValue.APPLY.getText().equals(button.getText())) {
                // Deferred, so the button's action has run before the pane closes.
                button.addActionListener(e -> EventQueue.invokeLater(() -> close(commitObjectOf(button))));
            }
        }
        // Rebuilding also reruns the button checks once the pane is displayable.
        setCommandBar(buildDefaultCommandBar());
    }


    /**
     * Returns the commit buttons followed by the additional command buttons.
     */
    protected JButton[] commandButtons() {
        // Without additional buttons, this is the commit array itself, not a copy.
        if (additionalCommandButtons == null) {
            return commitButtons;
        }
        // Example: 2 commit and 1 additional button give an array of 3, with the additional button
        // at index 2.
        JButton[] buttons = Arrays.copyOf(commitButtons, commitButtons.length + additionalCommandButtons.length);
        System.arraycopy(additionalCommandButtons, 0, buttons, commitButtons.length, additionalCommandButtons.length);
        return buttons;
    }


    protected void setAdditionalCommandButtons(JButton... buttons) {
        additionalCommandButtons = buttons;
        setCommandBar(buildDefaultCommandBar());
    }


    protected void setCancelCommand(Object cancelCommand) {
        this.cancelCommand = cancelCommand;
    }


    /**
     * Returns the command that cancels this pane: the one set, else {@code CANCEL} among the
     * commit objects, else {@code CLOSE}.
     */
    public Object getCancelCommand() {
        // Precedence: the command set explicitly, then CANCEL if it has a button, then CLOSE.
        if (cancelCommand != null) {
            return cancelCommand;
        }
        return buttonFor(CommandValue.CANCEL) != null ? CommandValue.CANCEL : CommandValue.CLOSE;
    }


    public void setDefaultCommand(Object commitObject) {
        // An object without a button sets no default button.
        setDefaultButton(buttonFor(commitObject));
    }


    public Object getDefaultCommand() {
        return defaultButton == null ? null : commitObjectOf(defaultButton);
    }


    protected void setDefaultButton(JButton button) {
        defaultButton = button;
        // Null before the pane is in a window; createDialog then installs the field's button.
        JRootPane rootPane = getRootPane();
        if (rootPane != null) {
            rootPane.setDefaultButton(button);
        }
    }


    /**
     * Returns the command button for the given commit object, or null.
     */
    protected JButton buttonFor(Object commitObject) {
        for (JButton button : commitButtons) {
            // Identity, not equals: a different but equal object finds no button.
            if (commitObjectOf(button) == commitObject) {
                return button;
            }
        }
        return null;
    }


    private static Object commitObjectOf(JButton button) {
        return button.getClientProperty(COMMIT_OBJECT_KEY);
    }


    /**
     * Checks the command buttons once the pane is in a window: until then the builder may still
     * change them, so {@link #createDialog} checks the final ones.
     */
    protected void checkValidButtons() {
        // Not displayable means no window yet.
        if (!isDisplayable()) {
            return;
        }
        JSDLCoreStyleChecker checker = JSDLCoreStyleChecker.getInstance();
        checker.checkCommitButtonsNotEmpty(commitButtons);
        checker.checkErrorsAreNeverOK(messageType, commitButtons);
        JButton[] commandButtons = commandButtons();
        checker.checkButtonTextsNotBlank(commandButtons);
        // A fresh set each call, so texts from earlier checks are not counted as duplicates.
        checker.checkButtonTextsAreUnique(new HashSet<>(), commandButtons);
        checker.checkButtonTextSpelling(commandButtons);
        checker.checkAdditionalButtonIsNotCommit(additionalCommandButtons);
        checker.checkCommitButtonOrder(commitButtons);
    }


    protected JComponent buildDefaultCommandBar() {
        checkValidButtons();
        // The cancel button passed to the bar is null when the cancel command has no button, for
        // example CLOSE on an OK-only pane.
        return new CommandBarBuilder()
                .buttons(commitButtons, additionalCommandButtons, buttonFor(getCancelCommand()))
                .build();
    }


    public JComponent getCommandBar() {
        return commandBar;
    }


    protected void setCommandBar(JComponent newValue) {
        JComponent oldValue = getCommandBar();
        commandBar = newValue;
        firePropertyChange(PROPERTY_COMMAND_BAR, oldValue, newValue);
    }


    // Closing ***************************************************************

    /**
     * Closes this pane with the given commit value; the pane is cancelled if that value is its
     * cancel command. Closing goes to the default close handler if one is set, otherwise the
     * pane's window is disposed.
     */
    public void close(Object commitValue) {
        this.commitValue = commitValue;
        // Identity comparison. Example: on an OK-only pane, close(CLOSE) is cancelled, close(OK)
        // is not.
        cancelled = commitValue == getCancelCommand();
        CloseHandler closeHandler = JSDLCoreSetup.getDefaultCloseHandler();
        // A default close handler replaces disposing; the window is then not disposed here.
        if (closeHandler != null) {
            closeHandler.close(this);
            return;
        }
        Window window = SwingUtilities.getWindowAncestor(this);
        // Without a window, only the commit value and the cancelled state are recorded.
        if (window != null) {
            window.dispose();
        }
    }


    /**
     * Handles the window's close box and the Escape key: asks the close request handler, if
     * any, and closes the pane as cancelled.
     */
    protected void windowClosing(EventObject evt) {
        // The handler gets the cancel step and decides whether to run it; if it doesn't, the
        // dialog stays open because closing does nothing by itself.
        Runnable cancel = () -> close(getCancelCommand());
        if (closeRequestHandler != null) {
            closeRequestHandler.onPaneClosing(evt, cancel);
        } else {
            cancel.run();
        }
    }


    public boolean isCancelled() {
        return cancelled;
    }


    public Object getCommitValue() {
        return commitValue;
    }


    /**
     * Returns the component that gets the focus when the pane is shown;
     * null leaves it to the window's focus traversal policy.
     */
    public Component getInitialFocusOwner() {
        return null;
    }


    // Showing ***************************************************************

    public void showDialog(EventObject evt, String title) {
        showDialog(evt, title, ModalityType.APPLICATION_MODAL);
    }


    public void showDialog(EventObject evt, String title, ModalityType modalityType) {
        // Uses the setup's resizable default; the owner is the event's window.
        createDialog(JSDLUtils.getWindowFor(evt), title, modalityType, JSDLCoreSetup.getDialogResizableDefault())
                .setVisible(true);
    }


    /**
     * Creates a dialog that holds this pane, titled, sized by the preferred width and aspect
     * ratio and centered on its owner.
     */
    public JDialog createDialog(Window owner, String title, ModalityType modalityType, boolean resizable) {
        JSDLCoreStyleChecker.getInstance().checkWindowTitle(title);
        JDialog dialog = new JDialog(owner, title, modalityType);
        // The close box then goes only through windowClosing and the close request handler.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.setContentPane(this);
        dialog.setFocusTraversalPolicy(new JGLayoutFocusTraversalPolicy());
        dialog.getRootPane().setDefaultButton(defaultButton);
        // Escape anywhere in the dialog takes the same path as the close box.
        registerKeyboardAction(this::windowClosing,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                AbstractStyledPane.this.windowClosing(e);
            }
            @Override
            public void windowOpened(WindowEvent e) {
                // Requested once the window is open, since components cannot take the focus before
                // they are showing.
                Component focusOwner = getInitialFocusOwner();
                if (focusOwner != null) {
                    focusOwner.requestFocusInWindow();
                }
            }
        });
        dialog.setResizable(resizable);
        // Reset so that a reused pane starts uncommitted and cancelled.
        commitValue = null;
        cancelled = true;
        // Packing makes the dialog displayable, which the button check below needs in order to
        // run.
        packDialog(dialog);
        checkValidButtons();
        // Centred after sizing, so the final size is what gets centred.
        dialog.setLocationRelativeTo(owner);
        return dialog;
    }


    /**
     * Sizes the window that holds this pane to its preferred size, at least as tall as the
     * aspect ratio asks.
     */
    protected final void packDialog(Window dialog) {
        // The second pack lets wrapped texts report their height for the width they got.
        dialog.pack();
        dialog.pack();
        // A ratio of 0 or less sets no minimum height. Example: width 400 and ratio 1.6 give at
        // least 250 pixels.
        if (aspectRatio > 0) {
            Dimension size = dialog.getSize();
            // The cast truncates; the height never shrinks here.
            size.height = Math.max(size.height, (int) (size.width / aspectRatio));
            dialog.setSize(size);
        }
    }


    // Look and Feel and Accessibility ****************************************

    @Override
    public void updateUI() {
        // The delegate is found through getUIClassID, which each subclass supplies.
        setUI(UIManager.getUI(this));
    }


    /**
     * Subclasses override; the accessible context asks on each call.
     */
    protected AccessibleRole getAccessibleRole() {
        return AccessibleRole.PANEL;
    }


    @Override
    public AccessibleContext getAccessibleContext() {
        // Created once, then reused.
        if (accessibleContext == null) {
            accessibleContext = new AccessibleJComponent() {
                @Override
                public AccessibleRole getAccessibleRole() {
                    return AbstractStyledPane.this.getAccessibleRole();
                }
            };
        }
        return accessibleContext;
    }


    /**
     * Made visible to this package, so the visual configuration can report its changes as
     * changes of this pane.
     */
    @Override
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }


    /**
     * Converts the preferred width from dialog units to pixels.
     */
    public final int getPreferredWidthInPixels() {
        return Sizes.dialogUnitXAsPixel(preferredWidth, this);
    }

}

/*
 * Tests the task dialog built by TaskPaneBuilder. showDialog returns the chosen commit command,
 * the chosen command link's Action, or null when the dialog is cancelled. saveQuestion gives a
 * Save, Don't Save, Cancel question that several tests reuse. After the dialog closes, the tests
 * read verification, cancel, expansion and radio state through builder.build(), so that call must
 * give the state of the pane that was shown.
 */
package com.jgoodies.dialogs.core.pane.task;

import static com.jgoodies.dialogs.DialogDriver.awaitDialog;
import static com.jgoodies.dialogs.DialogDriver.button;
import static com.jgoodies.dialogs.DialogDriver.click;
import static com.jgoodies.dialogs.DialogDriver.find;
import static com.jgoodies.dialogs.DialogDriver.onEdt;
import static com.jgoodies.dialogs.DialogDriver.result;
import static com.jgoodies.dialogs.DialogDriver.runOnEdt;
import static com.jgoodies.dialogs.DialogDriver.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.Verification;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class TaskPaneTest {

    /**
     * Each call returns a new builder, so every round of the cancel loop gets its own pane.
     */
    private static TaskPaneBuilder saveQuestion() {
        return new TaskPaneBuilder()
                .title("Editor")
                .messageType(MessageType.QUESTION)
                .mainInstructionText("Do you want to save the changes?")
                .commitCommands(CommandValue.SAVE, CommandValue.DONT_SAVE, CommandValue.CANCEL);
    }

    @Test
    void returnsThePressedCommandAndKeepsTheVerification() throws Exception {
        boolean[] selected = {false};
        // A one-element array lets the test check afterwards that setSelected reached this object.
        Verification verification = new Verification() {
            @Override
            public boolean isSelected() {
                return selected[0];
            }
            @Override
            public void setSelected(boolean b) {
                selected[0] = b;
            }
            @Override
            public String getMarkedText() {
                // The & before D marks the mnemonic; the check box is looked up by the text
                // without the marker.
                return "&Don't ask again";
            }
        };
        TaskPaneBuilder builder = onEdt(() -> saveQuestion().verification(verification));
        Future<Object> shown = start(builder::showDialog);
        JDialog dialog = awaitDialog();
        click(button(dialog, JCheckBox.class, "Don't ask again"));
        click(button(dialog, JButton.class, "Don't Save"));
        assertEquals(CommandValue.DONT_SAVE, result(shown));
        // Both the pane and the Verification report the tick, so the pane passed the change on to
        // this object.
        assertTrue(builder.build().isVerificationSelected());
        assertTrue(selected[0]);
    }

    @Test
    void cancelsWithCancelEscapeAndCloseBox() throws Exception {
        List<Consumer<JDialog>> closers = List.of(
                d -> {
                    try {
                        // Consumer cannot throw checked exceptions, so the driver's exception is
                        // wrapped. doClick is called directly because runOnEdt already runs this
                        // lambda on the event thread.
                        button(d, JButton.class, "Cancel").doClick();
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                },
                d -> {
                    // The Escape binding is expected on the dialog's content pane.
                    JComponent pane = (JComponent) d.getContentPane();
                    pane.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
                            .actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, null));
                },
                d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        for (Consumer<JDialog> closer : closers) {
            TaskPaneBuilder builder = onEdt(TaskPaneTest::saveQuestion);
            Future<Object> shown = start(builder::showDialog);
            JDialog dialog = awaitDialog();
            runOnEdt(() -> closer.accept(dialog));
            // A cancelled dialog returns null, not CommandValue.CANCEL.
            assertNull(result(shown));
            assertTrue(builder.build().isCancelled());
        }
    }

    @Test
    void expansionControlShowsAndHidesTheExpandedText() throws Exception {
        TaskPaneBuilder builder = onEdt(() -> saveQuestion().expandedText("The file was changed by another program."));
        Future<Object> shown = start(builder::showDialog);
        JDialog dialog = awaitDialog();
        JCheckBox control = button(dialog, JCheckBox.class, "Show details");
        // The expanded text is found by its component name, expandedText, so the pane must keep
        // that name.
        JComponent text = find(dialog, JComponent.class, c -> "expandedText".equals(c.getName()));
        assertFalse(onEdt(text::isVisible));
        // Saved so that collapsing can be checked to return to exactly this height, not just a
        // smaller one.
        int collapsedHeight = onEdt(dialog::getHeight);
        click(control);
        assertEquals(List.of(true, "Hide details", true), onEdt(() -> List.of(text.isShowing(), control.getText(), builder.build().isExpanded())));
        // The dialog grows, so that the text and the rows below it show whole.
        assertTrue(onEdt(() -> text.getHeight() > 0
                && dialog.getContentPane().getHeight() >= dialog.getContentPane().getPreferredSize().height));
        click(control);
        // Once collapsed again, the text is not visible and the dialog height equals
        // collapsedHeight.
        assertEquals(List.of(false, "Show details", collapsedHeight), onEdt(() -> List.of(text.isVisible(), control.getText(), dialog.getHeight())));
        click(button(dialog, JButton.class, "Cancel"));
        result(shown);
    }

    @Test
    void choosesRadioOptionAndCommandLink() throws Exception {
        boolean[] performed = {false};
        Action open = new AbstractAction("Open a copy") {
            @Override
            public void actionPerformed(ActionEvent e) {
                performed[0] = true;
            }
        };
        TaskPaneBuilder builder = onEdt(() -> new TaskPaneBuilder()
                .title("Editor")
                .mainInstructionText("The file is in use")
                .addRadioButton("read", "&Read only")
                .addRadioButton("write", "&Write anyway")
                .addCommandLink(open, false)
                .commitCommands(CommandValue.CANCEL));
        Future<Object> shown = start(builder::showDialog);
        JDialog dialog = awaitDialog();
        click(button(dialog, JRadioButton.class, "Write anyway"));
        // Picking the second radio button sets the value to write while the dialog is still open.
        assertEquals("write", builder.build().getRadioValue());
        click(button(dialog, JButton.class, "Open a copy"));
        // The result is the Action object that was passed to addCommandLink.
        assertEquals(open, result(shown));
        assertTrue(performed[0]);
    }

}

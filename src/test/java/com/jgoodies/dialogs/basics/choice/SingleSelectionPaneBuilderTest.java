/*
 * Tests `SingleSelectionPaneBuilder` with options a, b and c and b as default. A real dialog is
 * shown, and the action chooses through the `JList` and presses OK or Cancel, or double-clicks an
 * item. The test checks the returned value and the cancelled flag. `ReturnValue` lets a chosen
 * null option be told apart from a cancelled dialog.
 */
package com.jgoodies.dialogs.basics.choice;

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

import com.jgoodies.dialogs.basics.ReturnValue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SingleSelectionPaneBuilderTest {

    /**
     * `awaitDialog` takes the last showing dialog, so windows left by a failed test are disposed
     * to keep later tests from finding them.
     */
    @AfterEach
    void closeLeftDialogs() throws Exception {
        runOnEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /**
     * The action must close the dialog itself, by pressing a button or double-clicking, or the
     * result would never arrive.
     */
    interface DialogAction {
        void run(JDialog dialog, JList<String> list) throws Exception;
    }

    private static SingleSelectionPaneBuilder<String> builder() {
        return new SingleSelectionPaneBuilder<String>()
                .mainInstructionText("&Choose a letter")
                .options(List.of("a", "b", "c"))
                .defaultOption("b");
    }

    /**
     * `find` with the raw `JList.class` returns a raw `JList`, which is passed on as
     * `JList<String>`.
     */
    @SuppressWarnings("unchecked")
    private static ReturnValue<String> show(SingleSelectionPaneBuilder<String> builder, DialogAction action)
            throws Exception {
        Future<ReturnValue<String>> shown = start(builder::showDialog);
        JDialog dialog = awaitDialog();
        action.run(dialog, find(dialog, JList.class, l -> true));
        return result(shown);
    }

    @Test
    void returnsTheChosenItemTheNullOptionOrCancelled() throws Exception {
        ReturnValue<String> chosen = show(builder(), (dialog, list) -> {
            // Index 2 is "c" in the plain list.
            runOnEdt(() -> list.setSelectedIndex(2));
            click(button(dialog, JButton.class, "OK"));
        });
        assertFalse(chosen.isCancelled());
        assertEquals("c", chosen.getValue());

        // With the null option enabled, an extra entry sits at index 0 and is rendered as
        // "(None)", while the default b stays selected. Choosing that entry gives a null value
        // that is not flagged as cancelled.
        ReturnValue<String> none = show(builder().nullOptionEnabled(true), (dialog, list) -> {
            assertEquals("b", onEdt(list::getSelectedValue));
            assertEquals("(None)", onEdt(() -> ((JLabel) list.getCellRenderer()
                    .getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, false, false)).getText()));
            runOnEdt(() -> list.setSelectedIndex(0));
            click(button(dialog, JButton.class, "OK"));
        });
        assertFalse(none.isCancelled());
        assertNull(none.getValue());

        assertTrue(show(builder(), (dialog, list) -> click(button(dialog, JButton.class, "Cancel"))).isCancelled());
    }

    @Test
    void doubleClickChoosesTheClickedItem() throws Exception {
        // Press, release and click are sent with a click count of 2 on the cell of "c". The button
        // mask is set only on the press. No OK is pressed, so the double click alone must close
        // the dialog with "c".
        ReturnValue<String> chosen = show(builder(), (dialog, list) -> runOnEdt(() -> {
            Rectangle cell = list.getCellBounds(2, 2);
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                list.dispatchEvent(new MouseEvent(list, id, System.currentTimeMillis(),
                        id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
                        cell.x + 5, cell.y + cell.height / 2, 2, false, MouseEvent.BUTTON1));
            }
        }));
        assertFalse(chosen.isCancelled());
        assertEquals("c", chosen.getValue());
    }

}

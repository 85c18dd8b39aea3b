/*
 * Tests `MultipleSelectionPaneBuilder` through a real dialog listing a, b and c with a already
 * ticked. The test changes the ticks in the check-box list or with the Select All and Clear All
 * buttons, presses OK, and checks the returned items and their indices.
 */
package com.jgoodies.dialogs.basics.choice;

import static com.jgoodies.dialogs.DialogDriver.awaitDialog;
import static com.jgoodies.dialogs.DialogDriver.button;
import static com.jgoodies.dialogs.DialogDriver.click;
import static com.jgoodies.dialogs.DialogDriver.find;
import static com.jgoodies.dialogs.DialogDriver.result;
import static com.jgoodies.dialogs.DialogDriver.runOnEdt;
import static com.jgoodies.dialogs.DialogDriver.start;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.jgoodies.components.JGCheckBoxList;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MultipleSelectionPaneBuilderTest {

    /**
     * `awaitDialog` returns the last showing dialog. Disposing every window after each test keeps
     * a dialog left open by a failed test from being picked up by the next one.
     */
    @AfterEach
    void closeLeftDialogs() throws Exception {
        runOnEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    interface DialogAction {
        void run(JDialog dialog) throws Exception;
    }

    /** Shows a/b/c with a ticked, runs the action, then presses OK. */
    private static ListReturnValue<String> showAndOk(DialogAction action) throws Exception {
        // The dialog's result is only read after the action has run and OK has been pressed.
        Future<ListReturnValue<String>> shown = start(() -> new MultipleSelectionPaneBuilder<String>()
                .mainInstructionText("&Choose letters")
                .items("a", "b", "c")
                .selectedItems("a")
                .showDialog());
        JDialog dialog = awaitDialog();
        action.run(dialog);
        click(button(dialog, JButton.class, "OK"));
        return result(shown);
    }

    @Test
    void returnsTheTickedItemsAndIndices() throws Exception {
        ListReturnValue<String> value = showAndOk(dialog -> {
            JGCheckBoxList<?> list = find(dialog, JGCheckBoxList.class, l -> true);
            runOnEdt(() -> {
                // A single left-button press near the left edge of the cell at index 2 ("c"),
                // vertically centred, is expected to tick it. That is enough to give a and c.
                Rectangle cell = list.getCellBounds(2, 2);
                list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON1_DOWN_MASK, cell.x + 2, cell.y + cell.height / 2, 1, false, MouseEvent.BUTTON1));
            });
        });
        assertFalse(value.isCancelled());
        assertEquals(List.of("a", "c"), value.getIncludedItems());
        // Indices are positions in the original item list, so a and c give 0 and 2.
        assertArrayEquals(new int[] {0, 2}, value.getIncludedIndices());
    }

    @Test
    void selectAllAndClearAllChangeTheIncludedItems() throws Exception {
        assertEquals(List.of("a", "b", "c"),
                showAndOk(dialog -> click(button(dialog, JButton.class, "Select All"))).getIncludedItems());
        // Clear All also unticks the preselected a, leaving an empty list.
        assertEquals(List.of(),
                showAndOk(dialog -> click(button(dialog, JButton.class, "Clear All"))).getIncludedItems());
    }

}

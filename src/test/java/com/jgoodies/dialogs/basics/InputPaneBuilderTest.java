/*
 * Tests each show method of `InputPaneBuilder` end to end through `DialogDriver`. A call that
 * shows a modal dialog is started on the event dispatch thread. The test thread waits for the
 * dialog, edits its fields, presses a button and collects the call's result. Text and option
 * dialogs return null on Cancel. Date dialogs return a `ReturnValue` with a cancelled flag. A
 * builder without a usable main instruction or date must fail before any window opens.
 */
package com.jgoodies.dialogs.basics;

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
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jgoodies.common.internal.DateUtils;
import com.jgoodies.common.jsdl.action.ActionBuilder;
import com.jgoodies.components.JGFormattedTextField;
import com.jgoodies.components.JGHyperlink;
import com.jgoodies.components.JGTextArea;
import com.jgoodies.components.JGTextField;

import java.awt.Window;
import java.text.DateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class InputPaneBuilderTest {

    /**
     * Declared here rather than using `Consumer` so that steps can throw the checked exceptions of
     * `DialogDriver`'s methods.
     */
    interface Step {
        void on(JDialog dialog) throws Exception;
    }

    /** Shows the call's dialog, runs the step in it, presses the button and returns the call's result. */
    private static <T> T answer(Callable<T> call, Step step, String buttonText) throws Exception {
        // `start` returns at once while the modal call blocks the dispatch thread's event loop.
        // That is why the dialog is then polled for, and why the step runs before the button press
        // that closes it.
        var shown = start(call);
        JDialog dialog = awaitDialog();
        step.on(dialog);
        click(button(dialog, JButton.class, buttonText));
        return result(shown);
    }

    /**
     * Returns a fresh builder with a non-blank main instruction for each dialog. The last test
     * shows that a blank instruction is rejected.
     */
    private static InputPaneBuilder builder() {
        return new InputPaneBuilder().mainInstructionText("&Name:");
    }

    /**
     * Takes the first text component of the given type in the dialog and sets its text on the
     * dispatch thread.
     */
    private static void type(JDialog d, Class<? extends JTextComponent> type, String text)
            throws Exception {
        var field = find(d, type, f -> true);
        runOnEdt(() -> field.setText(text));
    }

    @Test
    void textDialogsReturnTheEnteredTextOrNullOnCancel() throws Exception {
        assertEquals("Bob", answer(() -> builder().showSingleLineTextInputDialog("Al"),
                d -> type(d, JGTextField.class, "Bob"), "OK"));
        // Cancel yields null even though the field still holds the initial text "Al".
        assertNull(answer(() -> builder().showSingleLineTextInputDialog("Al"), d -> {}, "Cancel"));
        assertEquals("Eve", answer(() -> builder().showSingleLineTextInputDialog("", "First name"),
                d -> type(d, JGTextField.class, "Eve"), "OK"));
        assertNull(answer(() -> builder().showSingleLineTextInputDialog("", "First name"), d -> {}, "Cancel"));
        assertEquals("one\ntwo", answer(() -> builder().showMultiLineTextInputDialog("x"),
                d -> type(d, JGTextArea.class, "one\ntwo"), "OK"));
        assertNull(answer(() -> builder().showMultiLineTextInputDialog("x"), d -> {}, "Cancel"));
    }

    @Test
    void dateDialogsReturnTheEnteredDateAndTheCancelledFlag() throws Exception {
        // The text is formatted with the default locale's short date style, so the dialog's field
        // parses it back to the same day. The initial values differ from that day, so a match
        // proves the typed text was used.
        LocalDate day = LocalDate.of(2021, 3, 14);
        Date date = DateUtils.toDate(day);
        String text = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
        ReturnValue<Date> entered = answer(() -> builder().showDateInputDialog(new Date(0)),
                d -> type(d, JGFormattedTextField.class, text), "OK");
        assertFalse(entered.isCancelled());
        assertEquals(date, entered.getValue());
        // On Cancel only the flag is checked; the value is not asserted.
        assertTrue(answer(() -> builder().showDateInputDialog(date), d -> {}, "Cancel").isCancelled());

        ReturnValue<LocalDate> local = answer(() -> builder().showLocalDateInputDialog(LocalDate.of(2000, 1, 1)),
                d -> type(d, JGFormattedTextField.class, text), "OK");
        assertFalse(local.isCancelled());
        assertEquals(day, local.getValue());
        assertTrue(answer(() -> builder().showLocalDateInputDialog(day), d -> {}, "Cancel").isCancelled());
    }

    @Test
    void optionDialogsReturnTheChosenOptionOrNullOnCancel() throws Exception {
        // Each option string becomes a button label, so pressing "Later" returns that string.
        assertEquals("Later", answer(() -> builder().showButtonOptionDialog("Now", "Later"), d -> {}, "Later"));
        assertNull(answer(() -> builder().showButtonOptionDialog("Now", "Later"), d -> {}, "Cancel"));

        // Two actions with empty handlers. The result is compared by identity-based equality with
        // the chosen `Action` object itself.
        Action[] links = Arrays.stream(new String[] {"Copy", "Move"})
                .map(name -> new ActionBuilder().text(name).handler(e -> {}).build())
                .toArray(Action[]::new);
        // Driven without `answer` because clicking a link closes the dialog itself, with no OK
        // button involved.
        var linkChosen = start(() -> builder().showCommandLinkOptionDialog(links));
        click(button(awaitDialog(), JGHyperlink.class, "Move"));
        assertEquals(links[1], result(linkChosen));
        assertNull(answer(() -> builder().showCommandLinkOptionDialog(links), d -> {}, "Cancel"));

        assertEquals("Green", answer(() -> builder().showRadioButtonOptionDialog("Red", "Green"),
                d -> click(button(d, JRadioButton.class, "Green")), "OK"));
        // With no click, OK returns "Red", so the first option starts out selected.
        assertEquals("Red", answer(() -> builder().showRadioButtonOptionDialog("Red", "Green"), d -> {}, "OK"));
        assertNull(answer(() -> builder().showRadioButtonOptionDialog("Red", "Green"), d -> {}, "Cancel"));
    }

    @Test
    void rejectsABlankMainInstructionBeforeShowing() throws Exception {
        // Counts the showing windows before and after, to prove that the failing calls never
        // opened a dialog.
        long showing = onEdt(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing).count());
        // The exception is thrown inside the started call, so `future.get` wraps it in an
        // `ExecutionException`. The blank instruction "  " must cause an
        // `IllegalArgumentException`.
        ExecutionException blank = assertThrows(ExecutionException.class, () -> result(start(
                () -> new InputPaneBuilder().mainInstructionText("  ").showSingleLineTextInputDialog("x"))));
        assertInstanceOf(IllegalArgumentException.class, blank.getCause());
        // With neither a main instruction nor a date, the call must fail with a
        // `NullPointerException`.
        ExecutionException missing = assertThrows(ExecutionException.class, () -> result(start(
                () -> new InputPaneBuilder().showDateInputDialog(null))));
        assertInstanceOf(NullPointerException.class, missing.getCause());
        assertEquals(showing, onEdt(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing).count()));
    }

}

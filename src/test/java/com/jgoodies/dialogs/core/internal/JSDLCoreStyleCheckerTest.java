/*
 * Tests the style checker by capturing the log records it writes and keeping one key per record.
 * Each check method is fed passing and failing texts or buttons, and the list of keys must match
 * the expected violations in order. The last test builds and shows real dialogs and confirms that
 * their buttons and instructions are checked along the way. The default locale is forced to
 * English so that button texts match.
 */
package com.jgoodies.dialogs.core.internal;

import static com.jgoodies.dialogs.DialogDriver.awaitDialog;
import static com.jgoodies.dialogs.DialogDriver.button;
import static com.jgoodies.dialogs.DialogDriver.click;
import static com.jgoodies.dialogs.DialogDriver.result;
import static com.jgoodies.dialogs.DialogDriver.runOnEdt;
import static com.jgoodies.dialogs.DialogDriver.start;
import static com.jgoodies.dialogs.core.JSDLCoreStyleChecks.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jgoodies.dialogs.basics.InputPaneBuilder;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.pane.task.TaskPaneBuilder;

import java.awt.Dialog.ModalityType;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JSDLCoreStyleCheckerTest {

    /**
     * Logger the checker reports through; the test attaches its handler here.
     */
    private static final Logger LOGGER = Logger.getLogger("com.jgoodies.common.jsdl.check.StyleChecker");

    private final JSDLCoreStyleChecker checker = JSDLCoreStyleChecker.getInstance();
    private final List<String> keys = new ArrayList<>();
    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            // Takes the third space-separated word of each message as the violation key; a message
            // with fewer than three words would throw.
            keys.add(record.getMessage().split(" ")[2]);
        }
        @Override
        public void flush() {
        }
        @Override
        public void close() {
        }
    };
    /**
     * Default locale from before the test, restored in tearDown.
     */
    private Locale oldLocale;

    @BeforeEach
    void setUp() {
        oldLocale = Locale.getDefault();
        // Keeps CommandValue texts such as OK and Cancel in English, to match the literal texts
        // used below.
        Locale.setDefault(Locale.ENGLISH);
        LOGGER.addHandler(handler);
    }

    @AfterEach
    void tearDown() {
        LOGGER.removeHandler(handler);
        Locale.setDefault(oldLocale);
    }

    /**
     * Runs the checks on the event thread and returns a copy of the keys they logged, so one
     * call's keys are not mixed with another's.
     */
    private List<String> reported(Runnable checks) throws Exception {
        keys.clear();
        runOnEdt(checks);
        return new ArrayList<>(keys);
    }

    private static JButton[] buttons(Object... texts) {
        JButton[] buttons = new JButton[texts.length];
        for (int i = 0; i < texts.length; i++) {
            // CommandValue arguments give their display text; anything else is cast to String.
            buttons[i] = new JButton(texts[i] instanceof CommandValue ? ((CommandValue) texts[i]).getText() : (String) texts[i]);
        }
        return buttons;
    }

    @Test
    void mainInstructionRules() throws Exception {
        assertEquals(List.of(), reported(() -> {
            // Passing cases: null is accepted, an ellipsis character is fine, and the question
            // message ends with a question mark.
            checker.checkMainInstruction(null, MessageType.PLAIN);
            checker.checkMainInstruction("Save the changes\u2026", MessageType.PLAIN);
            checker.checkMainInstruction("Do you want to save the changes?", MessageType.QUESTION);
            checker.checkMainInstructionDoesNotRepeatWindowTitle("Save the changes", "Editor");
            checker.checkLabelingMainInstructionHasMnemonic("&Name of the file");
        }));
        // A blank text is flagged, while null was not.
        assertEquals(List.of(MAIN_INSTRUCTION_NULL_OR_NOT_BLANK), reported(() -> checker.checkMainInstruction(" ", MessageType.PLAIN)));
        assertEquals(List.of(MAIN_INSTRUCTION_TRIMMED), reported(() -> checker.checkMainInstruction(" Save all files", MessageType.PLAIN)));
        // A critical question message also needs to be a question.
        assertEquals(List.of(MAIN_INSTRUCTION_IS_QUESTION_IN_QUESTION_MESSAGES),
                reported(() -> checker.checkMainInstruction("Save the changes", MessageType.QUESTION_CRITICAL)));
        // One text can raise several keys, reported in check order: here one for the three dots
        // and one for the ending period.
        assertEquals(List.of(MAIN_INSTRUCTION_ELLIPSIS_SUFFIX_IS_CHARACTER_NOT_THREE_DOTS, MAIN_INSTRUCTION_DOES_NOT_END_WITH_PERIOD),
                reported(() -> checker.checkMainInstruction("Saving the changes...", MessageType.PLAIN)));
        // A single word is not a sentence.
        assertEquals(List.of(MAIN_INSTRUCTION_IS_SENTENCE), reported(() -> checker.checkMainInstruction("Save", MessageType.PLAIN)));
        // Please and Would you like raise the same key, once per call.
        assertEquals(List.of(MAIN_INSTRUCTION_DOES_NOT_START_WITH_PLEASE_OR_WOULD_YOU_LIKE, MAIN_INSTRUCTION_DOES_NOT_START_WITH_PLEASE_OR_WOULD_YOU_LIKE),
                reported(() -> {
                    checker.checkMainInstruction("Please save the changes", MessageType.PLAIN);
                    checker.checkMainInstruction("Would you like to save?", MessageType.QUESTION);
                }));
        assertEquals(List.of(MAIN_INSTRUCTION_MUST_NOT_REPEAT_WINDOW_TITLE, LABELING_MAIN_INSTRUCTION_HAS_MNEMONIC,
                WIZARD_PAGE_MAIN_INSTRUCTION_NOT_BLANK, SUPPLEMENTAL_INSTRUCTION_TRIMMED),
                reported(() -> {
                    // Repeating the window title is flagged even when the case differs.
                    checker.checkMainInstructionDoesNotRepeatWindowTitle("Save changes", "save Changes");
                    // Without an & marker the text has no mnemonic.
                    checker.checkLabelingMainInstructionHasMnemonic("Name of the file");
                    checker.checkWizardPageMainInstructionNotBlank(" ");
                    // A trailing space counts as untrimmed, not only a leading one.
                    checker.checkSupplementalInstructionIsTrimmed("Then press Next. ");
                }));
    }

    @Test
    void windowAndTabTitleRules() throws Exception {
        assertEquals(List.of(), reported(() -> {
            checker.checkWindowTitle("Save As");
            checker.checkTabTitle("General");
        }));
        // Null and blank share one key, and both . and ! count as ending punctuation.
        assertEquals(List.of(WINDOW_TITLE_NOT_BLANK, WINDOW_TITLE_NOT_BLANK, WINDOW_TITLE_TRIMMED,
                WINDOW_TITLE_DOES_NOT_END_WITH_PUNCTUATION_MARK, WINDOW_TITLE_DOES_NOT_END_WITH_PUNCTUATION_MARK,
                TAB_TITLE_TRIMMED),
                reported(() -> {
                    checker.checkWindowTitle(null);
                    checker.checkWindowTitle(" ");
                    checker.checkWindowTitle("Save As ");
                    checker.checkWindowTitle("Save As.");
                    checker.checkWindowTitle("Save As!");
                    checker.checkTabTitle(" General");
                }));
    }

    @Test
    void buttonRules() throws Exception {
        assertEquals(List.of(), reported(() -> {
            // Commit orders the checker accepts: OK, Cancel, Apply; Save, Don't Save, Cancel; and
            // the wizard's Back, Next, Finish, Cancel.
            checker.checkCommitButtonOrder(buttons(CommandValue.OK, CommandValue.CANCEL, CommandValue.APPLY));
            checker.checkCommitButtonOrder(buttons(CommandValue.SAVE, CommandValue.DONT_SAVE, CommandValue.CANCEL));
            checker.checkCommitButtonOrder(buttons(CommandValue.BACK, CommandValue.NEXT, CommandValue.FINISH, CommandValue.CANCEL));
            checker.checkButtonTextSpelling(buttons("OK", "Cancel", "Help"));
            // Each uniqueness check gets its own new set.
            checker.checkButtonTextsAreUnique(new HashSet<>(), buttons("Save", "Help"));
            checker.checkAdditionalButtonIsNotCommit(buttons("Help", CommandValue.APPLY));
            // Close is fine in an error message, and OK is fine outside errors.
            checker.checkErrorsAreNeverOK(MessageType.ERROR, buttons(CommandValue.CLOSE));
            checker.checkErrorsAreNeverOK(MessageType.PLAIN, buttons(CommandValue.OK));
            checker.checkMetaOptionEnclosedInParentheses("(None)");
        }));
        // Cancel before OK breaks the order.
        assertEquals(List.of(COMMIT_BUTTON_ORDER), reported(() -> checker.checkCommitButtonOrder(buttons(CommandValue.CANCEL, CommandValue.OK))));
        // Lowercase ok and all-caps CANCEL are flagged; Help is not.
        assertEquals(List.of(BUTTON_TEXT_SPELLING, BUTTON_TEXT_SPELLING), reported(() -> checker.checkButtonTextSpelling(buttons("ok", "Help", "CANCEL"))));
        // save repeats Save, so duplicates are found regardless of case.
        assertEquals(List.of(BUTTON_TEXTS_UNIQUE), reported(() -> checker.checkButtonTextsAreUnique(new HashSet<>(), buttons("Save", "Help", "save"))));
        assertEquals(List.of(COMMIT_BUTTONS_NOT_EMPTY, BUTTON_TEXTS_NOT_BLANK, ERRORS_ARE_NEVER_OK), reported(() -> {
            // No buttons at all counts as empty.
            checker.checkCommitButtonsNotEmpty();
            checker.checkButtonTextsNotBlank(buttons("OK", " "));
            checker.checkErrorsAreNeverOK(MessageType.ERROR, buttons(CommandValue.OK));
        }));
        assertEquals(List.of(ADDITIONAL_BUTTON_IS_NOT_COMMIT, META_OPTION_ENCLOSED_IN_PARENTHESES), reported(() -> {
            // OK is a commit command and may not be an additional button, and None needs
            // parentheses as a meta option.
            checker.checkAdditionalButtonIsNotCommit(buttons("Help", CommandValue.OK));
            checker.checkMetaOptionEnclosedInParentheses("None");
        }));
    }

    /** Builds the pane and its dialog, as showing it would, and disposes the dialog. */
    private static void createDialog(TaskPaneBuilder builder) {
        // Disposing right away keeps the modeless dialog from staying open after the check.
        builder.build().createDialog(null, "Editor", ModalityType.MODELESS, false).dispose();
    }

    @Test
    void dialogsCheckTheirFinalButtonsAndShownInstructionOnce() throws Exception {
        Action help = new AbstractAction("Help") {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };
        String question = "Do you want to save the changes?";
        // A well-formed pane raises nothing while its dialog is built.
        assertEquals(List.of(), reported(() -> createDialog(new TaskPaneBuilder().mainInstructionText(question)
                .additionalCommands(help).commitCommands(CommandValue.OK, CommandValue.CANCEL))));
        // The blank commit text is flagged once, while the dialog is built.
        assertEquals(List.of(BUTTON_TEXTS_NOT_BLANK), reported(() -> createDialog(new TaskPaneBuilder().mainInstructionText(question)
                .commitCommands(CommandValue.OK, " ").additionalCommands(help))));

        // Cleared by hand, since this dialog is shown through start instead of reported.
        keys.clear();
        // The mnemonic marker in the main instruction passes, but the trailing space in the
        // supplemental text does not.
        var shown = start(() -> new InputPaneBuilder().mainInstructionText("&Name of the file")
                .supplementalInstructionText("Then press OK. ").showSingleLineTextInputDialog("Al"));
        click(button(awaitDialog(), JButton.class, "Cancel"));
        result(shown);
        // The trimming violation is logged only once, even though the dialog was both built and
        // shown.
        assertEquals(List.of(SUPPLEMENTAL_INSTRUCTION_TRIMMED), keys);
    }

}

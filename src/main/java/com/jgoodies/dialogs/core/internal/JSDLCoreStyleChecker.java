/*
 * Checks dialog texts and button sets against named style rules: each check passes a rule from
 * JSDLCoreStyleChecks, a condition (often as a lambda) and a message format to StyleChecker. The
 * per-button checks first ask StyleChecker whether their rule is ignored, then report each
 * offending button. Several text heuristics depend on the default locale's language: outside the
 * western list, the question, sentence and period tests pass, and the please-prefix test knows
 * only English and German. Button texts are matched to CommandValue constants ignoring case,
 * through a map cached per default locale.
 */
package com.jgoodies.dialogs.core.internal;

import com.jgoodies.common.base.Strings;
import com.jgoodies.common.jsdl.check.StyleChecker;
import com.jgoodies.common.swing.MnemonicUtils;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.JSDLCoreStyleChecks;
import com.jgoodies.dialogs.core.MessageType;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;

public final class JSDLCoreStyleChecker {

    private static final String ELLIPSIS_STRING = "...";

    /**
     * Created lazily by getInstance on its first call.
     */
    private static JSDLCoreStyleChecker instance;

    /**
     * Languages whose punctuation the text heuristics assume; for any other default language,
     * isQuestion and isSentence return true and endsWithPeriod returns false, so those checks
     * pass.
     */
    private static final List<String> WESTERN_LANGUAGES
            = Collections.unmodifiableList(Arrays.asList(
                    Locale.ENGLISH.getLanguage(),
                    Locale.FRENCH.getLanguage(),
                    Locale.GERMAN.getLanguage(),
                    Locale.ITALIAN.getLanguage()
    ));

    /**
     * For each default locale, maps lowercased CommandValue texts to their values;
     * getCommandValueFor fills it on the first lookup in each locale.
     */
    private static final Map<Locale, Map<String, CommandValue>>
            COMMAND_VALUE_NAMES = new HashMap<>();



    protected JSDLCoreStyleChecker() {
    }

    public static JSDLCoreStyleChecker getInstance() {
        if (instance == null) {
            instance = new JSDLCoreStyleChecker();
        }
        return instance;
    }



    public void checkWindowParentNotNull(Component parent) {
        StyleChecker.check(JSDLCoreStyleChecks.WINDOW_PARENT_NOT_NULL, (parent != null));
    }


    /**
     * A blank title reports its rule and returns before the other two checks run. Example: "Save
     * File." passes the trim check and fails the punctuation check.
     */
    public void checkWindowTitle(String title) {
        if (Strings.isBlank(title)) {
            StyleChecker.check(JSDLCoreStyleChecks.WINDOW_TITLE_NOT_BLANK, false,
                    "Window title=\"%s\"", title);
            return;
        }
        StyleChecker.check(JSDLCoreStyleChecks.WINDOW_TITLE_TRIMMED,
                () -> isTrimmed(title),
                "Window title=\"%s\"", title);
        StyleChecker.check(JSDLCoreStyleChecks.WINDOW_TITLE_DOES_NOT_END_WITH_PUNCTUATION_MARK,
                () -> !endsWithPunctuationMark(title),
                "Window title=\"%s\"", title);
    }



    public void checkWizardPageMainInstructionNotBlank(String mainInstruction) {
        StyleChecker.check(JSDLCoreStyleChecks.WIZARD_PAGE_MAIN_INSTRUCTION_NOT_BLANK,
                () -> Strings.isNotBlank(mainInstruction));
    }



    /**
     * A null instruction passes the first check and skips the rest; a blank one fails it and also
     * skips the rest, because the later checks assume visible text.
     */
    public void checkMainInstruction(String mainInstruction, MessageType messageType) {
        checkMainInstructionNullOrNotBlank(mainInstruction);
        if (Strings.isNotBlank(mainInstruction)) {
            checkMainInstructionIsTrimmed(mainInstruction);
            checkMainInstructionMatchesMessageType(mainInstruction, messageType);
            checkMainInstructionEllipsisSuffix(mainInstruction);
            checkMainInstructionAvoidsEndingPunctuation(mainInstruction);
            checkMainInstructionIsSentence(mainInstruction);
            checkMainInstructionAvoidsPleaseAndWouldYouLike(mainInstruction);
        }
    }

    private void checkMainInstructionIsTrimmed(String mainInstruction) {
        StyleChecker.check(JSDLCoreStyleChecks.MAIN_INSTRUCTION_TRIMMED,
                () -> isTrimmed(mainInstruction),
                "Main instruction=\"%s\"", mainInstruction);
    }

    /**
     * Null or blank instructions pass; any other text must contain a mnemonic marker as
     * MnemonicUtils defines it.
     */
    public void checkLabelingMainInstructionHasMnemonic(String mainInstruction) {
        StyleChecker.check(JSDLCoreStyleChecks.LABELING_MAIN_INSTRUCTION_HAS_MNEMONIC,
                () -> Strings.isBlank(mainInstruction) || MnemonicUtils.containsMarker(mainInstruction),
                "Main instruction=\"%s\"", mainInstruction);
    }

    private void checkMainInstructionNullOrNotBlank(String mainInstruction) {
        StyleChecker.check(JSDLCoreStyleChecks.MAIN_INSTRUCTION_NULL_OR_NOT_BLANK,
                () -> mainInstruction == null || Strings.isNotBlank(mainInstruction));
    }

    private void checkMainInstructionMatchesMessageType(
            String mainInstruction, MessageType messageType) {
        // Only QUESTION and QUESTION_CRITICAL messages must be questions; in a western language,
        // "Save changes" fails there and "Save changes?" passes.
        StyleChecker.check(JSDLCoreStyleChecks.MAIN_INSTRUCTION_IS_QUESTION_IN_QUESTION_MESSAGES,
                () -> (messageType != MessageType.QUESTION && messageType != MessageType.QUESTION_CRITICAL)
                || isQuestion(mainInstruction),
                "Main instruction=\"%s\"\nMessage type=%s",
                mainInstruction, messageType);
    }

    private void checkMainInstructionEllipsisSuffix(String mainInstruction) {
        // Three ASCII dots fail, as in "Loading..."; the single ellipsis character passes.
        StyleChecker.check(JSDLCoreStyleChecks.MAIN_INSTRUCTION_ELLIPSIS_SUFFIX_IS_CHARACTER_NOT_THREE_DOTS,
                () -> !mainInstruction.endsWith(ELLIPSIS_STRING),
                "Main instruction=\"%s\"", mainInstruction);
    }

    private void checkMainInstructionAvoidsEndingPunctuation(String mainInstruction) {
        StyleChecker.check(JSDLCoreStyleChecks.MAIN_INSTRUCTION_DOES_NOT_END_WITH_PERIOD,
                () -> !endsWithPeriod(mainInstruction),
                "Main instruction=\"%s\"", mainInstruction);
    }

    private void checkMainInstructionIsSentence(String mainInstruction) {
        StyleChecker.check(JSDLCoreStyleChecks.MAIN_INSTRUCTION_IS_SENTENCE,
                () -> isSentence(mainInstruction),
                "Main instruction=\"%s\"", mainInstruction);
    }

    public void checkMainInstructionDoesNotRepeatWindowTitle(String mainInstruction, String windowTitle) {
        // The comparison ignores case, so "Print" repeats the title "PRINT"; a null instruction or
        // a null title passes.
        StyleChecker.check(JSDLCoreStyleChecks.MAIN_INSTRUCTION_MUST_NOT_REPEAT_WINDOW_TITLE,
                () -> mainInstruction == null
                || !mainInstruction.equalsIgnoreCase(windowTitle),
                "Main instruction=\"%s\"", mainInstruction);
    }

    public void checkMainInstructionAvoidsPleaseAndWouldYouLike(String mainInstruction) {
        StyleChecker.check(JSDLCoreStyleChecks.MAIN_INSTRUCTION_DOES_NOT_START_WITH_PLEASE_OR_WOULD_YOU_LIKE,
                () -> doesNotStartWithPleaseAndWouldYouLike(mainInstruction),
                "Main instruction=\"%s\"", mainInstruction);
    }


    /**
     * Null counts as trimmed, so a missing supplemental instruction passes.
     */
    public void checkSupplementalInstructionIsTrimmed(String supplementalInstruction) {
        StyleChecker.check(JSDLCoreStyleChecks.SUPPLEMENTAL_INSTRUCTION_TRIMMED,
                () -> isTrimmed(supplementalInstruction),
                "Supplemental instruction=\"%s\"", supplementalInstruction);
    }



    public void checkMetaOptionEnclosedInParentheses(String metaOptionText) {
        StyleChecker.check(JSDLCoreStyleChecks.META_OPTION_ENCLOSED_IN_PARENTHESES,
                () -> isEnclosedInParentheses(metaOptionText),
                "Meta-option text=\"%s\"", metaOptionText);
    }



    /**
     * Evaluated eagerly: a null or empty array fails.
     */
    public void checkCommitButtonsNotEmpty(JButton... buttons) {
        StyleChecker.check(JSDLCoreStyleChecks.COMMIT_BUTTONS_NOT_EMPTY,
                buttons != null && buttons.length > 0);
    }

    public void checkErrorsAreNeverOK(MessageType messageType, JButton... buttons) {
        // Fails only for an ERROR message with exactly one button whose text equals the OK command
        // text, ignoring case.
        StyleChecker.check(JSDLCoreStyleChecks.ERRORS_ARE_NEVER_OK,
                () -> buttons == null
                || buttons.length != 1
                || messageType != MessageType.ERROR
                || !buttons[0].getText().equalsIgnoreCase(CommandValue.OK.getText()));
    }


    public void checkButtonTextsNotBlank(JButton... buttons) {
        if (StyleChecker.isIgnored(JSDLCoreStyleChecks.BUTTON_TEXTS_NOT_BLANK)) return;
        if (buttons == null) return;
        for (JButton button : buttons) {
            // Runs the check once for each button.
            StyleChecker.check(JSDLCoreStyleChecks.BUTTON_TEXTS_NOT_BLANK, Strings.isNotBlank(button.getText()));
        }
    }

    /**
     * The caller's set collects lowercased texts and is changed by this call, so passing one set
     * to several calls finds duplicates across button groups; "OK" and "ok" count as the same
     * text.
     */
    public void checkButtonTextsAreUnique(Set<String> texts, JButton... buttons) {
        if (StyleChecker.isIgnored(JSDLCoreStyleChecks.BUTTON_TEXTS_UNIQUE)) return;
        if (buttons == null) return;
        for (JButton button : buttons) {
            String text = button.getText();
            String lowerCaseText = text.toLowerCase();
            if (!texts.add(lowerCaseText)) {
                StyleChecker.report(JSDLCoreStyleChecks.BUTTON_TEXTS_UNIQUE,
                        "Duplicate command text: '%s'", text);
            }
        }
    }

    public void checkButtonTextSpelling(JButton... buttons) {
        if (StyleChecker.isIgnored(JSDLCoreStyleChecks.BUTTON_TEXT_SPELLING)) return;
        if (buttons == null) return;
        for (JButton button : buttons) {
            String text = button.getText();
            CommandValue commandValue = getCommandValueFor(text);
            if (commandValue != null) {
                // The lookup ignored case, so a found value whose text differs only in case, such
                // as "cancel" for a value text "Cancel", is reported together with the right
                // spelling.
                int spaceIndex = text.indexOf(" ");
                boolean moreThanOneWord = spaceIndex != -1;
                // Skips only this button; a multi-word text isn't checked for its spelling.
                if (moreThanOneWord) continue;
                if (!text.equals(commandValue.getText())) {
                    StyleChecker.report(JSDLCoreStyleChecks.BUTTON_TEXT_SPELLING,
                            "The button text \"%s\" should be \"%s\".",
                            text, commandValue.getText());
                }
            }
        }
    }

    public void checkAdditionalButtonIsNotCommit(JButton... additionalCommandButtons) {
        if (StyleChecker.isIgnored(JSDLCoreStyleChecks.ADDITIONAL_BUTTON_IS_NOT_COMMIT)) return;
        if (additionalCommandButtons == null) return;
        for (JButton button : additionalCommandButtons) {
            String text = button.getText();
            CommandValue commandValue = getCommandValueFor(text);
            // Only values marked commit-only are reported; unknown texts are ignored.
            if (commandValue != null && commandValue.isCommitOnly()) {
                StyleChecker.report(JSDLCoreStyleChecks.ADDITIONAL_BUTTON_IS_NOT_COMMIT,
                        "The additional button \"%s\" must not have a commit value.",
                        text);
            }
        }
    }

    public void checkCommitButtonOrder(JButton... commitButtons) {
        if (StyleChecker.isIgnored(JSDLCoreStyleChecks.COMMIT_BUTTON_ORDER)) return;
        if (commitButtons == null) return;

        // Group -1 means no recognized button has been seen yet; unknown texts never change
        // lastGroup.
        int lastGroup = -1;
        String lastText = "";

        for (JButton button : commitButtons) {
            String text = button.getText();
            CommandValue commandValue = getCommandValueFor(text);
            int nextGroup = commandValue != null ? commandValue.getGroup() : -1;
            if (nextGroup != -1) {
                // Groups must strictly rise: recognized buttons with groups 2 then 1, or 1 then 1,
                // report the later one as belonging before the earlier one.
                if (lastGroup != -1 && lastGroup >= nextGroup) {
                    StyleChecker.report(JSDLCoreStyleChecks.COMMIT_BUTTON_ORDER,
                            "Button \"%s\" should be before \"%s\".",
                            text, lastText);
                }
                lastGroup = nextGroup;
                lastText = text;
            }
        }
    }

    public void checkTabTitle(String title) {
        StyleChecker.check(JSDLCoreStyleChecks.TAB_TITLE_TRIMMED,
                () -> isTrimmed(title),
                "Tab title=\"%s\"", title);
    }



    /**
     * After a change of default locale, the next lookup builds and caches a new map; texts not in
     * the map give null.
     */
    private static CommandValue getCommandValueFor(String buttonText) {
        String lowerCaseName = buttonText.toLowerCase();
        Locale locale = Locale.getDefault();
        Map<String, CommandValue> nameToValueMap
                = COMMAND_VALUE_NAMES.get(locale);
        if (nameToValueMap == null) {
            nameToValueMap = createNameToValueMap();
            COMMAND_VALUE_NAMES.put(locale, nameToValueMap);
        }
        return nameToValueMap.get(lowerCaseName);
    }

    /**
     * If two constants share a lowercased text, the one later in values() order wins.
     */
    private static Map<String, CommandValue> createNameToValueMap() {
        Map<String, CommandValue> nameToValueMap
                = new HashMap<>();
        for (CommandValue value : CommandValue.values()) {
            String lowerCaseName = value.getText().toLowerCase();
            nameToValueMap.put(lowerCaseName, value);
        }
        return nameToValueMap;
    }

    private static boolean isEnclosedInParentheses(String str) {
        return str != null && str.startsWith("(") && str.endsWith(")");
    }

    private static boolean isTrimmed(String str) {
        // Compares lengths, so any leading or trailing character that trim() removes makes the
        // result false.
        return str == null || str.trim().length() == str.length();
    }

    private static boolean isQuestion(String str) {
        if (isNonWesternLanguage()) {
            return true;
        }
        return endsWithQuestionMark(str);
    }

    /**
     * Example in a western language: "Save" (4 chars, no space) fails, "Go on" passes, and "A b"
     * fails because its length is only 3; a trailing ellipsis character passes regardless of
     * length.
     */
    private static boolean isSentence(String str) {
        if (isNonWesternLanguage()) {
            return true;
        }
        String trimmedString = str.trim();
        if (trimmedString.endsWith("\u2026")) {
            return true;
        }
        boolean hasMinimumLength = trimmedString.length() > 3;
        boolean isMoreThanASingleWord = trimmedString.contains(" ");
        return hasMinimumLength && isMoreThanASingleWord;
    }

    private static boolean doesNotStartWithPleaseAndWouldYouLike(String str) {
        String language = Locale.getDefault().getLanguage();
        if (Locale.ENGLISH.getLanguage().equals(language)) {
            // The prefix tests are case-sensitive, so a lower-case "please" passes.
            return !str.startsWith("Please") && !str.startsWith("Would you like");
        } else if (Locale.GERMAN.getLanguage().equals(language)) {
            return !str.startsWith("Bitte") && !str.startsWith("M\u00f6chten Sie");
        } else {
            return true;
        }
    }

    private static boolean isWesternLanguage() {
        return WESTERN_LANGUAGES.contains(Locale.getDefault().getLanguage());
    }

    private static boolean isNonWesternLanguage() {
        return !isWesternLanguage();
    }

    private static boolean endsWithPeriod(String str) {
        if (isNonWesternLanguage()) {
            return false;
        }
        return str.endsWith(".");
    }

    private static boolean endsWithPunctuationMark(String str) {
        int length;
        // Null or empty text has no ending mark; only '.', '!' and '?' count, so a trailing
        // ellipsis character passes.
        if (str == null || (length = str.length()) == 0) {
            return false;
        }

        char lastChar = str.charAt(length - 1);
        return lastChar == '.' || lastChar == '!' || lastChar == '?';
    }

    private static boolean endsWithQuestionMark(String str) {
        return str.endsWith("?");
    }

}

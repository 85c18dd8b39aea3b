/*
 * Holds string constants whose values appear in StyleChecker's WARNING text "Style check KEY
 * failed", so a log line matches its constant by name. StyleChecker.isIgnored doesn't look at the
 * key. The only way to silence checks is therefore the checker logger's level, which silences all
 * of them at once.
 */
package com.jgoodies.dialogs.core;

/**
 * The keys of the core style checks, as passed to the StyleChecker; each key is its own name.
 */
public final class JSDLCoreStyleChecks {

    /**
     * Ties in with CommandValue.isCommitOnly: values such as OK or CANCEL close a pane and so may
     * not stand as an additional button.
     */
    public static final String ADDITIONAL_BUTTON_IS_NOT_COMMIT
            = "ADDITIONAL_BUTTON_IS_NOT_COMMIT";
    public static final String BUTTON_TEXTS_NOT_BLANK
            = "BUTTON_TEXTS_NOT_BLANK";
    public static final String BUTTON_TEXTS_UNIQUE
            = "BUTTON_TEXTS_UNIQUE";
    public static final String BUTTON_TEXT_SPELLING
            = "BUTTON_TEXT_SPELLING";
    public static final String COMMIT_BUTTONS_NOT_EMPTY
            = "COMMIT_BUTTONS_NOT_EMPTY";
    /**
     * Ties in with CommandValue.getGroup, where lower groups come first; for example OK (group 3)
     * precedes CANCEL (group 5).
     */
    public static final String COMMIT_BUTTON_ORDER
            = "COMMIT_BUTTON_ORDER";
    public static final String ERRORS_ARE_NEVER_OK
            = "ERRORS_ARE_NEVER_OK";
    public static final String LABELING_MAIN_INSTRUCTION_HAS_MNEMONIC
            = "LABELING_MAIN_INSTRUCTION_HAS_MNEMONIC";
    public static final String MAIN_INSTRUCTION_DOES_NOT_END_WITH_PERIOD
            = "MAIN_INSTRUCTION_DOES_NOT_END_WITH_PERIOD";
    public static final String MAIN_INSTRUCTION_DOES_NOT_START_WITH_PLEASE_OR_WOULD_YOU_LIKE
            = "MAIN_INSTRUCTION_DOES_NOT_START_WITH_PLEASE_OR_WOULD_YOU_LIKE";
    public static final String MAIN_INSTRUCTION_ELLIPSIS_SUFFIX_IS_CHARACTER_NOT_THREE_DOTS
            = "MAIN_INSTRUCTION_ELLIPSIS_SUFFIX_IS_CHARACTER_NOT_THREE_DOTS";
    public static final String MAIN_INSTRUCTION_IS_QUESTION_IN_QUESTION_MESSAGES
            = "MAIN_INSTRUCTION_IS_QUESTION_IN_QUESTION_MESSAGES";
    public static final String MAIN_INSTRUCTION_IS_SENTENCE
            = "MAIN_INSTRUCTION_IS_SENTENCE";
    public static final String MAIN_INSTRUCTION_MUST_NOT_REPEAT_WINDOW_TITLE
            = "MAIN_INSTRUCTION_MUST_NOT_REPEAT_WINDOW_TITLE";
    public static final String MAIN_INSTRUCTION_NULL_OR_NOT_BLANK
            = "MAIN_INSTRUCTION_NULL_OR_NOT_BLANK";
    public static final String MAIN_INSTRUCTION_TRIMMED
            = "MAIN_INSTRUCTION_TRIMMED";
    public static final String META_OPTION_ENCLOSED_IN_PARENTHESES
            = "META_OPTION_ENCLOSED_IN_PARENTHESES";
    public static final String SUPPLEMENTAL_INSTRUCTION_TRIMMED
            = "SUPPLEMENTAL_INSTRUCTION_TRIMMED";
    public static final String TAB_TITLE_TRIMMED
            = "TAB_TITLE_TRIMMED";
    public static final String WINDOW_PARENT_NOT_NULL
            = "WINDOW_PARENT_NOT_NULL";
    public static final String WINDOW_TITLE_DOES_NOT_END_WITH_PUNCTUATION_MARK
            = "WINDOW_TITLE_DOES_NOT_END_WITH_PUNCTUATION_MARK";
    public static final String WINDOW_TITLE_NOT_BLANK
            = "WINDOW_TITLE_NOT_BLANK";
    public static final String WINDOW_TITLE_TRIMMED
            = "WINDOW_TITLE_TRIMMED";
    public static final String WIZARD_PAGE_MAIN_INSTRUCTION_NOT_BLANK
            = "WIZARD_PAGE_MAIN_INSTRUCTION_NOT_BLANK";


    /**
     * Private, since the class only holds constants.
     */
    private JSDLCoreStyleChecks() {
    }

}

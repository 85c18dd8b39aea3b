package com.jgoodies.dialogs.core;

import com.jgoodies.common.swing.MnemonicUtils;

/**
 * The standard commands of a pane's command bar. Texts come from the core resources; the group
 * gives the order of commit buttons (lower groups first), and commit-only values close a pane
 * and so may not stand as an additional button.
 */
public enum CommandValue {

    BACK        ("common.wizard.back",   1, false),
    NEXT        ("common.wizard.next",   2, false),
    FINISH      ("common.wizard.finish", 3, true),
    /**
     * FINISH, OK, SAVE and SAVE_ANYWAY share group 3; OK (3) comes before CANCEL (5).
     */
    OK          ("common.ok",            3, true),
    SAVE        ("common.save",          3, true),
    SAVE_ANYWAY ("common.save_anyway",   3, true),
    DONT_SAVE   ("common.dont_save",     4, true),
    DISCARD     ("common.discard",       4, true),
    CANCEL      ("common.cancel",        5, true),
    CLOSE       ("common.close",         5, true),
    /**
     * Group 6 puts APPLY last; it isn't commit-only, so it may stand as an additional button.
     */
    APPLY       ("common.apply",         6, false);


    private final String key;
    private final int group;
    private final boolean commitOnly;


    CommandValue(String key, int group, boolean commitOnly) {
        this.key = key;
        this.group = group;
        this.commitOnly = commitOnly;
    }


    /**
     * @return the localized text with the mnemonic marker, for example "&amp;Save"
     */
    public String getMarkedText() {
        // Throws MissingResourceException if the key is missing from the bundle.
        return CoreDialogResources.getString(key);
    }

    /**
     * @return the localized text without the mnemonic marker, for example "Save"
     */
    public String getText() {
        // Derived on each call from the marked text, so it follows the current locale.
        return MnemonicUtils.plainText(getMarkedText());
    }

    public int getGroup() {
        return group;
    }

    public boolean isCommitOnly() {
        return commitOnly;
    }

}

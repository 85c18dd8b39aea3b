package com.jgoodies.dialogs.core;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * The kind of message a pane shows; all types but PLAIN have a main instruction icon from the
 * look and feel's option pane icons.
 */
public enum MessageType {

    PLAIN(null),
    QUESTION("OptionPane.questionIcon"),
    /**
     * Uses the warning icon, not the question icon.
     */
    QUESTION_CRITICAL("OptionPane.warningIcon"),
    ERROR("OptionPane.errorIcon");


    private final String iconKey;


    MessageType(String iconKey) {
        this.iconKey = iconKey;
    }


    /**
     * @return the look and feel's icon for this type, or {@code null} for PLAIN
     */
    public Icon getIcon() {
        // Also null if the look and feel defines no icon for the key.
        return iconKey == null ? null : UIManager.getIcon(iconKey);
    }

}

package com.jgoodies.dialogs.core;

/**
 * The model of a pane's verification check box, for example "Don't ask me again".
 */
public interface Verification {

    /**
     * Tells whether the check box is ticked.
     */
    boolean isSelected();

    void setSelected(boolean selected);

    /**
     * @return the check box text, with an optional mnemonic marker
     */
    String getMarkedText();

}

package com.jgoodies.dialogs.core;

/**
 * Standardized preferred pane widths in dialog units; NONE leaves the width to the content.
 */
public enum PreferredWidth {

    /**
     * Zero means no preferred width; dialog units scale with the font.
     */
    NONE(0),
    SMALL(200),
    MEDIUM(280);


    private final int dluValue;


    PreferredWidth(int dluValue) {
        this.dluValue = dluValue;
    }


    public int getDluValue() {
        return dluValue;
    }

}

// Stand-in for the outside library's TextComponentUtils: a small working replacement written from its callers here.
package com.jgoodies.components.util;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.text.ParseException;

import javax.swing.JFormattedTextField;

public final class TextComponentUtils {

    private TextComponentUtils() {
        // Static helpers only
    }

    /**
     * Commits the pending edit of the focused formatted text field, if any and if valid,
     * so that a command sees the value the user has typed.
     */
    public static void commitImmediately() {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (owner instanceof JFormattedTextField) {
            try {
                ((JFormattedTextField) owner).commitEdit();
            } catch (ParseException e) {
                // An invalid edit stays uncommitted.
            }
        }
    }
}

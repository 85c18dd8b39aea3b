// Stand-in for the outside library's FocusTraversalUtils: a small working replacement written from its callers here.
package com.jgoodies.common.swing.focus;

import java.awt.Component;

import javax.swing.JComponent;

/** Marks components that should not receive the initial focus. */
public final class FocusTraversalUtils {

    private static final String POOR_DEFAULT_FOCUS_OWNER_KEY = "FocusTraversalUtils.poorDefaultFocusOwner";

    private FocusTraversalUtils() {
        // Static helpers only
    }

    /**
     * Marks the component as a poor default focus owner, for example a check box in a dialog:
     * {@link JGLayoutFocusTraversalPolicy} skips it when it looks for the default component.
     */
    public static void markAsPoorDefaultFocusOwner(JComponent c) {
        c.putClientProperty(POOR_DEFAULT_FOCUS_OWNER_KEY, Boolean.TRUE);
    }

    static boolean isPoorDefaultFocusOwner(Component c) {
        return c instanceof JComponent
                && Boolean.TRUE.equals(((JComponent) c).getClientProperty(POOR_DEFAULT_FOCUS_OWNER_KEY));
    }
}

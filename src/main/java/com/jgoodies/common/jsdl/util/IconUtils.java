package com.jgoodies.common.jsdl.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;

/**
 * Helper methods for icons.
 */
public final class IconUtils {

    private IconUtils() {
    }


    /**
     * Returns an icon that paints the area of the given icon inside the insets.
     */
    public static Icon crop(Icon icon, Insets cropInsets) {
        // A copy, so later changes to the given insets don't change the cropped icon.
        Insets insets = (Insets) cropInsets.clone();
        return new Icon() {
            @Override
            public int getIconWidth() {
                return icon.getIconWidth() - insets.left - insets.right;
            }

            @Override
            public int getIconHeight() {
                return icon.getIconHeight() - insets.top - insets.bottom;
            }

            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                // Clipping a copy leaves the caller's Graphics unchanged; the copy is disposed
                // after painting.
                Graphics g2 = g.create();
                g2.clipRect(x, y, getIconWidth(), getIconHeight());
                // Shifted by left and top, so the inner area lands at (x, y) and the clip hides
                // the margins.
                icon.paintIcon(c, g2, x - insets.left, y - insets.top);
                g2.dispose();
            }
        };
    }

}

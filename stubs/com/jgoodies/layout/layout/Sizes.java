// Stand-in for the outside library's Sizes: a small working replacement written from its callers here.
package com.jgoodies.layout.layout;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.UIManager;

/**
 * Constant sizes and dialog unit conversion. A horizontal dialog unit is a quarter of the
 * default label font's average character width, a vertical one an eighth of its height.
 */
public final class Sizes {

    public static final ConstantSize ZERO = new ConstantSize(0, false);
    public static final ConstantSize DLU3 = dlu(3);
    public static final ConstantSize DLU5 = dlu(5);
    public static final ConstantSize DLU9 = dlu(9);
    public static final ConstantSize DLU14 = dlu(14);

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final Component METRICS_SOURCE = new Canvas();

    private Sizes() {}

    public static ConstantSize dlu(int value) {
        return new ConstantSize(value, true);
    }

    /** The component is not read: a dialog unit has one size, as in the layout. */
    public static int dialogUnitXAsPixel(int dlu, Component c) {
        return (int) Math.round(dlu * dialogUnit(true));
    }

    public static int dialogUnitYAsPixel(int dlu, Component c) {
        return (int) Math.round(dlu * dialogUnit(false));
    }

    /** Pixels per dialog unit for the default label font. */
    static double dialogUnit(boolean horizontal) {
        FontMetrics fm = METRICS_SOURCE.getFontMetrics(UIManager.getFont("Label.font"));
        return horizontal
                ? fm.stringWidth(ALPHABET) / (double) ALPHABET.length() / 4
                : fm.getHeight() / 8.0;
    }
}

// Stand-in for the outside library's ConstantSize: a small working replacement written from its callers here.
package com.jgoodies.layout.layout;

import java.util.Locale;

/**
 * A fixed size in pixels or dialog units, such as "7dlu", "2epx", "0px" or "200" (pixels).
 */
public final class ConstantSize {

    private final double value;
    private final boolean dlu;

    ConstantSize(double value, boolean dlu) {
        this.value = value;
        this.dlu = dlu;
    }

    public static ConstantSize decode(String encoded) {
        String s = encoded.trim().toLowerCase(Locale.ENGLISH);
        if (s.endsWith("dlu")) {
            return new ConstantSize(Double.parseDouble(s.substring(0, s.length() - 3)), true);
        }
        // Effective pixels are plain pixels here.
        String number = s.endsWith("epx") ? s.substring(0, s.length() - 3)
                : s.endsWith("px") ? s.substring(0, s.length() - 2) : s;
        // Points, inches, millimeters and centimeters fail to parse here, though the library reads
        // them.
        return new ConstantSize(Double.parseDouble(number), false);
    }

    /** The size in pixels; dialog units are horizontal (x) or vertical (y) ones. */
    public int pixelSize(boolean horizontal) {
        return (int) Math.round(dlu ? value * Sizes.dialogUnit(horizontal) : value);
    }
}

// Stand-in for the outside library's Paddings: a small working replacement written from its callers here.
package com.jgoodies.layout.factories;

import com.jgoodies.layout.layout.ConstantSize;

import javax.swing.border.EmptyBorder;

/**
 * Empty borders from sizes in pixels or dialog units.
 */
public final class Paddings {

    private Paddings() {}

    /** The padding from "top, left, bottom, right", e.g. "0, 0, 0, 7dlu", after String.format. */
    public static EmptyBorder createPadding(String fmt, Object... args) {
        String[] sizes = String.format(fmt, args).split(",");
        return createPadding(ConstantSize.decode(sizes[0]), ConstantSize.decode(sizes[1]),
                ConstantSize.decode(sizes[2]), ConstantSize.decode(sizes[3]));
    }

    public static EmptyBorder createPadding(ConstantSize top, ConstantSize left, ConstantSize bottom, ConstantSize right) {
        return new EmptyBorder(top.pixelSize(false), left.pixelSize(true), bottom.pixelSize(false), right.pixelSize(true));
    }
}

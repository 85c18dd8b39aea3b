// Stand-in for the outside library's CellConstraints: a small working replacement written from its callers here.
package com.jgoodies.layout.layout;

import java.awt.Insets;
import java.util.Locale;

/**
 * Where a component sits in a FormLayout: its first column and row (1-based), the spans, its
 * alignment in the cell and insets (may be negative) that shrink or widen the cell.
 */
public final class CellConstraints {

    /** Takes the alignment of the cell's column or row specification. */
    public static final Alignment DEFAULT = new Alignment("default", 0);
    public static final Alignment FILL = new Alignment("fill", 0);
    public static final Alignment LEFT = new Alignment("left", 0);
    public static final Alignment RIGHT = new Alignment("right", 2);
    public static final Alignment CENTER = new Alignment("center", 1);
    public static final Alignment TOP = new Alignment("top", 0);
    public static final Alignment BOTTOM = new Alignment("bottom", 2);

    final int x, y, w, h;
    final Alignment hAlign, vAlign;
    final Insets insets;

    public CellConstraints(int x, int y, int w, int h, Alignment hAlign, Alignment vAlign, Insets insets) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.hAlign = hAlign;
        this.vAlign = vAlign;
        this.insets = insets;
    }

    public CellConstraints(int x, int y, int w, int h, Alignment hAlign, Alignment vAlign) {
        this(x, y, w, h, hAlign, vAlign, new Insets(0, 0, 0, 0));
    }

    /** Alignments encoded as "horizontal, vertical", e.g. "right, top". */
    public CellConstraints(int x, int y, int w, int h, String alignments) {
        // A "default" half decodes to null in this stub; the library reads it as DEFAULT.
        this(x, y, w, h, Alignment.decode(alignments.split(",")[0]), Alignment.decode(alignments.split(",")[1]));
    }

    /** A component's alignment in its cell: at the start, centered, at the end, or filling it. */
    public static final class Alignment {

        private final String name;
        /** 0 start, 1 center, 2 end: the share of free space, in halves, before the component. */
        final int position;

        private Alignment(String name, int position) {
            this.name = name;
            this.position = position;
        }

        /** The alignment named, "f" for fill, or null if the text names none ("default" is a size). */
        static Alignment decode(String encoded) {
            // Only "f" is read in short form here; the library also reads l, r, c, t and b.
            switch (encoded.trim().toLowerCase(Locale.ENGLISH)) {
                case "fill": case "f": return FILL;
                case "left": return LEFT;
                case "right": return RIGHT;
                case "center": return CENTER;
                case "top": return TOP;
                case "bottom": return BOTTOM;
                default: return null;
            }
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

// Stand-in for the outside library's ColumnSpec: a small working replacement written from its callers here.
package com.jgoodies.layout.layout;

/**
 * A FormLayout column; alignment defaults to fill.
 */
public final class ColumnSpec extends FormSpec {

    private ColumnSpec(String encoded) {
        super(true, encoded);
    }

    private ColumnSpec(ConstantSize gap) {
        super(true, gap);
    }

    public static ColumnSpec decode(String encoded) {
        return new ColumnSpec(encoded);
    }

    public static ColumnSpec createGap(ConstantSize gap) {
        return new ColumnSpec(gap);
    }

    static ColumnSpec[] decodeSpecs(String encoded) {
        return split(encoded).stream().map(ColumnSpec::new).toArray(ColumnSpec[]::new);
    }
}

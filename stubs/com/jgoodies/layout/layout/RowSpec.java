// Stand-in for the outside library's RowSpec: a small working replacement written from its callers here.
package com.jgoodies.layout.layout;

/**
 * A FormLayout row; alignment defaults to center.
 */
public final class RowSpec extends FormSpec {

    private RowSpec(String encoded) {
        super(false, encoded);
    }

    public static RowSpec decode(String encoded) {
        return new RowSpec(encoded);
    }

    static RowSpec[] decodeSpecs(String encoded) {
        return split(encoded).stream().map(RowSpec::new).toArray(RowSpec[]::new);
    }
}

// Stand-in for the outside library's FormSpecs: a small working replacement written from its callers here.
package com.jgoodies.layout.layout;

/**
 * Frequently used specifications.
 */
public final class FormSpecs {

    /** A button column: the button's preferred width, but at least 50dlu. */
    public static final ColumnSpec BUTTON_COLSPEC = ColumnSpec.decode("$button");

    private FormSpecs() {}
}

// Stand-in for the outside library's CC: a small working replacement written from its callers here.
package com.jgoodies.layout.factories;

import com.jgoodies.layout.layout.CellConstraints;

/**
 * Short factory methods for cell constraints.
 */
public final class CC {

    private CC() {}

    public static CellConstraints xy(int col, int row) {
        return new CellConstraints(col, row, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT);
    }
}

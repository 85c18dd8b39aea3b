// Stand-in for the outside library's FormLayout: a small working replacement written from its callers here.
package com.jgoodies.layout.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out components in a grid of columns and rows described by specifications; each component
 * takes the cells given by its CellConstraints. Extra space goes to the growing columns and rows
 * by weight; with too little space, sizes fall back from preferred toward minimum.
 */
public final class FormLayout implements LayoutManager2 {

    private final List<FormSpec> columns;
    private final List<FormSpec> rows;
    private final Map<Component, CellConstraints> constraints = new HashMap<>();
    private final List<int[]> columnGroups = new ArrayList<>();
    private boolean honorsVisibility = true;

    public FormLayout(ColumnSpec[] columns, RowSpec[] rows) {
        this.columns = new ArrayList<>(Arrays.asList(columns));
        this.rows = new ArrayList<>(Arrays.asList(rows));
    }

    public FormLayout(String encodedColumns, String encodedRows) {
        this(ColumnSpec.decodeSpecs(encodedColumns), RowSpec.decodeSpecs(encodedRows));
    }

    public void appendColumn(ColumnSpec column) {
        columns.add(column);
    }

    /** Gives the columns (1-based) the same width, the widest of them. */
    public void addColumnGroup(int... groupedColumns) {
        columnGroups.add(groupedColumns);
    }

    /** With true (the default) invisible components take no space. */
    public void setHonorsVisibility(boolean honorsVisibility) {
        this.honorsVisibility = honorsVisibility;
    }

    // LayoutManager2 *********************************************************

    @Override
    public void addLayoutComponent(Component comp, Object cellConstraints) {
        // This stub takes only CellConstraints, so a String gives a ClassCastException; the
        // library also parses encoded String constraints.
        constraints.put(comp, (CellConstraints) cellConstraints);
    }

    /**
     * This stub ignores the call, unlike the library, which throws UnsupportedOperationException.
     */
    @Override
    public void addLayoutComponent(String name, Component comp) {
        // Components need CellConstraints; see addLayoutComponent(Component, Object).
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    @Override
    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    @Override
    public void invalidateLayout(Container parent) {
        // Nothing cached.
    }

    /**
     * Columns first, so that components whose preferred height depends on their width (wrapping
     * text) have their final width when the rows are measured.
     */
    @Override
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            place(parent, true, origins(parent, true, in.left, parent.getWidth() - in.left - in.right));
            place(parent, false, origins(parent, false, in.top, parent.getHeight() - in.top - in.bottom));
        }
    }

    // Sizing *****************************************************************

    private Dimension layoutSize(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            return new Dimension(
                    Arrays.stream(sizes(parent, true, preferred)).sum() + in.left + in.right,
                    Arrays.stream(sizes(parent, false, preferred)).sum() + in.top + in.bottom);
        }
    }

    /** The preferred or minimum sizes of the columns (horizontal) or rows. */
    private int[] sizes(Container parent, boolean horizontal, boolean preferred) {
        List<FormSpec> specs = horizontal ? columns : rows;
        int[] measures = new int[specs.size()];
        List<Component> spanning = new ArrayList<>();
        for (Component c : parent.getComponents()) {
            CellConstraints cc = constraints.get(c);
            if (cc == null || honorsVisibility && !c.isVisible()) continue;
            int i = (horizontal ? cc.x : cc.y) - 1;
            if ((horizontal ? cc.w : cc.h) > 1) {
                spanning.add(c);
            } else {
                measures[i] = Math.max(measures[i], measure(c, cc, horizontal, specs.get(i).usesPreferred(preferred)));
            }
        }
        int[] sizes = new int[specs.size()];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = specs.get(i).size(measures[i]);
        }
        applyGroups(horizontal, sizes);
        // A component spanning several cells widens them when it doesn't fit: the growing ones
        // by weight, else the last one.
        for (Component c : spanning) {
            CellConstraints cc = constraints.get(c);
            int first = (horizontal ? cc.x : cc.y) - 1, end = first + (horizontal ? cc.w : cc.h);
            int missing = measure(c, cc, horizontal, preferred) - Arrays.stream(sizes, first, end).sum();
            if (missing > 0) {
                double[] shares = new double[sizes.length];
                for (int i = first; i < end; i++) shares[i] = specs.get(i).weight;
                if (Arrays.stream(shares).sum() == 0) shares[end - 1] = 1;
                distribute(sizes, shares, missing);
            }
        }
        applyGroups(horizontal, sizes);
        if (!preferred) {
            int[] pref = sizes(parent, horizontal, true);
            for (int i = 0; i < sizes.length; i++) sizes[i] = Math.min(sizes[i], pref[i]);
        }
        return sizes;
    }

    private void applyGroups(boolean horizontal, int[] sizes) {
        if (!horizontal) return;
        for (int[] group : columnGroups) {
            int max = Arrays.stream(group).map(col -> sizes[col - 1]).max().orElse(0);
            for (int col : group) sizes[col - 1] = max;
        }
    }

    private static int measure(Component c, CellConstraints cc, boolean horizontal, boolean preferred) {
        Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
        Insets in = cc.insets;
        return Math.max(0, horizontal ? d.width + in.left + in.right : d.height + in.top + in.bottom);
    }

    /** Adds the amount to the sizes in proportion to the shares, rounding so that it adds up. */
    private static void distribute(int[] sizes, double[] shares, int amount) {
        double total = Arrays.stream(shares).sum();
        if (total <= 0) return;
        double sum = 0;
        for (int i = 0; i < sizes.length; i++) {
            long before = Math.round(amount * sum / total);
            sum += shares[i];
            sizes[i] += (int) (Math.round(amount * sum / total) - before);
        }
    }

    /** The start of each column (row) and the end of the last one, sharing the available space. */
    private int[] origins(Container parent, boolean horizontal, int start, int available) {
        List<FormSpec> specs = horizontal ? columns : rows;
        int[] pref = sizes(parent, horizontal, true);
        int[] min = sizes(parent, horizontal, false);
        int prefTotal = Arrays.stream(pref).sum();
        int minTotal = Arrays.stream(min).sum();
        int[] sizes;
        double[] shares = new double[pref.length];
        if (available >= prefTotal) {
            sizes = pref;
            for (int i = 0; i < shares.length; i++) shares[i] = specs.get(i).weight;
            distribute(sizes, shares, available - prefTotal);
        } else {
            sizes = min;
            for (int i = 0; i < shares.length; i++) shares[i] = pref[i] - min[i];
            distribute(sizes, shares, Math.max(0, available - minTotal));
        }
        int[] origins = new int[sizes.length + 1];
        origins[0] = start;
        for (int i = 0; i < sizes.length; i++) origins[i + 1] = origins[i] + sizes[i];
        return origins;
    }

    /** Sets the components' x and width (horizontal) or y and height in their cells. */
    private void place(Container parent, boolean horizontal, int[] origins) {
        for (Component c : parent.getComponents()) {
            CellConstraints cc = constraints.get(c);
            if (cc == null || honorsVisibility && !c.isVisible()) continue;
            int first = (horizontal ? cc.x : cc.y) - 1, end = first + (horizontal ? cc.w : cc.h);
            int pos = origins[first] + (horizontal ? cc.insets.left : cc.insets.top);
            int cell = Math.max(0, origins[end] - pos - (horizontal ? cc.insets.right : cc.insets.bottom));
            CellConstraints.Alignment alignment = horizontal ? cc.hAlign : cc.vAlign;
            // By default a component fills the cells it spans, else it takes its spec's alignment.
            if (alignment == CellConstraints.DEFAULT) {
                alignment = end - first > 1 ? CellConstraints.FILL : (horizontal ? columns : rows).get(first).alignment;
            }
            int size = cell;
            if (alignment != CellConstraints.FILL) {
                Dimension pref = c.getPreferredSize();
                size = Math.min(cell, horizontal ? pref.width : pref.height);
                pos += alignment.position * (cell - size) / 2;
            }
            // A negative inset may move a component into the cells before it, not out of the container.
            pos = Math.max(origins[0], pos);
            if (horizontal) {
                c.setBounds(pos, c.getY(), size, c.getHeight());
            } else {
                c.setBounds(c.getX(), pos, c.getWidth(), size);
            }
        }
    }
}

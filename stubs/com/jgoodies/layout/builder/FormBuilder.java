// Stand-in for the outside library's FormBuilder: a small working replacement written from its callers here.
package com.jgoodies.layout.builder;

import com.jgoodies.layout.layout.CellConstraints;
import com.jgoodies.layout.layout.CellConstraints.Alignment;
import com.jgoodies.layout.layout.FormLayout;
import com.jgoodies.layout.util.FocusTraversalType;

import java.awt.Color;
import java.awt.Component;
import java.awt.ContainerOrderFocusTraversalPolicy;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.border.Border;

/**
 * Builds a panel laid out by a FormLayout: set columns and rows (String.format patterns), then
 * add components, each followed by its cell, e.g. {@code add(label).xy(1, 3)}. The panel is
 * non-opaque unless a background is set. A null component, or one added with a false condition,
 * is skipped.
 */
public final class FormBuilder {

    private final JPanel panel = new JPanel(null);
    private String columns;
    private String rows;
    private FormLayout layout;
    private FocusTraversalType focusTraversalType;

    public FormBuilder() {
        panel.setOpaque(false);
    }

    public FormBuilder columns(String fmt, Object... args) {
        columns = String.format(fmt, args);
        return this;
    }

    public FormBuilder rows(String fmt, Object... args) {
        rows = String.format(fmt, args);
        return this;
    }

    public FormBuilder background(Color background) {
        panel.setBackground(background);
        panel.setOpaque(true);
        return this;
    }

    public FormBuilder opaque(boolean opaque) {
        panel.setOpaque(opaque);
        return this;
    }

    public FormBuilder padding(Border padding) {
        panel.setBorder(padding);
        return this;
    }

    public FormBuilder honorsVisibility(boolean honorsVisibility) {
        layout().setHonorsVisibility(honorsVisibility);
        return this;
    }

    /** Gives the columns (1-based) the same width. */
    public FormBuilder columnGroup(int... groupedColumns) {
        layout().addColumnGroup(groupedColumns);
        return this;
    }

    public FormBuilder focusTraversalType(FocusTraversalType type) {
        focusTraversalType = type;
        return this;
    }

    public ComponentAdder add(Component component) {
        return new ComponentAdder(component);
    }

    public ComponentAdder add(boolean condition, Component component) {
        return new ComponentAdder(condition ? component : null);
    }

    public ComponentAdder addScrolled(Component component) {
        return add(new JScrollPane(component));
    }

    /** Adds the components stacked vertically with related gaps, all as wide as the widest. */
    public ComponentAdder addStack(JComponent... components) {
        FormBuilder stack = new FormBuilder()
                .columns("fill:pref")
                .rows("p" + ", $rg, p".repeat(Math.max(0, components.length - 1)));
        for (int i = 0; i < components.length; i++) {
            stack.add(components[i]).xy(1, 2 * i + 1);
        }
        return add(stack.build());
    }

    public JPanel build() {
        layout();
        if (focusTraversalType != null) {
            panel.setFocusTraversalPolicyProvider(true);
            panel.setFocusTraversalPolicy(focusTraversalType == FocusTraversalType.CONTAINER_ORDER
                    ? new ContainerOrderFocusTraversalPolicy()
                    : new LayoutFocusTraversalPolicy());
        }
        return panel;
    }

    private FormLayout layout() {
        if (layout == null) {
            layout = new FormLayout(columns, rows);
            panel.setLayout(layout);
        }
        return layout;
    }

    /** Places the added component in a cell and returns the builder. */
    public final class ComponentAdder {

        private final Component component;

        private ComponentAdder(Component component) {
            this.component = component;
        }

        public FormBuilder xy(int col, int row) {
            return xywh(col, row, 1, 1);
        }

        /** With alignments such as "right, top". */
        public FormBuilder xy(int col, int row, String alignments) {
            return xywh(col, row, 1, 1, alignments);
        }

        public FormBuilder xy(int col, int row, Alignment hAlign, Alignment vAlign) {
            return at(new CellConstraints(col, row, 1, 1, hAlign, vAlign));
        }

        public FormBuilder xyw(int col, int row, int colSpan) {
            return xywh(col, row, colSpan, 1);
        }

        public FormBuilder xyw(int col, int row, int colSpan, String alignments) {
            return xywh(col, row, colSpan, 1, alignments);
        }

        public FormBuilder xyw(int col, int row, int colSpan, Alignment hAlign, Alignment vAlign) {
            return at(new CellConstraints(col, row, colSpan, 1, hAlign, vAlign));
        }

        public FormBuilder xywh(int col, int row, int colSpan, int rowSpan) {
            return at(new CellConstraints(col, row, colSpan, rowSpan, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        }

        public FormBuilder xywh(int col, int row, int colSpan, int rowSpan, String alignments) {
            return at(new CellConstraints(col, row, colSpan, rowSpan, alignments));
        }

        public FormBuilder at(CellConstraints constraints) {
            if (component != null) {
                layout();
                panel.add(component, constraints);
            }
            return FormBuilder.this;
        }
    }
}

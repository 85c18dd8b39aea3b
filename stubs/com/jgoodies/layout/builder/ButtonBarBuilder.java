// Stand-in for the outside library's ButtonBarBuilder: a small working replacement written from its callers here.
package com.jgoodies.layout.builder;

import com.jgoodies.layout.internal.AbstractButtonPanelBuilder;
import com.jgoodies.layout.layout.ColumnSpec;
import com.jgoodies.layout.layout.ConstantSize;
import com.jgoodies.layout.layout.FormLayout;
import com.jgoodies.layout.layout.FormSpecs;
import com.jgoodies.layout.layout.RowSpec;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Builds a non-opaque bar of buttons, other components and gaps in one row, left to right.
 */
public final class ButtonBarBuilder extends AbstractButtonPanelBuilder<ButtonBarBuilder> {

    public ButtonBarBuilder() {
        super(new FormLayout(new ColumnSpec[0], new RowSpec[] { RowSpec.decode("center:pref") }), new JPanel(null));
    }

    /** Adds a button at least 50dlu wide. */
    @Override
    public ButtonBarBuilder addButton(JComponent button) {
        return addColumn(FormSpecs.BUTTON_COLSPEC, button);
    }

    /** Adds the buttons with related gaps between them. */
    @Override
    public ButtonBarBuilder addButton(JComponent... buttons) {
        for (int i = 0; i < buttons.length; i++) {
            if (i > 0) addRelatedGap();
            addButton(buttons[i]);
        }
        return this;
    }

    /** Adds a component with its preferred width. */
    public ButtonBarBuilder addFixed(JComponent component) {
        return addColumn(ColumnSpec.decode("pref"), component);
    }

    /** Adds a component that takes the extra width. */
    public ButtonBarBuilder addGrowing(JComponent component) {
        return addColumn(ColumnSpec.decode("fill:default:grow"), component);
    }

    public ButtonBarBuilder addGap(ConstantSize width) {
        getLayout().appendColumn(ColumnSpec.createGap(width));
        nextColumn();
        return this;
    }

    public ButtonBarBuilder addGrowingGap() {
        appendGrowingGapColumn();
        nextColumn();
        return this;
    }

    @Override
    public ButtonBarBuilder addRelatedGap() {
        appendRelatedComponentsGapColumn();
        nextColumn();
        return this;
    }

    @Override
    public ButtonBarBuilder addUnrelatedGap() {
        appendUnrelatedComponentsGapColumn();
        nextColumn();
        return this;
    }

    private ButtonBarBuilder addColumn(ColumnSpec spec, JComponent component) {
        getLayout().appendColumn(spec);
        add(component);
        nextColumn();
        return this;
    }
}

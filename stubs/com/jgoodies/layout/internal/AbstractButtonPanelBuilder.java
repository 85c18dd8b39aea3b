// Stand-in for the outside library's AbstractButtonPanelBuilder: a small working replacement written from its callers here.
package com.jgoodies.layout.internal;

import com.jgoodies.layout.factories.CC;
import com.jgoodies.layout.layout.ColumnSpec;
import com.jgoodies.layout.layout.FormLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Builds a non-opaque one-row panel of buttons and gaps, appending a column for each.
 *
 * @param <B> the concrete builder type, returned for chaining
 */
public abstract class AbstractButtonPanelBuilder<B extends AbstractButtonPanelBuilder<B>> {

    private final FormLayout layout;
    private final JPanel panel;
    private int column = 1;

    protected AbstractButtonPanelBuilder(FormLayout layout, JPanel panel) {
        this.layout = layout;
        this.panel = panel;
        panel.setLayout(layout);
        panel.setOpaque(false);
    }

    protected FormLayout getLayout() {
        return layout;
    }

    protected JPanel getPanel() {
        return panel;
    }

    /** Adds the component at the current column in row 1. */
    protected void add(JComponent component) {
        panel.add(component, CC.xy(column, 1));
    }

    protected void nextColumn() {
        column++;
    }

    protected void appendGrowingGapColumn() {
        layout.appendColumn(ColumnSpec.decode("0:grow"));
    }

    protected void appendRelatedComponentsGapColumn() {
        layout.appendColumn(ColumnSpec.decode("$rg"));
    }

    protected void appendUnrelatedComponentsGapColumn() {
        layout.appendColumn(ColumnSpec.decode("$ug"));
    }

    protected abstract B addRelatedGap();

    protected abstract B addUnrelatedGap();

    protected abstract B addButton(JComponent button);

    protected abstract B addButton(JComponent... buttons);

    public JPanel build() {
        return panel;
    }
}

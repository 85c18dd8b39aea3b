// Stand-in for the outside library's ListViewBuilder: a small working replacement written from its callers here.
package com.jgoodies.layout.builder;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Builds a list view (scrolled unless it already is a scroll pane) with a bar of buttons below
 * it, left-aligned.
 */
public final class ListViewBuilder {

    private JComponent listView;
    private JComponent[] listBar = {};

    public ListViewBuilder listView(JComponent listView) {
        this.listView = listView;
        return this;
    }

    public ListViewBuilder listBar(JComponent... buttons) {
        this.listBar = buttons;
        return this;
    }

    public JComponent build() {
        return new FormBuilder()
                .columns("fill:default:grow")
                .rows("fill:default:grow, $rg, p")
                .add(listView instanceof JScrollPane ? listView : new JScrollPane(listView)).xy(1, 1)
                .add(new ButtonBarBuilder().addButton(listBar).build()).xy(1, 3)
                .build();
    }
}

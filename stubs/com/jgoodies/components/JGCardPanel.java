// Stand-in for the outside library's JGCardPanel: a small working replacement written from its callers here.
package com.jgoodies.components;

import java.awt.CardLayout;

import javax.swing.JPanel;

/** A panel with a {@link CardLayout}: add cards with {@code add(name, component)}, show one by name. */
public class JGCardPanel extends JPanel {

    public JGCardPanel() {
        super(new CardLayout());
    }

    public void showCard(String name) {
        ((CardLayout) getLayout()).show(this, name);
    }
}

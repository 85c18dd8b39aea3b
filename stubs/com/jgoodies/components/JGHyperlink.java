// Stand-in for the outside library's JGHyperlink: a small working replacement written from its callers here.
package com.jgoodies.components;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/** A button for an action that looks like a link: no border, no filled content area, link colour, hand cursor. */
public class JGHyperlink extends JButton {

    private static final Color LINK_COLOR = new Color(0x0066CC);

    /**
     * @param action the action that provides the text and is performed on click
     * @param underlined whether the link text is underlined
     */
    public JGHyperlink(Action action, boolean underlined) {
        super(action);
        setBorder(BorderFactory.createEmptyBorder());
        setMargin(new Insets(0, 0, 0, 0));
        setBorderPainted(false);
        setContentAreaFilled(false);
        setHorizontalAlignment(SwingConstants.LEADING);
        setForeground(LINK_COLOR);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        if (underlined) {
            setFont(getFont().deriveFont(Map.of(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON)));
        }
    }
}

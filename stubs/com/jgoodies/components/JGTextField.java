// Stand-in for the outside library's JGTextField: a small working replacement written from its callers here.
package com.jgoodies.components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.FocusEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.text.BadLocationException;

/**
 * A text field that paints a greyed prompt while it is empty and, unless the prompt is
 * visible when focused, not focused.
 */
public class JGTextField extends JTextField {

    private String prompt;
    private boolean promptVisibleWhenFocused;

    public void setPrompt(String prompt) {
        this.prompt = prompt;
        repaint();
    }

    public void setPromptVisibleWhenFocused(boolean visible) {
        this.promptVisibleWhenFocused = visible;
        repaint();
    }

    @Override
    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (prompt == null || getDocument().getLength() > 0 || (hasFocus() && !promptVisibleWhenFocused)) {
            return;
        }
        Rectangle2D r;
        try {
            r = modelToView2D(0);
        } catch (BadLocationException e) {
            return;
        }
        if (r == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        Color grey = getDisabledTextColor();
        g2.setColor(grey != null ? grey : Color.GRAY);
        g2.setFont(getFont());
        float baseline = (float) r.getY() + g2.getFontMetrics().getAscent();
        BasicGraphicsUtils.drawString(this, g2, prompt, (float) r.getX(), baseline);
        g2.dispose();
    }
}

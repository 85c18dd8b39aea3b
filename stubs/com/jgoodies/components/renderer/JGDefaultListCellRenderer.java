// Stand-in for the outside library's JGDefaultListCellRenderer: a small working replacement written from its callers here.
package com.jgoodies.components.renderer;

import java.awt.Component;
import java.util.function.Function;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** A default list cell renderer that shows the text a formatter makes of each non-null value. */
public class JGDefaultListCellRenderer extends DefaultListCellRenderer {

    private final Function<Object, String> formatter;

    @SuppressWarnings("unchecked")
    public <T> JGDefaultListCellRenderer(Function<? super T, String> formatter) {
        this.formatter = (Function<Object, String>) formatter;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        String text = value == null ? "" : formatter.apply(value);
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}

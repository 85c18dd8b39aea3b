// Stand-in for the outside library's Listeners: a small working replacement written from its callers here.
package com.jgoodies.common.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/** Creates listeners from lambdas and method references. */
public final class Listeners {

    private Listeners() {
        // Static factories only
    }

    /** Returns a mouse listener that calls the handler on each left-button double click. */
    public static MouseListener mouseDoubleClicked(Consumer<MouseEvent> handler) {
        return new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                    handler.accept(e);
                }
            }
        };
    }

    /** Returns a list data listener that calls the handler for added, removed and changed intervals. */
    public static ListDataListener listData(Consumer<ListDataEvent> handler) {
        return new ListDataListener() {
            @Override
            public void intervalAdded(ListDataEvent e) {
                handler.accept(e);
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
                handler.accept(e);
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
                handler.accept(e);
            }
        };
    }
}

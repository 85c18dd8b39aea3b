package com.jgoodies.dialogs.core.util;

import com.jgoodies.dialogs.core.pane.AbstractStyledPane;

import java.awt.Component;
import java.awt.Window;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Finds the window and the pane of an event and moves the focus within a pane.
 */
public final class JSDLUtils {

    private JSDLUtils() {
    }


    /**
     * Returns the window of the event's source, or null.
     */
    public static Window getWindowFor(EventObject evt) {
        // A null event or a source that is neither a window nor a component yields null.
        Object source = evt == null ? null : evt.getSource();
        if (source instanceof Window) {
            return (Window) source;
        }
        return source instanceof Component ? SwingUtilities.getWindowAncestor((Component) source) : null;
    }


    /**
     * Returns the pane that holds the event's source, or the pane shown in the source window;
     * null if there is none.
     */
    public static AbstractStyledPane<?> getPaneFor(EventObject evt) {
        Object source = evt.getSource();
        // A window's content pane takes the place of the window, so a dialog whose content pane is
        // the styled pane resolves to that pane.
        if (source instanceof RootPaneContainer) {
            source = ((RootPaneContainer) source).getContentPane();
        }
        if (source instanceof AbstractStyledPane) {
            return (AbstractStyledPane<?>) source;
        }
        return source instanceof Component
                ? (AbstractStyledPane<?>) SwingUtilities.getAncestorOfClass(AbstractStyledPane.class, (Component) source)
                : null;
    }


    /**
     * Closes the pane that holds the event's source as a commit with its default command.
     */
    public static void closePaneFor(EventObject evt) {
        AbstractStyledPane<?> pane = getPaneFor(evt);
        if (pane != null) {
            pane.close(pane.getDefaultCommand());
        }
    }


    /**
     * Moves the focus to the default button if it is enabled, else to the first enabled
     * button, else to the container.
     */
    public static void transferFocusToDefaultOwner(Component container, JButton[] buttons, JButton defaultButton) {
        // A disabled default button falls through to the other buttons.
        if (defaultButton != null && defaultButton.isEnabled()) {
            defaultButton.requestFocusInWindow();
            return;
        }
        // Buttons are tried in array order. An empty array goes straight to the container.
        for (JButton button : buttons) {
            if (button.isEnabled()) {
                button.requestFocusInWindow();
                return;
            }
        }
        // Reached only when no listed button is enabled.
        container.requestFocusInWindow();
    }

}

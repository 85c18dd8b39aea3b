package com.jgoodies.common.jsdl.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.accessibility.AccessibleContext;
import javax.swing.Action;

/**
 * Builds an action from a handler, a marked text and an optional accessible name.
 * The accessible name is stored under the key {@link AccessibleContext#ACCESSIBLE_NAME_PROPERTY}
 * ("AccessibleName"); code that makes a button from the action copies it to the button's
 * accessible context.
 */
public final class ActionBuilder {

    private ActionListener handler;
    private String markedText;
    private String accessibleName;


    /**
     * Must be set before the built action is performed; it is called for every action event.
     */
    public ActionBuilder handler(ActionListener handler) {
        this.handler = handler;
        return this;
    }

    public ActionBuilder text(String markedText) {
        this.markedText = markedText;
        return this;
    }

    public ActionBuilder accessibleName(String accessibleName) {
        this.accessibleName = accessibleName;
        return this;
    }

    /**
     * Each call builds a new action from the current settings, so one builder can build several
     * actions.
     */
    public Action build() {
        // Captured in a local, so a later call to handler(...) doesn't change actions already
        // built.
        ActionListener listener = handler;
        Action action = new AbstractMnemonicAction(markedText) {
            @Override
            public void actionPerformed(ActionEvent e) {
                listener.actionPerformed(e);
            }
        };
        // A null name is stored as null, which leaves the key unset.
        action.putValue(AccessibleContext.ACCESSIBLE_NAME_PROPERTY, accessibleName);
        return action;
    }

}

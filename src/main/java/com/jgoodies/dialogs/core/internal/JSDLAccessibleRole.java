package com.jgoodies.dialogs.core.internal;

import javax.accessibility.AccessibleRole;

/**
 * Accessible roles of this library's panes that the JDK doesn't define.
 */
public final class JSDLAccessibleRole extends AccessibleRole {

    public static final JSDLAccessibleRole WIZARD_PANE = new JSDLAccessibleRole("wizard pane");

    public static final JSDLAccessibleRole PROPERTY_PANE = new JSDLAccessibleRole("property pane");


    /**
     * Private, so the constants above are the only instances.
     */
    private JSDLAccessibleRole(String key) {
        super(key);
    }

}

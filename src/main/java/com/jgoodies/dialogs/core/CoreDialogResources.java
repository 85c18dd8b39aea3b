package com.jgoodies.dialogs.core;

import java.util.ResourceBundle;

/**
 * Reads the texts of the core package from the bundle {@code CoreDialogResources.properties}.
 */
public final class CoreDialogResources {

    /**
     * The base name is the class name, so the properties file lies beside this class in its
     * package.
     */
    private static final String BUNDLE_NAME = CoreDialogResources.class.getName();

    // Properties only, so the bundle lookup doesn't try this class as a ResourceBundle.
    private static final ResourceBundle.Control CONTROL
            = ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES);


    private CoreDialogResources() {
    }


    /**
     * @throws java.util.MissingResourceException if the key is missing
     */
    public static String getString(String key) {
        // Looked up per call for the current default locale; the JDK caches the bundle.
        return ResourceBundle.getBundle(BUNDLE_NAME, CONTROL).getString(key);
    }

}

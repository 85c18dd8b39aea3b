// Stand-in for the outside library's ApplicationContext: a small working replacement written from its callers here.
package com.jgoodies.application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.prefs.Preferences;

/** Holds the application's resource map (resources/Application.properties) and the class maps. */
public class ApplicationContext {

    private final ResourceMap resourceMap = new ResourceMap(null, Application.class);

    private final Map<Class<?>, ResourceMap> classMaps = new ConcurrentHashMap<>();

    ApplicationContext() {
    }

    public ResourceMap getResourceMap() {
        return resourceMap;
    }

    ResourceMap getResourceMap(Class<?> c) {
        return classMaps.computeIfAbsent(c, k -> new ResourceMap(resourceMap, k));
    }

    /** The user preferences node of this application (node "/com/jgoodies/application"). */
    public Preferences getUserPreferences() {
        return Preferences.userNodeForPackage(Application.class);
    }

}

// Stand-in for the outside library's Application: a small working replacement written from its callers here.
package com.jgoodies.application;

/**
 * The application singleton; it gives access to the context and to the resource maps of classes.
 */
public class Application {

    private static Application instance;

    private final ApplicationContext context = new ApplicationContext();

    public static synchronized Application getInstance() {
        if (instance == null) {
            instance = new Application();
        }
        return instance;
    }

    public ApplicationContext getContext() {
        return context;
    }

    /**
     * Returns the resource map of the given class, loaded from
     * {@code <package>/resources/<SimpleName>.properties}, with the application's map as parent.
     */
    public static ResourceMap getResourceMap(Class<?> c) {
        return getInstance().getContext().getResourceMap(c);
    }

}

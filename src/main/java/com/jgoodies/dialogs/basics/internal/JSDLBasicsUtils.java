package com.jgoodies.dialogs.basics.internal;

import com.jgoodies.application.Application;
import com.jgoodies.common.resource.StringAndIconResourceAccessor;

/**
 * Provides miscellaneous utility methods for the basic dialogs.
 *
 */
public final class JSDLBasicsUtils {

    private JSDLBasicsUtils() {
    }

    /**
     * Resolves through the application singleton on every call, so an Application instance with a
     * context must exist before any lookup.
     */
    public static StringAndIconResourceAccessor getDefaultResources() {
        return Application.getInstance().getContext().getResourceMap();
    }

    /**
     * Looks up and returns the application's title text via the resource access.
     *
     * @return the application's title
     */
    public static String getApplicationTitle() {
        return getDefaultResources().getString("application.title");
    }

}

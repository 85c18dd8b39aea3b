/*
 * Holds process-wide dialog defaults in static fields: a default close handler, which is null
 * until first set, and whether dialogs are resizable, which is true unless changed.
 */
package com.jgoodies.dialogs.core;

import com.jgoodies.common.base.Preconditions;

public final class JSDLCoreSetup {

    private static CloseHandler defaultCloseHandler = null;
    private static boolean resizableDefault = true;



    private JSDLCoreSetup() {
    }



    public static CloseHandler getDefaultCloseHandler() {
        return defaultCloseHandler;
    }

    /**
     * Null is rejected, so once a handler is set it can be replaced but not cleared.
     */
    public static void setDefaultCloseHandler(CloseHandler closeHandler) {
        defaultCloseHandler = Preconditions.checkNotNull(closeHandler, "The %s must not be null.", "default CloseHandler");
    }



    public static boolean getDialogResizableDefault() {
        return resizableDefault;
    }


    public static void setDialogResizableDefault(boolean resizable) {
        resizableDefault = resizable;
    }
}

package com.jgoodies.dialogs.core;

import java.util.EventObject;

/**
 * Decides about a request to close a pane, for example from the window's close box.
 * To let the pane close, an implementation runs the given post operation.
 */
public interface CloseRequestHandler {

    /**
     * A post operation that does nothing.
     */
    Runnable NO_OPERATION = () -> {};


    /**
     * Not running postOperation keeps the pane open.
     */
    void onPaneClosing(EventObject e, Runnable postOperation);

}

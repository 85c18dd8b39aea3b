package com.jgoodies.dialogs.core;

import com.jgoodies.dialogs.core.pane.AbstractStyledPane;

/**
 * Closes a pane, for example by disposing or hiding its window.
 *
 * @see JSDLCoreSetup#setDefaultCloseHandler(CloseHandler)
 */
public interface CloseHandler {

    /**
     * Takes a pane of any type argument, so one handler serves all panes.
     */
    void close(AbstractStyledPane<?> pane);

}

// Stand-in for the outside library's DelayedPropertyChangeHandler: a small working replacement written from its callers here.
package com.jgoodies.binding.beans;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Timer;

/**
 * Hands a change to the target once no further change came for the delay: every change restarts
 * a non-repeating Swing timer, which then passes the last event to the target on the event
 * dispatch thread.
 */
public class DelayedPropertyChangeHandler implements PropertyChangeListener {

    private final Timer timer;
    private volatile PropertyChangeEvent lastEvent;

    public DelayedPropertyChangeHandler(PropertyChangeListener target, int delayMillis, boolean coalesce) {
        timer = new Timer(delayMillis, e -> target.propertyChange(lastEvent));
        timer.setRepeats(false);
        timer.setCoalesce(coalesce);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        lastEvent = evt;
        timer.restart();
    }

    /** Drops a pending change. */
    public void stop() {
        timer.stop();
    }

}

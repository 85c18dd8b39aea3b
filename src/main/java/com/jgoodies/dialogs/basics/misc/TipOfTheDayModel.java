package com.jgoodies.dialogs.basics.misc;

import java.net.URL;

/**
 * Provides the tips shown by the {@link TipOfTheDayPane}.
 */
public interface TipOfTheDayModel {

    /**
     * Moves on to the next tip and returns its URL.
     *
     * @return the URL of the next tip
     */
    URL nextTip();

}

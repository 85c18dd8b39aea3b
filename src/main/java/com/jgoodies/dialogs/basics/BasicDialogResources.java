package com.jgoodies.dialogs.basics;

/**
 * Anchors the resource map of the basic dialogs: its texts and icons are in
 * {@code resources/BasicDialogResources.properties} beside this class.
 */
public final class BasicDialogResources {

    /**
     * Never instantiated; only anchors the resource location.
     */
    private BasicDialogResources() {
    }

}

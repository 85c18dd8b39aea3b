package com.jgoodies.dialogs.basics.choice;

import java.util.List;

/**
 * Holds the items (and their indices) that a multiple selection dialog returns, together with the
 * flag whether the dialog has been cancelled.
 *
 * @param <V> the type of the items
 */
public final class ListReturnValue<V> {

    private final boolean cancelled;
    private final List<V> includedItems;
    private final int[] includedIndices;

    /**
     * The list and array are stored as passed, not copied, so changes by either side show through.
     */
    public ListReturnValue(boolean cancelled, List<V> includedItems, int[] includedIndices) {
        this.cancelled = cancelled;
        this.includedItems = includedItems;
        this.includedIndices = includedIndices;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public List<V> getIncludedItems() {
        return includedItems;
    }

    /**
     * Returns the stored array itself.
     */
    public int[] getIncludedIndices() {
        return includedIndices;
    }

}

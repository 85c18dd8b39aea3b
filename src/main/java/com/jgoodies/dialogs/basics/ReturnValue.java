package com.jgoodies.dialogs.basics;

/**
 * Holds the value a dialog returns, together with the flag whether the dialog has been cancelled.
 *
 * @param <V> the type of the returned value
 */
public final class ReturnValue<V> {

    private final boolean cancelled;
    private final V value;

    /**
     * The value is stored as passed; both fields are final.
     */
    public ReturnValue(boolean cancelled, V value) {
        this.cancelled = cancelled;
        this.value = value;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public V getValue() {
        return value;
    }

}

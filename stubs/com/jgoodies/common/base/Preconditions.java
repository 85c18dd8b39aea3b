// Stand-in for the outside library's Preconditions: a small working replacement written from its callers here.
package com.jgoodies.common.base;

/**
 * Checks arguments and state; each failure message is formatted with the given arguments.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, String message, Object... args) {
        if (reference == null) {
            throw new NullPointerException(Strings.get(message, args));
        }
        return reference;
    }

    /** Null throws a NullPointerException; empty or whitespace an IllegalArgumentException. */
    public static String checkNotBlank(String str, String message, Object... args) {
        checkNotNull(str, message, args);
        checkArgument(Strings.isNotBlank(str), message, args);
        return str;
    }

    public static <T> T[] checkNotNullOrEmpty(T[] array, String message, Object... args) {
        checkNotNull(array, message, args);
        checkArgument(array.length > 0, message, args);
        return array;
    }

    public static void checkArgument(boolean expression, String message, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(Strings.get(message, args));
        }
    }

    public static void checkState(boolean expression, String message, Object... args) {
        if (!expression) {
            throw new IllegalStateException(Strings.get(message, args));
        }
    }

}

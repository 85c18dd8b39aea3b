// Stand-in for the outside library's Strings: a small working replacement written from its callers here.
package com.jgoodies.common.base;

public final class Strings {

    private Strings() {
    }

    /** Formats the text with the arguments; null stays null, and without arguments the text is returned as is. */
    public static String get(String str, Object... args) {
        return str == null || args == null || args.length == 0 ? str : String.format(str, args);
    }

    /** True for null, empty and whitespace-only strings. */
    public static boolean isBlank(String str) {
        return str == null || str.isBlank();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /** True for null and for strings without leading or trailing whitespace. */
    public static boolean isTrimmed(String str) {
        return str == null || str.strip().length() == str.length();
    }

}

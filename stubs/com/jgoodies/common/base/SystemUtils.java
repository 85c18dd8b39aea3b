// Stand-in for the outside library's SystemUtils: a small working replacement written from its callers here.
package com.jgoodies.common.base;

public final class SystemUtils {

    public static final boolean IS_OS_MAC = System.getProperty("os.name", "").startsWith("Mac");

    private SystemUtils() {
    }

}

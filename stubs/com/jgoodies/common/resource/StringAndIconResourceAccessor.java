// Stand-in for the outside library's StringAndIconResourceAccessor: a small working replacement written from its callers here.
package com.jgoodies.common.resource;

import javax.swing.Icon;

/** Looks up texts (formatted with optional arguments) and icons by key. */
public interface StringAndIconResourceAccessor {

    String getString(String key, Object... args);

    Icon getIcon(String key);

}

// Stand-in for the outside library's FocusTraversalType: a small working replacement written from its callers here.
package com.jgoodies.layout.util;

/**
 * How a built panel orders focus traversal: by the components' positions on screen
 * (the default) or in the order they were added to the container.
 */
public enum FocusTraversalType {
    LAYOUT_ORDER,
    CONTAINER_ORDER
}

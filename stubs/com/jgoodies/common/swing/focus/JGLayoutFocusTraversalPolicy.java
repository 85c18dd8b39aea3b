// Stand-in for the outside library's JGLayoutFocusTraversalPolicy: a small working replacement written from its callers here.
package com.jgoodies.common.swing.focus;

import java.awt.Component;
import java.awt.Container;

import javax.swing.LayoutFocusTraversalPolicy;

/**
 * A layout focus traversal policy whose default component is the first component in traversal
 * order that is not marked as poor default focus owner; the first component if all are marked.
 */
public class JGLayoutFocusTraversalPolicy extends LayoutFocusTraversalPolicy {

    @Override
    public Component getDefaultComponent(Container root) {
        Component first = getFirstComponent(root);
        Component c = first;
        while (c != null && FocusTraversalUtils.isPoorDefaultFocusOwner(c)) {
            c = getComponentAfter(root, c);
            if (c == first) {
                return first;
            }
        }
        return c != null ? c : first;
    }
}

package com.jgoodies.dialogs.core.internal;

import com.jgoodies.dialogs.core.AspectRatio;
import com.jgoodies.dialogs.core.PreferredWidth;
import com.jgoodies.dialogs.core.pane.property.PropertyPane;

/**
 * The base of the builders of property panes: the pane is created at once and configured by
 * the fluent methods.
 */
public abstract class BasicPropertyPaneBuilder<P extends PropertyPane, B extends BasicPropertyPaneBuilder<P, B>>
        extends AbstractPaneBuilder<P, B> {

    protected final P pane;


    protected BasicPropertyPaneBuilder() {
        // Called while the superclass constructs, before the subclass's own fields are
        // initialized, so implementations must not rely on them.
        pane = createPane();
    }


    protected abstract P createPane();


    public B preferredWidth(PreferredWidth preferredWidth) {
        pane.setPreferredWidth(preferredWidth.getDluValue());
        return self();
    }


    public B aspectRatio(AspectRatio aspectRatio) {
        pane.setAspectRatio(aspectRatio.getValue());
        return self();
    }


    /**
     * Returns the same pane each time; later fluent calls still change it.
     */
    public P build() {
        return pane;
    }

}

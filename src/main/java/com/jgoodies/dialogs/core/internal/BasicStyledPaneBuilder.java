/*
 * Creates its pane once in the constructor, so every fluent method writes straight onto that pane
 * and build returns it.
 */
package com.jgoodies.dialogs.core.internal;

import com.jgoodies.dialogs.core.AspectRatio;
import com.jgoodies.dialogs.core.PreferredWidth;
import com.jgoodies.dialogs.core.pane.StyledPane;

/**
 * The base of the builders of styled panes: the pane is created at once and configured by
 * the fluent methods.
 */
public abstract class BasicStyledPaneBuilder<P extends StyledPane, B extends BasicStyledPaneBuilder<P, B>>
        extends AbstractPaneBuilder<P, B> {

    protected final P pane;


    protected BasicStyledPaneBuilder() {
        // createPane runs during this constructor, before the subclass's own fields are
        // initialized, so an override must not depend on them.
        pane = createPane();
    }


    protected abstract P createPane();


    /**
     * Replaces any commit buttons the pane had and rebuilds its command bar.
     */
    public B commitCommands(Object... commitObjects) {
        pane.setCommitCommands(commitObjects);
        return self();
    }


    public B marginContentTop(int dlu) {
        pane.getVisualConfiguration().setMarginContentTop(dlu);
        return self();
    }


    public B preferredWidth(PreferredWidth preferredWidth) {
        pane.setPreferredWidth(preferredWidth.getDluValue());
        return self();
    }


    public B aspectRatio(AspectRatio aspectRatio) {
        pane.setAspectRatio(aspectRatio.getValue());
        return self();
    }


    /**
     * Each call returns the same instance, so builder calls made after build keep changing that
     * pane.
     */
    public P build() {
        return pane;
    }

}

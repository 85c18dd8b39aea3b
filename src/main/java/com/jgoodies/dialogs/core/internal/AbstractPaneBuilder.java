/*
 * Builds a pane's modal dialog from settings collected by fluent setters, each returning the
 * builder as its own subtype through self(). createDialog turns the owner into a window and has
 * the pane create an application-modal dialog. It then clamps the pane's packed size between the
 * minimum and maximum sizes and centers the dialog on that window. The showDialog variants call
 * setVisible(true) on that modal dialog, which returns only after the dialog closes. They then
 * read the pane's cancelled flag or commit value, so every setting must be made before one of them
 * is called.
 */
package com.jgoodies.dialogs.core.internal;

import com.jgoodies.common.base.Strings;
import com.jgoodies.dialogs.core.JSDLCoreSetup;
import com.jgoodies.dialogs.core.pane.AbstractStyledPane;
import com.jgoodies.dialogs.core.util.JSDLUtils;

import java.awt.Component;
import java.awt.Dialog.ModalityType;
import java.awt.Dimension;
import java.awt.Window;
import java.util.EventObject;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * The base of the builders that show a pane in a modal dialog: owner, title, resizability
 * and size limits of the dialog.
 *
 * @param <P> the type of the pane shown
 * @param <B> the type of the builder, returned by the fluent methods
 */
public abstract class AbstractPaneBuilder<P extends AbstractStyledPane<?>, B extends AbstractPaneBuilder<P, B>> {

    private Component owner;
    protected String title;
    private Boolean resizable;
    /**
     * Null means no lower limit; otherwise it is applied to the dialog and also enlarges the
     * packed size.
     */
    private Dimension minimumSize;
    /**
     * Null means no upper limit; otherwise it is applied to the dialog and also shrinks the packed
     * size.
     */
    private Dimension maximumSize;


    public B owner(Component owner) {
        this.owner = owner;
        return self();
    }


    /**
     * The event is turned into its window right away; a later call to either owner method replaces
     * it.
     */
    public B owner(EventObject evt) {
        return owner(JSDLUtils.getWindowFor(evt));
    }


    /**
     * The title is formatted once, here, so later changes to the arguments are not reflected.
     */
    public B title(String text, Object... args) {
        title = Strings.get(text, args);
        return self();
    }


    protected String getTitle() {
        return title;
    }


    protected B resizable(boolean resizable) {
        this.resizable = resizable;
        return self();
    }


    /**
     * Answers whether resizable has been set; if not, the dialog follows the setup's default.
     */
    protected final boolean resizableSet() {
        return resizable != null;
    }


    protected B minimumSize(Dimension minimumSize) {
        this.minimumSize = minimumSize;
        return self();
    }


    protected B minimumSize(int minimumWidth, int minimumHeight) {
        return minimumSize(new Dimension(minimumWidth, minimumHeight));
    }


    protected B maximumSize(Dimension maximumSize) {
        this.maximumSize = maximumSize;
        return self();
    }


    protected B maximumSize(int maximumWidth, int maximumHeight) {
        return maximumSize(new Dimension(maximumWidth, maximumHeight));
    }


    // Showing ***************************************************************

    protected JDialog createDialog(P pane) {
        // A null owner stays null and a window is used as is. Any other component is replaced by
        // the window that contains it, which is null if it isn't in one yet.
        Window window = owner == null || owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner);
        JDialog dialog = pane.createDialog(window, getTitle(), ModalityType.APPLICATION_MODAL,
                resizableSet() ? resizable : JSDLCoreSetup.getDialogResizableDefault());
        // Example: a packed size of 300x200 with a minimum of 400x150 becomes 400x200, and a
        // maximum of 350x500 then makes it 350x200. If the minimum exceeds the maximum, the
        // maximum wins because it is applied last.
        Dimension size = dialog.getSize();
        if (minimumSize != null) {
            dialog.setMinimumSize(minimumSize);
            size.width = Math.max(size.width, minimumSize.width);
            size.height = Math.max(size.height, minimumSize.height);
        }
        if (maximumSize != null) {
            dialog.setMaximumSize(maximumSize);
            size.width = Math.min(size.width, maximumSize.width);
            size.height = Math.min(size.height, maximumSize.height);
        }
        // The clamped size is set before centering, so the location is computed for the final
        // size.
        dialog.setSize(size);
        // With a null window the dialog is centered on the screen.
        dialog.setLocationRelativeTo(window);
        return dialog;
    }


    protected void showDialog(P pane) {
        createDialog(pane).setVisible(true);
    }


    /**
     * The cancelled flag is read only after setVisible returns, that is, after the modal dialog
     * has closed.
     */
    protected boolean showDialogReturnCancelled(P pane) {
        showDialog(pane);
        return pane.isCancelled();
    }


    protected boolean showDialogReturnProceed(P pane) {
        return !showDialogReturnCancelled(pane);
    }


    /**
     * A null result means either a cancel or a commit value that is itself null.
     */
    protected Object showDialogReturnCommitValueOrNullIfCancelled(P pane) {
        return showDialogReturnCancelled(pane) ? null : pane.getCommitValue();
    }


    /**
     * The cast holds as long as each subclass passes its own type as B.
     */
    @SuppressWarnings("unchecked")
    protected final B self() {
        return (B) this;
    }

}

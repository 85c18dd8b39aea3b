package com.jgoodies.dialogs.core.pane.form;

import com.jgoodies.dialogs.core.CloseRequestHandler;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

/**
 * Describes the Save/Accept, Cancel and optional Apply commands of a {@link FormPane}.
 * As a {@link CloseRequestHandler} it also decides whether the pane may close.
 * Changes of the bound properties "acceptText" and "applyEnabled" are reported to
 * the registered listeners.
 *
 * @see AbstractFormPaneModel
 */
public interface FormPaneModel extends CloseRequestHandler {

    /**
     * @return the text of the Save/Accept command; may be marked with a mnemonic
     */
    String getAcceptText();

    /**
     * @return whether the pane shows an Apply command; read once, when the pane is created
     */
    boolean isApplyVisible();

    /**
     * Whether Apply can be pressed now; changes are reported as "applyEnabled".
     */
    boolean isApplyEnabled();

    /**
     * Called for the Save/Accept command.
     */
    void onAcceptPerformed(ActionEvent e);

    void onApplyPerformed(ActionEvent e);

    void onCancelPerformed(ActionEvent e);

    /**
     * Listeners get changes of "acceptText" and "applyEnabled".
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

}

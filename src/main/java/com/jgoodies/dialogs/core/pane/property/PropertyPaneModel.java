package com.jgoodies.dialogs.core.pane.property;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

/**
 * Describes the OK, Cancel and optional Apply commands of a {@link PropertyPane}.
 * Changes of the bound property "applyEnabled" are reported to the registered listeners.
 *
 * @see com.jgoodies.dialogs.core.internal.PropertyPaneAction
 */
public interface PropertyPaneModel {

    /**
     * @return whether the pane shows an Apply command; read once, when the pane is created
     */
    boolean isApplyVisible();

    /**
     * Read when the Apply action is created and on each "applyEnabled" or unnamed change.
     */
    boolean isApplyEnabled();

    /**
     * Called with pending text edits already committed, before the pane closes.
     */
    void onOKPerformed(ActionEvent e);

    void onApplyPerformed(ActionEvent e);

    void onCancelPerformed(ActionEvent e);

    /**
     * Listeners get changes of "applyEnabled".
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

}

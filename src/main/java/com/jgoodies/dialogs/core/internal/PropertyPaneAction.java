package com.jgoodies.dialogs.core.internal;

import com.jgoodies.common.jsdl.action.AbstractMnemonicAction;
import com.jgoodies.components.util.TextComponentUtils;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.pane.property.PropertyPaneModel;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

/**
 * The OK, Cancel or Apply action of a property pane: commits pending text edits and
 * delegates to the {@link PropertyPaneModel}. The Apply action's enablement follows the
 * model's "applyEnabled" property. The actions do not close the pane; its commit buttons do.
 */
public final class PropertyPaneAction extends AbstractMnemonicAction {

    private final CommandValue commandValue;
    private final PropertyPaneModel model;


    private PropertyPaneAction(CommandValue commandValue, PropertyPaneModel model) {
        super(commandValue.getMarkedText());
        this.commandValue = commandValue;
        this.model = model;
        // Only Apply follows the model; OK and Cancel keep the enablement they start with.
        if (commandValue == CommandValue.APPLY) {
            setEnabled(model.isApplyEnabled());
            model.addPropertyChangeListener(this::onPropertyChange);
        }
    }


    /**
     * Returns the OK and Cancel actions, followed by an Apply action if the model's Apply
     * is visible; all delegate to the given model.
     *
     * @param model the model to delegate to
     * @return the commit objects of a property pane
     */
    public static Object[] createOKCancelApplyActionsFor(PropertyPaneModel model) {
        PropertyPaneAction okAction = new PropertyPaneAction(CommandValue.OK, model);
        PropertyPaneAction cancelAction = new PropertyPaneAction(CommandValue.CANCEL, model);
        // Apply visibility is read once here; later changes to the model don't add or remove the
        // action.
        return model.isApplyVisible()
                ? new Object[] { okAction, cancelAction, new PropertyPaneAction(CommandValue.APPLY, model) }
                : new Object[] { okAction, cancelAction };
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        // Runs first so that the model sees the latest text edits.
        TextComponentUtils.commitImmediately();
        if (commandValue == CommandValue.OK) {
            model.onOKPerformed(e);
        } else if (commandValue == CommandValue.CANCEL) {
            model.onCancelPerformed(e);
        } else {
            model.onApplyPerformed(e);
        }
    }


    private void onPropertyChange(PropertyChangeEvent evt) {
        // A null name means that several properties may have changed.
        String propertyName = evt.getPropertyName();
        if (propertyName == null || propertyName.equals("applyEnabled")) {
            setEnabled(model.isApplyEnabled());
        }
    }

}

package com.jgoodies.dialogs.core.pane.wizard;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A page of a {@link WizardPane}: its model, content and main instruction.
 *
 * @see DefaultWizardPage
 * @see WizardPageBuilder
 */
public interface WizardPage {

    /**
     * Must not return null: WizardModel.setWizardPage calls the life-cycle methods on the result
     * directly.
     */
    WizardPageModel getPageModel();

    JComponent getPageContent();

    String getMainInstructionText();

    Icon getMainInstructionIcon();

    /**
     * @return whether the main instruction is shown as the label of the content
     */
    boolean getMainInstructionLabelsContent();

    /**
     * @return the component shown left of the command buttons, or null
     */
    JComponent getAdditionalCommandContent();

    /**
     * @return the component that gets the focus when the page is shown, or null
     */
    JComponent getDefaultFocusOwner();

}

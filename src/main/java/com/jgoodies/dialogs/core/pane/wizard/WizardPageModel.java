package com.jgoodies.dialogs.core.pane.wizard;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

/**
 * Describes the commands of a wizard page: visibility, enablement and texts of the Back,
 * Next, Finish and Cancel buttons, what they do, and how the page reacts to being shown.
 * Changes of the bound enablement and text properties ("nextEnabled", "nextText", ...) are
 * reported to the registered listeners.
 *
 * @see AbstractWizardPageModel
 * @see WizardPane
 */
public interface WizardPageModel {

    /**
     * The commands of a wizard page, for example to name its default command.
     */
    enum PageCommand {
        /**
         * A null from getDefaultCommand means that none of these commands is the default.
         */
        BACK, NEXT, FINISH, CANCEL
    }


    // Page Life Cycle ********************************************************

    void onPageActivating();

    /**
     * Runs after the wizard model has stored this page and fired "wizardPage". onPageActivating
     * runs before both.
     */
    void onPageActivated();

    /**
     * Runs on the old page before the new page's onPageActivating.
     */
    void onPageDeactivating();


    // Properties *************************************************************

    WizardModel getWizardModel();

    /**
     * @return whether the wizard may be cancelled without asking the user
     */
    boolean isCancelAllowed();

    boolean isBackEnabled();

    boolean isBackVisible();

    boolean isNextEnabled();

    boolean isNextVisible();

    String getNextText();

    boolean isFinishEnabled();

    boolean isFinishVisible();

    String getFinishText();

    boolean isCancelEnabled();

    boolean isCancelVisible();

    String getCancelText();

    /**
     * Returns the command of the default button: Next if it is visible, else Finish if it
     * is visible, else null.
     */
    default PageCommand getDefaultCommand() {
        // Next wins when Next and Finish are both visible. Enablement is not considered, so a
        // disabled but visible command can still be the default.
        if (isNextVisible()) {
            return PageCommand.NEXT;
        }
        return isFinishVisible() ? PageCommand.FINISH : null;
    }


    // Commands ***************************************************************

    void onBackPerformed(ActionEvent evt);

    void onNextPerformed(ActionEvent evt);

    void onFinishPerformed(ActionEvent evt);

    void onCancelPerformed(ActionEvent evt);

    /**
     * Handles a request to close the wizard's window, for example from its close box.
     */
    void onWindowClosing(EventObject evt);


    // Listeners **************************************************************

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

}

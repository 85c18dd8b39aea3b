package com.jgoodies.dialogs.core.pane.wizard;

import com.jgoodies.common.bean.Bean;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.pane.AbstractStyledPane;
import com.jgoodies.dialogs.core.util.JSDLUtils;

import java.util.EventObject;

/**
 * Holds the current page of a wizard in the bound property "wizardPage" and closes the
 * wizard's pane on Finish and Cancel. A page change tells the old page's model that it is
 * being deactivated and the new page's model that it is being activated and was activated.
 * Subclasses may add the data shared by the pages.
 *
 * @see WizardPane
 * @see WizardPageModel
 */
public class WizardModel extends Bean {

    public static final String PROPERTY_WIZARD_PAGE = "wizardPage";

    private WizardPage wizardPage;


    public WizardPage getWizardPage() {
        return wizardPage;
    }


    public void setWizardPage(WizardPage newPage) {
        WizardPage oldPage = getWizardPage();
        // Setting the same page again, including null over null, runs no life-cycle calls and
        // fires no event.
        if (oldPage == newPage) {
            return;
        }
        // The order is: old page deactivating, new page activating, store and fire, then
        // activated. So "wizardPage" listeners see the new page before its onPageActivated runs.
        if (oldPage != null) {
            // A non-null page must return a non-null page model, since it is called without a
            // check.
            oldPage.getPageModel().onPageDeactivating();
        }
        if (newPage != null) {
            newPage.getPageModel().onPageActivating();
        }
        wizardPage = newPage;
        firePropertyChange(PROPERTY_WIZARD_PAGE, oldPage, newPage);
        if (newPage != null) {
            newPage.getPageModel().onPageActivated();
        }
    }


    /**
     * Closes the pane of the event's source as committed with {@link CommandValue#FINISH}.
     */
    public void onFinishPerformed(EventObject evt) {
        JSDLUtils.getPaneFor(evt).close(CommandValue.FINISH);
    }


    /**
     * Closes the pane of the event's source as cancelled.
     */
    public void onCancelPerformed(EventObject evt) {
        AbstractStyledPane<?> pane = JSDLUtils.getPaneFor(evt);
        // The close value comes from the pane, so Cancel closes with whatever cancel command that
        // pane holds.
        pane.close(pane.getCancelCommand());
    }

}

package com.jgoodies.dialogs.core.pane.wizard;

/**
 * A page model of a linear wizard: Back goes to the page it came from, which
 * {@link #goNext()} records, and Next goes to the page set with {@link #setNextPage(WizardPage)}.
 */
public class DefaultWizardPageModel extends AbstractWizardPageModel<WizardModel> {

    /**
     * Both start as null. Setting them does not change the current page; they are only read
     * through getBackPage and getNextPage.
     */
    private WizardPage previousPage;
    private WizardPage nextPage;


    public DefaultWizardPageModel(WizardModel wizardModel, Buttons buttons) {
        super(wizardModel, buttons);
    }


    public void setPreviousPage(WizardPage previousPage) {
        this.previousPage = previousPage;
    }


    public void setNextPage(WizardPage nextPage) {
        this.nextPage = nextPage;
    }


    @Override
    protected WizardPage getBackPage() {
        return previousPage;
    }


    @Override
    protected WizardPage getNextPage() {
        return nextPage;
    }

}

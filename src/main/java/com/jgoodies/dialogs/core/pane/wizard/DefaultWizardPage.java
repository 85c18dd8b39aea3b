/*
 * Keeps each value that a WizardPage exposes in a plain field with a public setter. The setters do
 * no checks and fire no change events, so a change made while the page is shown is seen only when
 * a caller reads the getter again. Every field starts as null or false until it is set.
 * getPageModel returns the narrower type M, which still satisfies the interface.
 */
package com.jgoodies.dialogs.core.pane.wizard;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A {@link WizardPage} that holds its values in fields.
 *
 * @param <M> the type of the page model
 * @see WizardPageBuilder
 */
public class DefaultWizardPage<M extends WizardPageModel> implements WizardPage {

    /**
     * Typed as M so callers get their own model type back without a cast. WizardModel calls
     * lifecycle methods on this model when the page becomes current or is left, so a page needs
     * its model set before that happens.
     */
    private M pageModel;
    private JComponent pageContent;
    private String mainInstructionText;
    private Icon mainInstructionIcon;
    /**
     * False unless set, so the main instruction is not used as the content's label by default.
     */
    private boolean mainInstructionLabelsContent;
    private JComponent additionalCommandContent;
    private JComponent defaultFocusOwner;


    @Override
    public M getPageModel() {
        return pageModel;
    }

    public void setPageModel(M pageModel) {
        this.pageModel = pageModel;
    }

    @Override
    public JComponent getPageContent() {
        return pageContent;
    }

    public void setPageContent(JComponent pageContent) {
        this.pageContent = pageContent;
    }

    @Override
    public String getMainInstructionText() {
        return mainInstructionText;
    }

    public void setMainInstructionText(String mainInstructionText) {
        this.mainInstructionText = mainInstructionText;
    }

    @Override
    public Icon getMainInstructionIcon() {
        return mainInstructionIcon;
    }

    public void setMainInstructionIcon(Icon mainInstructionIcon) {
        this.mainInstructionIcon = mainInstructionIcon;
    }

    @Override
    public boolean getMainInstructionLabelsContent() {
        return mainInstructionLabelsContent;
    }

    public void setMainInstructionLabelsContent(boolean mainInstructionLabelsContent) {
        this.mainInstructionLabelsContent = mainInstructionLabelsContent;
    }

    @Override
    public JComponent getAdditionalCommandContent() {
        return additionalCommandContent;
    }

    public void setAdditionalCommandContent(JComponent additionalCommandContent) {
        this.additionalCommandContent = additionalCommandContent;
    }

    @Override
    public JComponent getDefaultFocusOwner() {
        return defaultFocusOwner;
    }

    public void setDefaultFocusOwner(JComponent defaultFocusOwner) {
        this.defaultFocusOwner = defaultFocusOwner;
    }

}

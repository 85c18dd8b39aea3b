/*
 * Builds one DefaultWizardPage, created in the constructor and changed in place by each fluent
 * call. build() requires that a page model and page content were set, passes the main instruction
 * text to the style checker, and returns that same page instance. The page is returned directly,
 * so calling build() twice yields the same object, and later builder calls still change it.
 */
package com.jgoodies.dialogs.core.pane.wizard;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.base.Strings;
import com.jgoodies.common.jsdl.util.IconUtils;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.dialogs.core.internal.JSDLCoreStyleChecker;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Helps building instances of {@link WizardPage} with an efficient fluent API.
 *
 */
public final class WizardPageBuilder {

	public WizardPageBuilder model(WizardPageModel model) {
		page.setPageModel(model);
		return this;
	}

	public WizardPageBuilder mainInstructionIcon(Icon icon) {
		page.setMainInstructionIcon(icon);
		return this;
	}

	/**
	 * @param icon the main instruction icon
	 * @param cropInsets insets to be applied to crop the icon
	 * @return this builder
	 */
	public WizardPageBuilder mainInstructionIcon(Icon icon, Insets cropInsets) {
		// The icon is cropped by the given insets before it is stored; the uncropped icon is not
		// kept on the page.
		page.setMainInstructionIcon(IconUtils.crop(icon, cropInsets));
		return this;
	}

	public WizardPageBuilder mainInstructionText(String text, Object... args) {
		// The text and args are combined by Strings.get before being set on the page.
		page.setMainInstructionText(Strings.get(text, args));
		return this;
	}

	public WizardPageBuilder mainInstructionLabelsContent(boolean b) {
		page.setMainInstructionLabelsContent(b);
		return this;
	}

	public WizardPageBuilder content(JComponent c) {
		page.setPageContent(c);
		return this;
	}

	public WizardPageBuilder content(String plainOrHTMLText, Object... args) {
		// The combined text becomes a static text component from the current component factory and
		// replaces any content set earlier.
		JComponent c = JGComponentFactory.getCurrent().createStaticText(
				Strings.get(plainOrHTMLText, args));
		page.setPageContent(c);
		return this;
	}

	public WizardPageBuilder additionalCommandContent(JComponent c) {
		page.setAdditionalCommandContent(c);
		return this;
	}

	public WizardPageBuilder defaultFocusOwner(JComponent c) {
		page.setDefaultFocusOwner(c);
		return this;
	}

	public WizardPage build() {
		// Model and content are required here. The main instruction text is only handed to the
		// style checker.
		Preconditions.checkNotNull(page.getPageModel(), "The %s must not be null.", "page model");
		Preconditions.checkNotNull(page.getPageContent(), "The %s must not be null.", "page content");
		JSDLCoreStyleChecker.getInstance().checkWizardPageMainInstructionNotBlank(page.getMainInstructionText());
		return page;
	}


	// Instance fields ************************************************************

	private final DefaultWizardPage<WizardPageModel> page;


	// Instance creation **********************************************************

	/**
	 * Constructs a WizardPageBuilder with a new, empty page.
	 *
	 */
	public WizardPageBuilder() {
		// The type argument is WizardPageModel, so model() accepts any page model implementation.
		page = new DefaultWizardPage<WizardPageModel>();
	}

}

package com.jgoodies.dialogs.core.pane.wizard;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.jsdl.action.ActionBean;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.CoreDialogResources;
import com.jgoodies.dialogs.core.PreferredWidth;
import com.jgoodies.dialogs.core.pane.task.TaskPaneBuilder;

import java.awt.event.ActionEvent;
import java.util.EventObject;

/**
 * An abstract base class that can be used to implement wizard page model
 * classes.
 * <p>
 * The Generic type {@code WM} is used to restrict the wizard model to some
 * concrete wizard model class, as needed by specific wizard page models.
 *
 */
public abstract class AbstractWizardPageModel<WM extends WizardModel>
extends ActionBean
implements WizardPageModel {


	/**
	 * Wizard dialog panes support eight different buttons:
	 * <B>Back, Back (disabled), Next, Next (disabled), Finish, Finish (disabled),
	 * Cancel,</B> and <B>Cancel (disabled)</B>.
	 *
	 */
	public enum WizardButton {
		/** Specifies an enabled Back button. */
		BACK,

		/** Specifies a disabled Back button. */
		BACK_DISABLED,

		/** Specifies an enabled Next button. */
		NEXT,

		/** Specifies a disabled Next button. */
		NEXT_DISABLED,

		/** Specifies an enabled Finish button. */
		FINISH,

		/** Specifies a disabled Finish button. */
		FINISH_DISABLED,

		/** Specifies an enabled Cancel button. */
		CANCEL,

		/** Specifies a disabled Cancel button. */
		CANCEL_DISABLED;
	}


	/**
	 * Stores the initial setup of the individual button properties.
	 * Helps parametrizing a wizard page model.
	 *
	 */
	public static final class Buttons {

		/**
		 * Defaults for a button that is not named in the constructor: hidden, yet enabled, so a
		 * later visible(true) alone shows a working button.
		 */
		private boolean backVisible          = false;
		private boolean backEnabled          = true;
		private boolean nextVisible          = false;
		private boolean nextEnabled          = true;
		private String  nextText;
		private boolean finishVisible        = false;
		private boolean finishEnabled        = true;
		private String  finishText;
		private boolean cancelVisible        = false;
		private boolean cancelEnabled        = true;
		private String  cancelText;
		/**
		 * Independent of the Cancel button; it decides how a window-closing request is handled
		 * when the Cancel button is hidden or disabled.
		 */
		private boolean cancelAllowed        = true;

		/**
		 * Constructs a button setup for the given array of visible buttons.
		 * The enablement depends on the concrete buttons,
		 * other properties are enabled by default.
		 *
		 * @param visibleButtons  a varargs array of wizard buttons
		 *
		 * @throws NullPointerException  if {@code visibleButtons} is null
		 */
		public Buttons(WizardButton... visibleButtons) {
			// A null array fails here, but a single null element passes and fails later in the
			// switch with a NullPointerException, not in the default branch.
			Preconditions.checkNotNull(visibleButtons, "The %s must not be null.", "set of visible buttons");

			// Texts get localized defaults so that a page model built from this setup never starts
			// with a null label; the fluent setters below may still replace them with any value,
			// including null, since they do no checks.
			nextText = CoreDialogResources.getString("common.wizard.next");
			finishText = CoreDialogResources.getString("common.wizard.finish");
			cancelText = CommandValue.CANCEL.getMarkedText();

			// Runs last so that the enablement it clears is not overwritten by the field defaults.
			// Duplicates are harmless, but disabling wins: passing NEXT and NEXT_DISABLED in
			// either order leaves Next visible and disabled, because no case sets an enabled flag
			// back to true.
			configureVisibilityAndInitialEnablement(visibleButtons);
		}

		public Buttons backVisible(boolean newValue) {
			backVisible = newValue;
			return this;
		}

		public Buttons backEnabled(boolean newValue) {
			backEnabled = newValue;
			return this;
		}

		public Buttons nextVisible(boolean newValue) {
			nextVisible = newValue;
			return this;
		}

		public Buttons nextEnabled(boolean newValue) {
			nextEnabled = newValue;
			return this;
		}

		public Buttons nextText(String newText) {
			nextText = newText;
			return this;
		}

		public Buttons nextText(CommandValue commandValue) {
			return nextText(commandValue.getMarkedText());
		}

		public Buttons finishVisible(boolean newValue) {
			finishVisible = newValue;
			return this;
		}

		public Buttons finishEnabled(boolean newValue) {
			finishEnabled = newValue;
			return this;
		}

		public Buttons finishText(String newText) {
			finishText = newText;
			return this;
		}

		public Buttons finishText(CommandValue commandValue) {
			return finishText(commandValue.getMarkedText());
		}

		public Buttons cancelVisible(boolean newValue) {
			cancelVisible = newValue;
			return this;
		}

		public Buttons cancelEnabled(boolean newValue) {
			cancelEnabled = newValue;
			return this;
		}

		public Buttons cancelText(String newText) {
			cancelText = newText;
			return this;
		}

		public Buttons cancelText(CommandValue commandValue) {
			return cancelText(commandValue.getMarkedText());
		}

		public Buttons cancelAllowed(boolean newValue) {
			cancelAllowed = newValue;
			return this;
		}

		/**
		 * Each entry only ever sets flags to visible or disabled; an empty array leaves every
		 * button hidden and enabled.
		 */
		private void configureVisibilityAndInitialEnablement(WizardButton... visibleButtons) {
			for (WizardButton wizardButton : visibleButtons) {
				switch (wizardButton) {
				case BACK: backVisible = true; break;
				case BACK_DISABLED: backVisible = true; backEnabled = false; break;
				case NEXT: nextVisible = true; break;
				case NEXT_DISABLED: nextVisible = true; nextEnabled = false; break;
				case FINISH: finishVisible = true; break;
				case FINISH_DISABLED: finishVisible = true; finishEnabled = false; break;
				case CANCEL: cancelVisible = true; break;
				case CANCEL_DISABLED: cancelVisible = true; cancelEnabled = false; break;
				// Only reachable if a constant is added to WizardButton without a case here.
				default: throw new IllegalStateException("Unknown button type: " + wizardButton);
				}
			}
		}

	}


	// Instance Creation **********************************************************

	/**
	 * Constructs an {@code AbstractWizardPageModel}
	 * for the given wizard model and button set up.
	 *
	 * @param wizardModel  the wizard's shared model
	 * @param buttons      the initial button setup
	 *
	 * @throws NullPointerException  if {@code wizardModel} is null or {@code buttons} is null
	 */
	public AbstractWizardPageModel(WM wizardModel, Buttons buttons) {
		// The wizard model is fixed for the life of this page model; getWizardModel is final and
		// always returns this value.
		this.wizardModel = Preconditions.checkNotNull(wizardModel, "The %s must not be null.", "wizard model");
		Preconditions.checkNotNull(buttons, "The %s must not be null.", "button setup");

		// Values are copied, so later changes to the Buttons object do not affect this page model,
		// and one Buttons instance can seed several page models.
		backVisible = buttons.backVisible;
		backEnabled = buttons.backEnabled;
		nextVisible = buttons.nextVisible;
		nextEnabled = buttons.nextEnabled;
		nextText = buttons.nextText;
		finishVisible = buttons.finishVisible;
		finishEnabled = buttons.finishEnabled;
		finishText = buttons.finishText;
		cancelVisible = buttons.cancelVisible;
		cancelEnabled = buttons.cancelEnabled;
		cancelText = buttons.cancelText;
		cancelAllowed = buttons.cancelAllowed;
	}


	// WizardPageModel Implementation *********************************************

	/**
	 * Calling this method only makes sense within a wizard setup, where this wizard page
	 * model receives notification from the wizard model.
	 * The default implementation in the abstract base class does nothing.
	 *
	 * @see #onBackPerformed(ActionEvent)
	 * @see #onNextPerformed(ActionEvent)
	 */
	@Override
	public void onPageActivating() {
	}

	/**
	 * Calling this method only makes sense within a wizard setup, where this wizard page
	 * model receives notification from the wizard model.
	 * The default implementation in the abstract base class does nothing.
	 *
	 * @see #onBackPerformed(ActionEvent)
	 * @see #onNextPerformed(ActionEvent)
	 */
	@Override
	public void onPageActivated() {
	}

	/**
	 * Calling this method only makes sense within a wizard setup, where this wizard page
	 * model receives notification from the wizard model.
	 * The default implementation in the abstract base class does nothing.
	 *
	 * @see #onBackPerformed(ActionEvent)
	 * @see #onNextPerformed(ActionEvent)
	 * @see #onFinishPerformed(ActionEvent)
	 * @see #onCancelPerformed(ActionEvent)
	 */
	@Override
	public void onPageDeactivating() {
	}

	/**
	 * Implements the {@code #onBackPerformed} method of the {@link WizardPageModel}
	 * interface. Calls {@link #goBack()}.
	 *
	 * @param evt  the action event that occurred
	 *
	 * @see #onNextPerformed(ActionEvent)
	 */
	@Override
	public void onBackPerformed(ActionEvent evt) {
		goBack();
	}

	/**
	 * Implements the {@code #onNextPerformed} method of the {@link WizardPageModel}
	 * interface. Calls {@link #goNext()}.
	 *
	 * @param evt  the action event that occurred
	 *
	 * @see #onBackPerformed(ActionEvent)
	 */
	@Override
	public void onNextPerformed(ActionEvent evt) {
		goNext();
	}

	/**
	 * Implements the {@code #onFinishPerformed} method of the {@link WizardPageModel}
	 * interface. Calls {@link #doFinish(EventObject)}.
	 *
	 * @param evt  the action event that occurred
	 *
	 * @see #onCancelPerformed(ActionEvent)
	 */
	@Override
	public void onFinishPerformed(ActionEvent evt) {
		doFinish(evt);
	}

	/**
	 * Implements the {@code #onCancelPerformed} method of the {@link WizardPageModel}
	 * interface. Calls {@link #doCancel(EventObject)}.
	 *
	 * @param evt  the action event that occurred
	 *
	 * @see #onFinishPerformed(ActionEvent)
	 */
	@Override
	public void onCancelPerformed(ActionEvent evt) {
		doCancel(evt);
	}

	/**
	 * Implements {@code #onWindowClosing} of the {@link WizardPageModel}.
	 * If the Cancel button is visible and enabled, or if cancel is allowed,
	 * this method passes along onto {@link #onCancelPerformed(ActionEvent)}.
	 * Otherwise this method calls {@link #rejectWindowClosing(EventObject)}.
	 *
	 * @param evt  the WindowEvent that occurred
	 *
	 * @see #onCancelPerformed(ActionEvent)
	 * @see #rejectWindowClosing(EventObject)
	 */
	@Override
	public void onWindowClosing(EventObject evt) {
		// Closing is routed to cancel either when the user could have pressed an active Cancel
		// button anyway, or when cancelling needs no prompt. Only a page with a hidden or disabled
		// Cancel and cancelAllowed false rejects the close.
		if ((isCancelVisible() && isCancelEnabled()) || isCancelAllowed()) {
			// Wraps the window event so subclasses overriding onCancelPerformed see the same event
			// type as a Cancel button press; the original source becomes the action event's
			// source.
			onCancelPerformed(new ActionEvent(evt.getSource(), ActionEvent.ACTION_PERFORMED, "window closing"));
		} else {
			rejectWindowClosing(evt);
		}
	}

	/**
	 * When cancelling is not allowed, this method notifies the user by presenting a dialog.
	 *
	 * @param evt  the WindowEvent that occurred
	 *
	 * @see #onWindowClosing(EventObject)
	 */
	protected void rejectWindowClosing(EventObject evt) {
		// Uses the event as owner so the notice is placed relative to the window being closed. The
		// wizard stays open because nothing here cancels.
		new TaskPaneBuilder()
			.owner(evt)
			.title(CoreDialogResources.getString("dialogs.wizard.rejectWindowClosing.title"))
			.mainInstructionText(CoreDialogResources.getString("dialogs.wizard.rejectWindowClosing.mainInstruction"))
			.contentText(CoreDialogResources.getString("dialogs.wizard.rejectWindowClosing.supplementalInstruction"))
			.commitCommands(CommandValue.CLOSE)
			.cancelAllowed(true)
			.preferredWidth(PreferredWidth.MEDIUM)
			.showDialog();
	}

	/**
	 * Moves the wizard backward by one page.
	 * Template method.
	 * Usually called programmatically from within {@link #onBackPerformed(ActionEvent)}.
	 *
	 * @see #getBackPage()
	 * @see #goNext()
	 */
	public void goBack() {
		WizardPage backPage = getBackPage();
		// Fails fast with IllegalStateException instead of handing null to the wizard model.
		Preconditions.checkState(backPage != null, "Cannot go back to a null page; previous page must not be null.");
		getWizardModel().setWizardPage(backPage);
	}

	/**
	 * Moves the wizard forward by one page.
	 * Template method.
	 * Usually called programmatically from within {@link #onNextPerformed(ActionEvent)}.
	 *
	 * @see #getNextPage()
	 * @see #goBack()
	 */
	public void goNext() {
		WizardPage newPage = getNextPage();
		Preconditions.checkState(newPage != null, "Cannot go forward to a null page; next page must not be null.");

		// Read before switching pages; after setWizardPage this would already be the new page.
		WizardPage oldPage = getWizardModel().getWizardPage();

		// Records the page we came from so that a DefaultWizardPageModel can go back to it; other
		// page models must track their back page themselves.
		if (newPage.getPageModel() instanceof DefaultWizardPageModel) {
			((DefaultWizardPageModel) newPage.getPageModel()).setPreviousPage(oldPage);
		}

		// Switching happens last, after the new page's model knows its predecessor, so listeners
		// reacting to the page change see a consistent back target.
		getWizardModel().setWizardPage(newPage);
	}

	/**
	 * Returns this model's previous page.
	 * A non-null value is required, otherwise {@link #goBack()} fails.
	 *
	 * @return this model's previous page
	 *
	 * @see #getNextPage()
	 * @see #goBack()
	 */
	protected abstract WizardPage getBackPage();

	/**
	 * Subclasses must implement this method to return the next wizard page.
	 *
	 * @return the next wizard page
	 *
	 * @see #getBackPage()
	 * @see #goNext()
	 */
	protected abstract WizardPage getNextPage();

	/**
	 * Finishes the wizard.
	 * Template method.
	 * Usually called programmatically from within {@link #onFinishPerformed(ActionEvent)}.
	 *
	 * @param evt the action event that occurred
	 *
	 * @see #onNextPerformed(ActionEvent)
	 * @see #goNext()
	 * @see #doCancel(EventObject)
	 */
	public void doFinish(EventObject evt) {
		getWizardModel().onFinishPerformed(evt);
	}

	/**
	 * Cancels the wizard.
	 * Template method.
	 * Usually called programmatically from within {@link #onCancelPerformed(ActionEvent)}.
	 *
	 * @param evt the action event that occurred
	 *
	 * @see #doFinish(EventObject)
	 */
	public void doCancel(EventObject evt) {
		getWizardModel().onCancelPerformed(evt);
	}

	/**
	 * Returns this page model's wizard model.
	 *
	 * @return this page model's wizard model.
	 */
	@Override
	public final WM getWizardModel() {
		return wizardModel;
	}

	/**
	 * Returns whether the Back button is enabled.
	 *
	 * @return true if Back button is enabled, false otherwise
	 *
	 * @see #setBackEnabled(boolean)
	 * @see #isBackVisible()
	 */
	@Override
	public final boolean isBackEnabled() {
		return backEnabled;
	}

	/**
	 * Enables or disables the Back button.
	 *
	 * @param newValue whether the Back button is enabled
	 *
	 * @see #isBackEnabled()
	 * @see #isBackVisible()
	 */
	public final void setBackEnabled(boolean newValue) {
		// Reads through the getter before assignment so the property change carries the true old
		// value; an unchanged value fires no event.
		boolean oldValue = isBackEnabled();
		backEnabled = newValue;
		firePropertyChange("backEnabled", oldValue, newValue);
	}

	/**
	 * Returns whether the Back button is visible.
	 *
	 * @return true if the back button is visible, false otherwise
	 *
	 * @see #setBackEnabled(boolean)
	 * @see #isBackEnabled()
	 */
	@Override
	public final boolean isBackVisible() {
		return backVisible;
	}

	/**
	 * Returns whether the Next button is enabled.
	 *
	 * @return true if Next button is enabled, false otherwise
	 *
	 * @see #setNextEnabled(boolean)
	 * @see #isNextVisible()
	 */
	@Override
	public final boolean isNextEnabled() {
		return nextEnabled;
	}

	/**
	 * Enables or disables the Next button.
	 *
	 * @param newValue whether the button is enabled
	 *
	 * @see #isNextEnabled()
	 * @see #isNextVisible()
	 */
	public final void setNextEnabled(boolean newValue) {
		boolean oldValue = isNextEnabled();
		nextEnabled = newValue;
		firePropertyChange("nextEnabled", oldValue, newValue);
	}

	/**
	 * Returns whether the Next button is visible.
	 *
	 * @return true if Next button is visible, false otherwise
	 *
	 * @see #setNextEnabled(boolean)
	 * @see #isNextEnabled()
	 */
	@Override
	public final boolean isNextVisible() {
		return nextVisible;
	}

	/**
	 * Returns the text of the next button.
	 *
	 * @return the text of the next button
	 *
	 * @see #setNextText(CommandValue)
	 * @see #setNextText(String)
	 */
	@Override
	public final String getNextText() {
		return nextText;
	}

	/**
	 * Sets the next text of this action model.
	 * The next text is used to display the action's
	 * label, but has no impact on how the action works.
	 *
	 * @param newText the action's next text
	 *
	 * @see #setNextText(CommandValue)
	 */
	public final void setNextText(String newText) {
		// Unlike the Buttons setters, this rejects null, empty and whitespace-only text, so labels
		// changed after construction are never blank.
		Preconditions.checkNotBlank(newText, "The %s must not be null, empty, or whitespace.", "Next text");
		String oldText = getNextText();
		nextText = newText;
		firePropertyChange("nextText", oldText, newText);
	}

	/**
	 * Sets this action's next text from the given {@code CommandValue}.
	 * Note that the {@code CommandValue} performs the platform dependent
	 * conversion of the marked next text.
	 *
	 * @param nextValue the {@code CommandValue} to be used as source
	 *
	 * @see #setNextText(String)
	 */
	public final void setNextText(CommandValue nextValue) {
		setNextText(nextValue.getMarkedText());
	}

	/**
	 * Returns whether the Finish button is enabled.
	 *
	 * @return true if Finish button is enabled, false otherwise
	 *
	 * @see #setFinishEnabled(boolean)
	 * @see #isFinishVisible()
	 */
	@Override
	public final boolean isFinishEnabled() {
		return finishEnabled;
	}

	/**
	 * Enables or disables the Finish button.
	 *
	 * @param newValue whether the Finish button is enabled
	 *
	 * @see #isFinishEnabled()
	 * @see #isFinishVisible()
	 */
	public final void setFinishEnabled(boolean newValue) {
		boolean oldValue = isFinishEnabled();
		finishEnabled = newValue;
		firePropertyChange("finishEnabled", oldValue, newValue);
	}

	/**
	 * Returns whether the Finish button is visible.
	 *
	 * @return true if Finish button is visible, false otherwise
	 *
	 * @see #setFinishEnabled(boolean)
	 * @see #isFinishEnabled()
	 */
	@Override
	public final boolean isFinishVisible() {
		return finishVisible;
	}

	/**
	 * Returns the text of the finish button.
	 *
	 * @return the text of the finish button
	 *
	 * @see #setFinishText(String)
	 * @see #setFinishText(CommandValue)
	 */
	@Override
	public final String getFinishText() {
		return finishText;
	}

	/**
	 * Sets the Finish button text of this page model.
	 * The finish text is used to display the button's
	 * label, but has no impact on how the button works.
	 *
	 * @param newText the button's new finish text
	 *
	 * @see #setFinishText(CommandValue)
	 */
	public final void setFinishText(String newText) {
		Preconditions.checkNotBlank(newText, "The %s must not be null, empty, or whitespace.", "Finish text");
		String oldText = getFinishText();
		finishText = newText;
		firePropertyChange("finishText", oldText, newText);
	}

	/**
	 * Sets this model's finish text from the given {@code CommandValue}.
	 * Note that the {@code CommandValue} performs the platform dependent
	 * conversion of the marked finish text.
	 *
	 * @param finishValue the {@code CommandValue} to be used as source
	 *
	 * @see #setFinishText(String)
	 */
	public final void setFinishText(CommandValue finishValue) {
		setFinishText(finishValue.getMarkedText());
	}

	/**
	 * Returns whether the Cancel button is enabled.
	 *
	 * @return true if Cancel button is enabled, false otherwise
	 *
	 * @see #setCancelEnabled(boolean)
	 * @see #isCancelVisible()
	 */
	@Override
	public final boolean isCancelEnabled() {
		return cancelEnabled;
	}

	/**
	 * Enables or disables the Cancel button.
	 *
	 * @param newValue whether the Cancel button is enabled
	 *
	 * @see #isCancelEnabled()
	 * @see #isCancelVisible()
	 */
	public final void setCancelEnabled(boolean newValue) {
		boolean oldValue = isCancelEnabled();
		cancelEnabled = newValue;
		firePropertyChange("cancelEnabled", oldValue, newValue);
	}

	/**
	 * Returns whether the Cancel button is visible.
	 *
	 * @return true if Cancel button is visible, false otherwise
	 *
	 * @see #setCancelEnabled(boolean)
	 * @see #isCancelEnabled()
	 */
	@Override
	public final boolean isCancelVisible() {
		return cancelVisible;
	}

	/**
	 * Returns the text of the cancel button.
	 *
	 * @return the text of the cancel button
	 *
	 * @see #setCancelText(String)
	 * @see #setCancelText(CommandValue)
	 */
	@Override
	public final String getCancelText() {
		return cancelText;
	}

	/**
	 * Sets the Cancel text of this model.
	 * The Cancel text is used to display the button label,
	 * but has no impact on how the button works.
	 *
	 * @param newText the button's Cancel text
	 *
	 * @see #setCancelText(CommandValue)
	 */
	public final void setCancelText(String newText) {
		Preconditions.checkNotBlank(newText, "The %s must not be null, empty, or whitespace.", "Cancel text");
		String oldText = getCancelText();
		cancelText = newText;
		firePropertyChange("cancelText", oldText, newText);
	}

	/**
	 * Sets this model's Cancel text from the given {@code CommandValue}.
	 * Note that the {@code CommandValue} performs the platform dependent
	 * conversion of the marked text.
	 *
	 * @param cancelValue the {@code CommandValue} to be used as source
	 *
	 * @see #setCancelText(String)
	 */
	public final void setCancelText(CommandValue cancelValue) {
		setCancelText(cancelValue.getMarkedText());
	}

	/**
	 * Returns whether the user can successfully cancel this wizard without answering a prompt.
	 * The default is {@code true}; it can be changed via the button setup
	 * or {@link #setCancelAllowed(boolean)}.
	 *
	 * @return whether canceling this wizard is allowed without information from the user
	 *
	 * @see #setCancelAllowed(boolean)
	 */
	@Override
	public final boolean isCancelAllowed() {
		return cancelAllowed;
	}

	/**
	 * Sets whether the user can successfully cancel this wizard without answering a prompt.
	 *
	 * @param newValue whether canceling this wizard is allowed without information from the user
	 *
	 * @see #isCancelAllowed()
	 */
	public final void setCancelAllowed(boolean newValue) {
		boolean oldValue = isCancelAllowed();
		cancelAllowed = newValue;
		firePropertyChange("cancelAllowed", oldValue, newValue);
	}


	// Instance Fields ************************************************************

	private final WM wizardModel;

	/**
	 * Visibility is final and set only from the button setup; only enablement, texts and
	 * cancelAllowed can change afterwards.
	 */
	private final boolean backVisible;
	private boolean backEnabled;
	private final boolean nextVisible;
	private boolean nextEnabled;
	private String nextText;
	private final boolean finishVisible;
	private boolean finishEnabled;
	private String finishText;
	private final boolean cancelVisible;
	private boolean cancelEnabled;
	private String cancelText;
	private boolean cancelAllowed;

}

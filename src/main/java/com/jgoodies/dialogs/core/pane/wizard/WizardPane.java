package com.jgoodies.dialogs.core.pane.wizard;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.base.Strings;
import com.jgoodies.common.jsdl.action.AbstractMnemonicAction;
import com.jgoodies.common.swing.focus.JGLayoutFocusTraversalPolicy;
import com.jgoodies.components.JGCardPanel;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.components.util.TextComponentUtils;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.CoreDialogResources;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.internal.JSDLAccessibleRole;
import com.jgoodies.dialogs.core.pane.AbstractStyledPane;
import com.jgoodies.dialogs.core.pane.AbstractStyledPaneVisualConfiguration;
import com.jgoodies.dialogs.core.util.JSDLUtils;
import com.jgoodies.layout.builder.ButtonBarBuilder;
import com.jgoodies.layout.builder.FormBuilder;
import com.jgoodies.layout.factories.Paddings;
import com.jgoodies.layout.layout.CellConstraints;
import com.jgoodies.layout.layout.Sizes;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.accessibility.AccessibleRole;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A generic wizard pane that visually implements a wizard flow to guide 
 * its users through a sequence of wizard pages. 
 * 
 * The sequence of wizard pages is controlled by a wizard model.
 * Each added wizard page is shown as a card in a card panel;
 * the commit buttons are taken from the current page's model.
 *
 * @see WizardModel
 * @see WizardPage
 * @see WizardPageModel
 */
public final class WizardPane extends AbstractStyledPane<AbstractStyledPaneVisualConfiguration> {

	/**
	 * Defines the name of the resource bundle's "Back" message.
	 */
	private static final String MSG_BACK = "common.wizard.back";


	/**
	 * Identifies a change in the back text.
	 */
	public static final String PROPERTY_BACK_TEXT = "backText";

	/**
	 * Identifies the UI class that defines the look this pane.
	 */
	private static final String UI_CLASS_ID = "JSDL.WizardPaneUI";

	/**
	 * The model that controls the sequence of pages.
	 */
	private WizardModel wizardModel;

	/**
	 * The UI for the back command.
	 */
	private WizardAction backAction;

	/**
	 * The UI for the next command.
	 */
	private WizardAction nextAction;

	/**
	 * The UI for the finish command.
	 */
	private WizardAction finishAction;

	/**
	 * The UI for the cancel command.
	 */
	private WizardAction cancelAction;

	/**
	 * A handler that updates the command actions' enablement and texts
	 * if the corresponding properties of the <tt>WizardPageModel</tt>
	 * change.
	 */
	private final PropertyChangeListener actionEnablementHandler;

	/**
	 * The next number to use for a new page identifier.
	 * Starts at 0 and is incremented whenever a new page is added.
	 */
	private int pageNo;

	/**
	 * Keys are the pages, values are the card identifier strings.
	 */
	private final Map<WizardPage, String> pageMap;

	/**
	 * The text of the back command.
	 */
	private String backText;


	WizardPane() {
		this(null, null);
	}


	public WizardPane(WizardModel wizardModel) {
		this(wizardModel, null);
	}


	/**
	 * Order matters: the back text is set before initWizardModel, which hands getBackText() to the
	 * back action. A null messageBack falls back to the bundle's "Back" message.
	 */
	public WizardPane(WizardModel wizardModel, String messageBack) {
		super(MessageType.PLAIN, new JGCardPanel());
		getCardPanel().setOpaque(false);
		setBackText(messageBack != null ? messageBack : CoreDialogResources.getString(MSG_BACK));
		initWizardModel(wizardModel);
		pageNo = 0;
		pageMap = new HashMap<>();
		actionEnablementHandler = this::onWizardPageModelPropertyChange;
		updateUI();
	}


	public void addPage(WizardPage page) {
		Preconditions.checkNotNull(page, "The %s must not be null.", "wizard page to add");
		// Card ids are "0", "1", "2", ... in the order the pages are added. The id is taken before
		// the duplicate check, so a rejected duplicate still uses up a number.
		String pageId = String.valueOf(pageNo++);
		getCardPanel().add(pageId, buildCard(page));
		// The page must be in pageMap before setWizardPage below. That call fires "wizardPage",
		// and changePage looks the page up here.
		String previousId = pageMap.put(page, pageId);
		Preconditions.checkArgument(previousId == null,
			"You must not add a wizard page twice.\nMain instruction=%s",
			page.getMainInstructionText());
		// The first page added becomes the current page. This requires a wizard model; with the
		// no-argument constructor getWizardModel() returns null.
		if (getWizardPage() == null) {
			getWizardModel().setWizardPage(page);
		}
	}


	public void addPages(WizardPage... pages) {
		Preconditions.checkNotNull(pages, "The %s must not be null.", "pages");
		addPages(Arrays.asList(pages));
	}


	public void addPages(List<WizardPage> pages) {
		Preconditions.checkNotNull(pages, "The %s must not be null.", "pages");
		for (WizardPage wizardPage : pages) {
			addPage(wizardPage);
		}
	}


	public String getBackText() {
		return backText;
	}


	public void setBackText(String newText) {
		Preconditions.checkNotBlank(newText, "The %s must not be null, empty, or whitespace.", "Back text");
		String oldText = getBackText();
		backText = newText;
		firePropertyChange(PROPERTY_BACK_TEXT, oldText, newText);
	}


	public WizardModel getWizardModel() {
		return wizardModel;
	}


	/**
	 * A null model leaves the model and all four actions unset. The back action takes the back
	 * text only here, so later setBackText calls do not rename it.
	 */
	void initWizardModel(WizardModel inWizardModel) {
		if (inWizardModel == null) {
			return;
		}
		this.wizardModel = inWizardModel;
		backAction = new WizardAction(CommandValue.BACK, inWizardModel, getBackText());
		nextAction = new WizardAction(CommandValue.NEXT, inWizardModel, null);
		finishAction = new WizardAction(CommandValue.FINISH, inWizardModel, null);
		cancelAction = new WizardAction(CommandValue.CANCEL, inWizardModel, null);
		wizardModel.addPropertyChangeListener(WizardModel.PROPERTY_WIZARD_PAGE, this::onWizardPageChange);
	}


	public WizardPage getWizardPage() {
		return getWizardModel().getWizardPage();
	}


	public WizardPageModel getWizardPageModel() {
		return getWizardPage() == null ? null : getWizardPage().getPageModel();
	}


	// Overriding Superclass Behavior *****************************************

	@Override
	protected void windowClosing(EventObject evt) {
		WizardPageModel pageModel = getWizardPageModel();
		if (pageModel != null) {
			pageModel.onWindowClosing(evt);
		}
	}


	/**
	 * Sets the commit buttons, uses the first one as default button
	 * and rebuilds the command bar.
	 *
	 * @param commitButtons  the sequence of commit buttons
	 */
	@Override
	protected void setCommitButtons(JButton... commitButtons) {
		this.commitButtons = commitButtons;
		// An empty button array leaves no default button.
		defaultButton = commitButtons.length == 0 ? null : commitButtons[0];
		setCommandBar(buildDefaultCommandBar());
	}


	@Override
	protected JComponent buildDefaultCommandBar() {
		// The first gap is only added between buttons, so no gap follows the last one.
		checkValidButtons();
		ButtonBarBuilder builder = new ButtonBarBuilder();
		if (getWizardModel() != null) {
			// With a model present, a current page is required. Its additional content sits left
			// of the buttons, followed by a 9 dlu gap.
			if (getWizardPage().getAdditionalCommandContent() != null) {
				builder.addFixed(getWizardPage().getAdditionalCommandContent()).addGap(Sizes.DLU9);
			}
		}
		// The growing gap pushes the commit buttons to the right edge.
		builder.addGrowingGap();
		for (int i = 0; i < commitButtons.length; i++) {
			if (i > 0) {
				builder.addRelatedGap();
			}
			builder.addButton(commitButtons[i]);
		}
		JPanel buttonBar = builder.build();
		// The bar provides its own traversal policy, so tabbing moves through the buttons in
		// layout order.
		buttonBar.setFocusTraversalPolicy(new JGLayoutFocusTraversalPolicy());
		buttonBar.setFocusTraversalPolicyProvider(true);
		return buttonBar;
	}


	/**
	 * Answers the initial focus owner after the pane's is shown. 
	 * In case of the WizardPane the initial focus owner is defined by the current
	 * wizard page.
	 * 
	 * @return the wizard page's default focus owner
	 */
	@Override
	public Component getInitialFocusOwner() {
		// Throws if no page has been added yet, because there is no current page.
		return getWizardPage().getDefaultFocusOwner();
	}


	@Override
	protected String layoutGroup() {
		return "WizardPane";
	}


	@Override
	public String getUIClassID() {
		return UI_CLASS_ID;
	}

	private JGCardPanel getCardPanel() {
		return (JGCardPanel) getContent();
	}


	private JComponent buildCard(WizardPage page) {
		return new WizardPageUIBuilder(this, page).build();
	}


	/**
	 * Transfers the focus to the current page's default focus owner.
	 * If the page has none, the focus is transferred to the pane's
	 * default owner among the command buttons.
	 */
	private void transferFocusToPage() {
		// Without a page focus owner, focus goes to the default button among the command buttons.
		if (getWizardPage().getDefaultFocusOwner() != null) {
			getWizardPage().getDefaultFocusOwner().requestFocusInWindow();
			return;
		}
		JSDLUtils.transferFocusToDefaultOwner(this, commandButtons(), defaultButton);
	}


	/**
	 * Sets the commit, cancel and default commands according to
	 * the current wizard page model.
	 */
	private void updateCommitButtons() {
		// Buttons appear in the fixed order Back, Next, Finish, Cancel, limited to the visible
		// ones.
		List<Action> commitActions = new LinkedList<>();
		WizardPageModel model = getWizardPageModel();
		if (model.isBackVisible()) {
			commitActions.add(backAction);
		}
		if (model.isNextVisible()) {
			commitActions.add(nextAction);
		}
		if (model.isFinishVisible()) {
			commitActions.add(finishAction);
		}
		if (model.isCancelVisible()) {
			commitActions.add(cancelAction);
		}
		setCommitCommands(commitActions.toArray());
		// The cancel command is only registered while the Cancel button is visible.
		if (model.isCancelVisible()) {
			setCancelCommand(cancelAction);
		}
		WizardPageModel.PageCommand defaultCommand = model.getDefaultCommand();
		// The default command must name a visible button; otherwise checkVisibleDefaultButton
		// throws IllegalStateException.
		if (defaultCommand == null) {
			setDefaultButton(null);
		} else {
			switch (defaultCommand) {
			case BACK:
				checkVisibleDefaultButton(model.isBackVisible(), "Back");
				setDefaultCommand(backAction);
				break;
			case NEXT:
				checkVisibleDefaultButton(model.isNextVisible(), "Next");
				setDefaultCommand(nextAction);
				break;
			case FINISH:
				checkVisibleDefaultButton(model.isFinishVisible(), "Finish");
				setDefaultCommand(finishAction);
				break;
			case CANCEL:
				checkVisibleDefaultButton(model.isCancelVisible(), "Cancel");
				setDefaultCommand(cancelAction);
				break;
			default:
				throw new IllegalStateException("Unknown default command: " + defaultCommand);
			}
			// Re-applies the defaultButton field after setDefaultCommand.
			setDefaultButton(defaultButton);
		}
	}

	private static void checkVisibleDefaultButton(boolean expression, String buttonName) {
		Preconditions.checkState(expression, "The wizard page's default button %s is invisible.", buttonName);
	}


	/**
	 * Updates the actions from the new page's model, shows the new page's
	 * card and then transfers the focus to that page.
	 */
	private void changePage(WizardPage oldPage, WizardPage newPage) {
		// Names and enablement are set before updateCommitButtons, so the rebuilt bar shows the
		// new page's state from the start.
		WizardPageModel newPageModel = newPage.getPageModel();
		nextAction.setName(newPageModel.getNextText());
		finishAction.setName(newPageModel.getFinishText());
		cancelAction.setName(newPageModel.getCancelText());
		backAction.setEnabled(newPageModel.isBackEnabled());
		nextAction.setEnabled(newPageModel.isNextEnabled());
		finishAction.setEnabled(newPageModel.isFinishEnabled());
		cancelAction.setEnabled(newPageModel.isCancelEnabled());
		updateCommitButtons();
		String pageId = pageMap.get(newPage);
		// The new page must have been added through addPage; otherwise there is no card to show.
		Preconditions.checkState(pageId != null,
			"A wizard page shall become visible that has not been added to the wizard. \nWizard page=%s", newPage);
		getCardPanel().showCard(pageId);
		// Deferred, so the focus request runs after the card switch has been processed on the
		// event queue.
		EventQueue.invokeLater(this::transferFocusToPage);
	}


	// Event Handling *********************************************************

	/**
	 * Handles a change in the wizard model's "wizardPage" property.
	 * 
	 * @param evt the event that characterizes the change
	 */
	private void onWizardPageChange(PropertyChangeEvent evt) {
		// The new page must not be null; both changePage and the finally block dereference it.
		WizardPage oldPage = (WizardPage) evt.getOldValue();
		WizardPage newPage = (WizardPage) evt.getNewValue();
		// Detaches the handler from the old page so its property changes no longer drive the
		// shared actions.
		if (oldPage != null) {
			WizardPageModel oldPageModel = oldPage.getPageModel();
			oldPageModel.removePropertyChangeListener(actionEnablementHandler);
		}
		try {
			changePage(oldPage, newPage);
		} finally {
			// The handler is attached even if changePage throws, so the actions keep tracking the
			// current page.
			WizardPageModel newPageModel = newPage.getPageModel();
			newPageModel.addPropertyChangeListener(actionEnablementHandler);
		}
	}


	/**
	 * Handles a change in one of the wizard page model properties backEnabled,
	 * nextEnabled, finishEnabled, cancelEnabled, nextText, finishText, or cancelText. 
	 * In case of the enablement properties the action will be enabled
	 * or disabled, in case of the text properties the action's 
	 * text will be set accordingly. Other property changes get ignored.
	 * 
	 * @param evt the event that characterizes the change
	 */
	private void onWizardPageModelPropertyChange(PropertyChangeEvent evt) {
		// The source must be a WizardPageModel. Property names not listed, the back text among
		// them, are ignored.
		WizardPageModel pageModel = (WizardPageModel) evt.getSource();
		switch (evt.getPropertyName()) {
		case "backEnabled":
			backAction.setEnabled(pageModel.isBackEnabled());
			break;
		case "nextEnabled":
			nextAction.setEnabled(pageModel.isNextEnabled());
			break;
		case "finishEnabled":
			finishAction.setEnabled(pageModel.isFinishEnabled());
			break;
		case "cancelEnabled":
			cancelAction.setEnabled(pageModel.isCancelEnabled());
			break;
		case "nextText":
			nextAction.setName(pageModel.getNextText());
			break;
		case "finishText":
			finishAction.setName(pageModel.getFinishText());
			break;
		case "cancelText":
			cancelAction.setName(pageModel.getCancelText());
			break;
		}
	}

	// Inner Class for Actions ************************************************

	/**
	 * A mnemonic action that performs according to a <tt>CommandValue</tt>
	 * and a <tt>WizardModel</tt>. The wizard model is used to fetch the 
	 * currently active wizard page. Then the triggered command value is
	 * passed to the wizard page's model.
	 */
	static final class WizardAction extends AbstractMnemonicAction {

		private final CommandValue commandValue;
		private final WizardModel wizardModel;


		WizardAction(CommandValue commandValue, WizardModel wizardModel, String markedText) {
			super(markedText);
			this.commandValue = commandValue;
			this.wizardModel = wizardModel;
		}


		@Override
		public void actionPerformed(ActionEvent evt) {
			// Pending text edits are committed first, so the page model sees the latest values
			// when it handles the command.
			TextComponentUtils.commitImmediately();
			// The command goes to the page that is current when the action fires, not when the
			// action was created.
			WizardPageModel pageModel = wizardModel.getWizardPage().getPageModel();
			if (commandValue == CommandValue.BACK) {
				pageModel.onBackPerformed(evt);
			} else if (commandValue == CommandValue.NEXT) {
				pageModel.onNextPerformed(evt);
			} else if (commandValue == CommandValue.FINISH) {
				pageModel.onFinishPerformed(evt);
			} else if (commandValue == CommandValue.CANCEL) {
				pageModel.onCancelPerformed(evt);
			} else {
				throw new IllegalStateException("unknown case:" + commandValue);
			}
		}


		@Override
		public String toString() {
			return getClass().getName() + "[" + commandValue + "]";
		}

	}

	private static class WizardPageUIBuilder {
		
		private final WizardPane wizardPane;
		private final WizardPage page;


		WizardPageUIBuilder(WizardPane wizardPane, WizardPage page) {
			this.wizardPane = wizardPane;
			this.page = page;
		}


		JComponent build() {
			// When the main instruction labels the content, the gap above the content is 0 dlu.
			int marginContentTop = page.getMainInstructionLabelsContent() ? 0 : wizardPane.getVisualConfiguration()
					.getMarginContentTop();
			// Rows: header, a header-bottom gap, a content-top gap, then the growing content.
			// Column 1 holds the icon; column 2 holds the text and content.
			// As in the pane's layout, the content decides the width unless a preferred width is set.
			FormBuilder builder = new FormBuilder().columns("pref, fill:%s:grow", wizardPane.getPreferredWidth() > 0 ? "0" : "default")
					.rows("p, %1$sdlu, %2$sdlu, f:d:g", wizardPane.getVisualConfiguration().getMarginHeaderBottom(),
							marginContentTop);
			Component mainInstructionComponent = null;
			if (hasMainInstructionText()) {
				Component mainIcon = null;
				if (page.getMainInstructionIcon() != null) {
					mainIcon = buildMainIcon();
					builder.add(mainIcon).xy(1, 1, "right, top");
				}
				mainInstructionComponent = buildMainInstruction();
				FontMetrics fontMetrics = mainInstructionComponent.getFontMetrics(mainInstructionComponent.getFont());
				int descent = fontMetrics.getDescent();
				// Moves the instruction up by twice (descent - 1). For example, a descent of 4
				// gives -6, a 6-pixel shift upward, and a descent of 1 gives no shift.
				int yOffset = (descent - 1) * -2;
				if (mainIcon != null) {
					int mainIconHeight = mainIcon.getPreferredSize().height;
					int mainInstructionHeight = mainInstructionComponent.getPreferredSize().height;
					// No shift when the icon is taller than the text, because the text is then
					// centered against the icon.
					if (mainIconHeight > mainInstructionHeight) {
						yOffset = 0;
					}
				}
				Insets mainOffset = new Insets(yOffset, 0, 0, 0);
				CellConstraints mainConstraints = new CellConstraints(2, 1, 1, 1, CellConstraints.DEFAULT,
						CellConstraints.CENTER, mainOffset);
				builder.add(mainInstructionComponent).at(mainConstraints);
			}
			// Content goes in column 2 only, so it lines up with the instruction text rather than
			// the icon. The header rows exist even when there is no instruction text.
			builder.add(page.getPageContent()).xy(2, 4);
			return builder.build();
		}


		private Component buildMainIcon() {
			JLabel label = new JLabel(page.getMainInstructionIcon());
			// UIManager.getInt returns 0 when the key is missing, which gives no gap. The value is
			// read as dialog units.
			int gap = UIManager.getInt("WizardPane.default.gap.mainInstruction.iconText");
			label.setBorder(Paddings.createPadding("0, 0, 0, %sdlu", gap));
			return label;
		}


		private JComponent buildMainInstruction() {
			JGComponentFactory factory = JGComponentFactory.getCurrent();
			// When the instruction labels the content it is a label; otherwise it is static text.
			JComponent c = page.getMainInstructionLabelsContent() ? factory.createLabel(page.getMainInstructionText())
					: factory.createStaticText(page.getMainInstructionText());
			c.setFont(wizardPane.getVisualConfiguration().getHeaderFont());
			c.setForeground(wizardPane.getVisualConfiguration().getHeaderForeground());
			return c;
		}


		private boolean hasMainInstructionText() {
			return Strings.isNotBlank(page.getMainInstructionText());
		}

	}

	@Override
	protected AccessibleRole getAccessibleRole() {
		return JSDLAccessibleRole.WIZARD_PANE;
	}

}

package com.jgoodies.dialogs.core.pane.property;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.swing.MnemonicUtils;
import com.jgoodies.components.JGCardPanel;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.components.renderer.JGDefaultListCellRenderer;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.CoreDialogResources;
import com.jgoodies.dialogs.core.internal.PropertyPaneAction;
import com.jgoodies.dialogs.core.internal.TabInfo;
import com.jgoodies.layout.builder.FormBuilder;
import com.jgoodies.layout.layout.Sizes;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

/**
 * A modern property pane that uses a list of tabs to show a single tab
 * to group several aspects of the dialog pane's content. As with simple 
 * property panes the developer adds tabs by calling {@link #addTab(String, JComponent)}.<p>
 *
 * A list occupies less horizonal space than displaying all tabs along the tab strip.
 * It supports listing of tabs with larger titles. As in all property panes the
 * Ok/Cancel/Apply commands appear at the bottom of the pane.<p>
 *
 * Like in simple property panes the content component must only contain 
 * a single dialog aspect that is grouped by tabs. The component should not
 * contain a message label as the pane does that for you, and typically 
 * does not contain a decorating headline. Also the content must not
 * contain any separators between the name label text fields and other input
 * fields because this would compromise clarity.<p> 
 * 
 * <strong>Look and Feel</strong><br>
 * 
 * The UI delegate carefully works together with the host operating system 
 * and the Java Swing Dialogs Look&Feel.<p>
 * 
 * The UI delegate uses layout metrics that should be sufficient in most placement
 * scenarios. The look up of those metrics should be changed only in margin scenarios.
 * To support such scenarios the following layout properties are looked up 
 * in the {@code UIManager}:
 * <ul>
 * <li>PropertyPane.default.buttonGap
 * <li>PropertyPane.default.buttonOrder
 * <li><strong>ListPropertyPane.tabTitle.foreground</strong>
 * <li><strong>ListPropertyPane.tabTitle.font</strong>
 * <li><strong>ListPropertyPane.default.gap.listTabs</strong>
 * <li><strong>ListPropertyPane.default.gap.titleTabs</strong>
 * </ul>
 *
 * <strong>Internationalization</strong><br>
 * 
 * The commands of the Save, Cancel, and Apply Buttons are provided by the 
 * {@link PropertyPaneModel} or the given commit objects.
 *
 * @see com.jgoodies.dialogs.core.pane.property.PropertyPaneModel
 * @see com.jgoodies.dialogs.core.pane.form.FormPane
 * @see com.jgoodies.dialogs.core.pane.form.TabbedFormPane
 * @see com.jgoodies.dialogs.core.pane.property.TabbedPropertyPane
 * @see com.jgoodies.dialogs.core.pane.AbstractStyledPaneVisualConfiguration
 */
public final class ListPropertyPane extends PropertyPane {
    
    // UI Class ID **********************************************************

    private static final String UI_CLASS_ID = "JSDL.ListPropertyPaneUI";


	// Fields **********************************************************
    
    /**
     * Model of tab info objects of added tabs.
     */
	private final DefaultListModel<TabInfo> listModel = new DefaultListModel<>();
	/**
	 * These three are null until buildContent runs in the constructor, after the superclass
	 * constructor; addTabImpl depends on that.
	 */
	private JList<TabInfo> tabList;
	private JLabel titleLabel;
	private JGCardPanel cardPanel;

	
	// Instance Creation ****************************************************

	/**
	 * Constructs a {@code ListPropertyPane} with OK and Cancel commit values.
	 */
	public ListPropertyPane() {
		this(CommandValue.OK, CommandValue.CANCEL);
	}


	/**
	 * Constructs a {@code ListPropertyPane} with the specified {@code okObject} and {@code cancelObject}.
	 * 
	 * @param okObject the Save/OK action
	 * @param cancelObject the Cancel action
	 */
	public ListPropertyPane(Object okObject, Object cancelObject) {
		this(new Object[] { okObject, cancelObject });
	}


	/**
	 * Constructs a {@code ListPropertyPane} with the specified {@code okObject}, {@code cancelObject} and {@code applyObject}
	 * 
	 * @param okObject the Save/OK action
	 * @param cancelObject the Cancel action
	 * @param applyObject the Apply action
	 */
	public ListPropertyPane(Object okObject, Object cancelObject, Object applyObject) {
		this(new Object[] { okObject, cancelObject, applyObject });
	}


	/**
	 * Constructs a {@code ListPropertyPane} with the specified {@code PropertyPaneModel}.
	 * 
	 * @param model the model with Save and optional Apply modeling
	 */
	public ListPropertyPane(PropertyPaneModel model) {
		this(PropertyPaneAction.createOKCancelApplyActionsFor(model));
	}

	
	/**
	 * Constructs a {@code ListPropertyPane} with the specified {@code commitObjects}, 
	 * a list of 2-3 Save/Cancel/Apply actions or corresponding {@link CommandValue}s.
	 * The arguments are checked by the superclass constructor.
	 * 
	 * @param commitObjects list of a Save and Cancel object, optionally followed 
	 *     by an Apply object
	 * @throws NullPointerException if {@code commitObjects} is {@code null}
	 * @throws IllegalArgumentException if the number of {@code commitObjects} is less 
	 *     than two or more than three; or the first object is a CommandValue but not OK
	 *     or the second object is a CommandValue but not Cancel or Close
	 */
	private ListPropertyPane(Object[] commitObjects) {
		// The content is passed as null because the tab list must be built after the superclass
		// has checked the commit objects; it is then set on the next line.
		super(null, commitObjects);
		setContent(buildContent());
	}


	// Adding Tabs **********************************************************

	/**
	 * Adds a new component as new tab with the specified {@code plainTabText}.
	 * The tab text is also used as the tab's title.
	 *
	 * @param plainTabText the tab's plain text
	 * @param tabComponent the tab component
	 * @throws NullPointerException if {@code plainTabText} or {@code tabComponent} is {@code null}
	 * @throws IllegalArgumentException if {@code plainTabText} is empty or whitespace
	 */
	public void addTab(String plainTabText, JComponent tabComponent) {
		addTabImpl(plainTabText, null,  tabComponent);
	}

	
	/**
	 * Adds a new component as new tab with the specified {@code plainTabText}
	 * and {@code markedTitleText}. The title may contain mnemonic and ampersand 
	 * characters to aid keyboard navigation: <em>&</em> marks the next character 
	 * as mnemonic. To use an ampersand sign in the title you must double 
	 * the ampersand (<em>&&</em>).
	 * 
	 * @param plainTabText the plain text of the tab label; may not be marked
	 * @param markedTitleText the tab's title text; may be marked, must not be blank
     * @param tabComponent the tab component
	 * @see com.jgoodies.common.swing.MnemonicUtils#configure(JLabel, String)
	 */
	public void addTab(String plainTabText, String markedTitleText, JComponent tabComponent) {
		Preconditions.checkNotBlank(markedTitleText, "The %s must not be null, empty, or whitespace.", "marked title text");
		addTabImpl(plainTabText, markedTitleText, tabComponent);
	}

	
	/**
	 * Adds a new component with the specified {@code plainTabText}, {@code markedTitleText}.
	 * Selects the tab if it is the first one.
	 * 
	 * @param plainTabText the plain text of the tab label; may not marked
	 * @param markedTitleText the tab's title text; may be marked, not required
	 * @throws NullPointerException if {@code plainTabText} or {@code tabComponent} is {@code null}
	 * @throws IllegalArgumentException if {@code plainTabText} is empty or whitespace
	 */
	void addTabImpl(String plainTabText, String markedTitleText, JComponent tabComponent) {
		// Also the card name, so two tabs with the same text share a card name and showCard
		// displays only one of them.
		Preconditions.checkNotBlank(plainTabText, "The %s must not be null, empty, or whitespace.", "tab text");
		Preconditions.checkNotNull(tabComponent, "The %s must not be null.", "tab component");
		this.listModel.addElement(new TabInfo(plainTabText, markedTitleText));
		this.cardPanel.add(plainTabText, tabComponent);
		// Only the first tab is selected automatically; later additions leave the user's selection
		// as it is.
		if (this.listModel.getSize() == 1) { // select initial tab
			this.tabList.setSelectedIndex(0);
		}
	}

	
	// Abstract superclass behavior *****************************************
	
	/**
	 * {@inheritDoc}
	 * Returns "ListPropertyPane".
	 */
	@Override
	protected String layoutGroup() {
		return "ListPropertyPane";
	}

	
	// UI Component Initialization ******************************************

	/**
	 * Initializes and configures the internal components.
	 */
	private void initComponents() {
		JGComponentFactory controlFactory = JGComponentFactory.getCurrent();
		this.tabList = new JList<TabInfo>(this.listModel);
		this.tabList.setCellRenderer(new JGDefaultListCellRenderer(TabInfo::getTabText));
		this.tabList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Has no effect while the model is still empty; the first tab is selected in addTabImpl
		// instead.
		this.tabList.setSelectedIndex(0);
		this.tabList.setBorder(new EmptyBorder(2, 2, 2, 2));
		// 12 dialog units give a row height that scales with the font, not a fixed pixel count.
		this.tabList.setFixedCellHeight(Sizes.dialogUnitYAsPixel(12, tabList));
		this.tabList.getAccessibleContext().setAccessibleName(CoreDialogResources.getString("ListPropertyPane.tabList.accessibleName"));
		this.tabList.getAccessibleContext().setAccessibleDescription(CoreDialogResources.getString("ListPropertyPane.tabList.accessibleDescription"));
        this.titleLabel = controlFactory.createLabel("Tab Title");
        this.titleLabel.setFont(UIManager.getFont("ListPropertyPane.tabTitle.font"));
        this.titleLabel.setForeground(UIManager.getColor("ListPropertyPane.tabTitle.foreground"));
        this.cardPanel = new JGCardPanel();
        this.cardPanel.setOpaque(false);
    }

	
    /**
     * Adds listener to all interactive and possibly changing components.
     */
	private void initEventHandling() {
	    // Only selection changes are handled; the first selection therefore triggers the title and
	    // card update.
	    this.tabList.getSelectionModel().addListSelectionListener(this::onListSelectionChanged);
    }
    
    
	private JComponent buildContent() {
		initComponents();
		initEventHandling();
        // getInt returns 0 when the key is missing, which gives a zero-width gap.
        int gapListTabs = UIManager.getInt("ListPropertyPane.default.gap.listTabs");
        int gapTitleTabs = UIManager.getInt("ListPropertyPane.default.gap.titleTabs");
        // Three columns: the list at least 75 dlu, a gap, and the content taking the extra width;
        // the content row is at least 180 dlu high.
        FormBuilder builder = new FormBuilder()
                .columns("[75dlu,pref], %sdlu, pref:grow", gapListTabs)
                .rows("p, %sdlu, fill:[180dlu,p]:grow", gapTitleTabs)
                .add(this.tabList).xywh(1, 1, 1, 3) // Span three rows to occupy the complete left column
                .add(this.titleLabel).xy(3, 1)
                .add(this.cardPanel).xy(3, 3) // Third column - third row
                ;
        return builder.build();
	}

	
	// UI Helper Methods ****************************************************

	@Override
	public String getUIClassID() {
		return UI_CLASS_ID;
	}

	
	// Event Handling *******************************************************

	private void onListSelectionChanged(ListSelectionEvent evt) {
		// Ignore intermediate events while a selection is still being dragged, so the title and
		// card update once.
		if(evt.getValueIsAdjusting()) {
			return;
		}
		TabInfo tabInfo = getSelectedTab();
		// The selection is null when it is cleared, so the last title and card stay shown.
		if (tabInfo != null) {
			setTabTitle(tabInfo);
			setTab(tabInfo);
		}
	}


	// Helper Methods **************************************************
	
	private TabInfo getSelectedTab() {
		return this.tabList.getSelectedValue();
	}

	
	private void setTabTitle(TabInfo info) {
		// A marked title also sets the mnemonic; without a title the plain tab text is shown as
		// the title.
		if(info.getMarkedTitleText() != null) {
			MnemonicUtils.configure(titleLabel, info.getMarkedTitleText());
		} else {
			titleLabel.setText(info.getTabText());
		}
	}

	
	private void setTab(TabInfo info) {
		// Cards are keyed by the plain tab text used in addTabImpl.
		this.cardPanel.showCard(info.getTabText());
	}
	
}

package com.jgoodies.dialogs.core.pane.property;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.swing.MnemonicUtils;
import com.jgoodies.components.JGCardPanel;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.CoreDialogResources;
import com.jgoodies.dialogs.core.internal.PropertyPaneAction;
import com.jgoodies.dialogs.core.internal.TabInfo;
import com.jgoodies.layout.builder.FormBuilder;

import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Shows tabs as a tree on the left, with a title label and a card panel on the right. Each tab's
 * plain text is also the card name, so selecting a node shows the card registered under that text.
 */
public final class TreePropertyPane extends PropertyPane {

    // Instance Fields ******************************************************

    private final DefaultMutableTreeNode rootNode;
    private final DefaultTreeModel treeModel;

    private JTree tabTree;
    private JLabel titleLabel;
    private JGCardPanel cardPanel;

    // UI Defaults ----------------------------------------------------------

    private static final String UI_CLASS_ID = "JSDL.TreePropertyPaneUI";


    // Instance Creation ****************************************************

    /**
     * Constructs a <code>TreePropertyPane</code> with the defaulted OK and Cancel
     * commit actions.
     */
    public TreePropertyPane() {
        this(CommandValue.OK, CommandValue.CANCEL);
    }

    /**
     * Constructs a <code>TreePropertyPane</code> for the specified two commit
     * actions.
     *
     * @param okObject     object for the OK command, may be {@code null}
     * @param cancelObject object for the Cancel command, may be {@code null}
     */
    public TreePropertyPane(Object okObject, Object cancelObject) {
        this(new Object[]{okObject, cancelObject});
    }

    /**
     * Constructs a <code>TreePropertyPane</code> for the specified three commit
     * actions.
     *
     * @param okObject     object for the OK command, may be {@code null}
     * @param cancelObject object for the Cancel command, may be {@code null}
     * @param applyObject  object for the Apply command, may be {@code null}
     */
    public TreePropertyPane(Object okObject,
                            Object cancelObject,
                            Object applyObject) {
        this(new Object[]{okObject, cancelObject, applyObject});
    }

    /**
     * Constructs a <code>TreePropertyPane</code> for the specified property pane model.
     *
     * @param model the property pane model
     */
    public TreePropertyPane(PropertyPaneModel model) {
        this(PropertyPaneAction.createOKCancelApplyActionsFor(model));
    }

    /**
     * All public constructors end here. The root node is hidden and only holds the top-level tabs.
     */
    private TreePropertyPane(Object[] commitObjects) {
        super(null, commitObjects);
        this.rootNode = new DefaultMutableTreeNode(new TabInfo("Root", null));
        this.treeModel = new DefaultTreeModel(rootNode);
        // Must run after treeModel exists, because initComponents hands it to the tree.
        this.setContent(buildContent());
    }


    // Adding Tabs **********************************************************

    /**
     * Adds a tab with the given text on the tab and the component to be
     * shown if the tab is selected.
     *
     * @param plainTabText  tab text
     * @param tabComponent  component to be shown if the tab is selected
     * @return the {@code DefaultMutableTreeNode} used in the Jtree
     * @throws IllegalArgumentException if the component or text is {@code null}
     * @throws IllegalArgumentException if the text is empty or blank
     */
    public DefaultMutableTreeNode addTab(String plainTabText, JComponent tabComponent) {
        return addTabImpl(null, plainTabText, null, tabComponent);
    }

    /**
     * Adds a tab with the given text and component to be
     * shown if the tab is selected.
     *
     * @param plainTabText   tab text
     * @param markedTitleText   tab component title text, may be formatted using '&' to set a mnemonic
     * @param tabComponent   component to be shown if the tab is selected
     * @return the {@code DefaultMutableTreeNode} used in the Jtree
     * @throws IllegalArgumentException if the component or text is {@code null}
     * @throws IllegalArgumentException if the text is empty or blank
     */
    public DefaultMutableTreeNode addTab(String plainTabText, String markedTitleText, JComponent tabComponent) {
        Preconditions.checkNotBlank(markedTitleText, "The %s must not be null, empty, or whitespace.",
                "title text");
        return addTabImpl(null, plainTabText, markedTitleText, tabComponent);
    }

    /**
     * Adds a child tab with the given text on the tab and the component to be
     * shown if the tab is selected.
     *
     * @param parent        parent node for this child tab
     * @param plainTabText  tab text
     * @param tabComponent  component to be shown if the tab is selected
     * @return the {@code DefaultMutableTreeNode} used in the Jtree
     * @throws IllegalArgumentException if the component or text is {@code null}
     * @throws IllegalArgumentException if the text is empty or blank
     */
    public DefaultMutableTreeNode addTab(DefaultMutableTreeNode parent, String plainTabText, JComponent tabComponent) {
        return addTabImpl(parent, plainTabText, null, tabComponent);
    }

    /**
     * Adds a child tab with the given text and component to be
     * shown if the tab is selected.
     *
     * @param parent         parent node for this child tab
     * @param plainTabText   tab text
     * @param markedTitleText   tab component title text, may be formatted using '&' to set a mnemonic
     * @param tabComponent   component to be shown if the tab is selected
     * @return the {@code DefaultMutableTreeNode} used in the Jtree
     * @throws IllegalArgumentException if the component or text is {@code null}
     * @throws IllegalArgumentException if the text is empty or blank
     */
    public DefaultMutableTreeNode addTab(DefaultMutableTreeNode parent, String plainTabText, String markedTitleText,
                                         JComponent tabComponent) {
        Preconditions.checkNotNull(parent, "The %s must not be null.",
                "parent");
        Preconditions.checkNotBlank(markedTitleText, "The %s must not be null, empty, or whitespace.",
                "title text");
        return addTabImpl(parent, plainTabText, markedTitleText, tabComponent);
    }

    /**
     * Both checks run before anything is changed, so a rejected call leaves the pane as it was. A
     * null parent makes a top-level tab. A null marked title makes the title label fall back to
     * the tab text.
     */
    DefaultMutableTreeNode addTabImpl(DefaultMutableTreeNode parent, String plainTabText, String markedTitleText,
                                   JComponent tabComponent) {
        Preconditions.checkNotNull(tabComponent, "The %s must not be null.",
                "tab component");
        Preconditions.checkNotBlank(plainTabText, "The %s must not be null, empty, or whitespace.",
                "tab text");
        // The card name is the tab text; setTab looks the card up by this same text.
        cardPanel.add(plainTabText, tabComponent);
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(new TabInfo(plainTabText, markedTitleText));
        if (parent == null) {
            parent = rootNode;
        }
        parent.add(newNode);
        // DefaultMutableTreeNode.add bypasses the model, so without this event the tree would not
        // show the new node. The new node is the last child because add appends.
        treeModel.nodesWereInserted(parent, new int[]{parent.getChildCount() - 1});
        // The hidden root had no children when the tree was made, so the tree keeps it collapsed.
        tabTree.expandPath(new TreePath(rootNode));
        // Selects the first tab added; a top-level tab's first child takes over its selection, even
        // if the parent is not expanded.
        TreePath parentPath = new TreePath(parent.getPath());
        if (tabTree.getSelectionCount() == 0 || parent.getParent() == rootNode
                && parent.getChildCount() == 1 && tabTree.isPathSelected(parentPath)) {
            tabTree.expandPath(parentPath);
            tabTree.setSelectionPath(new TreePath(newNode.getPath()));
        }

        // Sizes the tree to its current rows, so its preferred height fits every visible row. Rows
        // under collapsed nodes are not counted.
        tabTree.setVisibleRowCount(tabTree.getRowCount());
        return newNode;
    }

    /**
     * Expands all top-level sub-trees.
     */
    public void expandTopLevel() {
        // Only direct children of the root are expanded; deeper nodes keep their state.
        Enumeration<?> e = rootNode.children();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) e.nextElement();
            tabTree.expandPath(new TreePath(treeNode.getPath()));
        }
    }

    /**
     * Controls whether root handles for top-level trees are displayed.
     * @param b   display root handles for top-level trees
     */
    public void setShowRootHandles(boolean b) {
        tabTree.setShowsRootHandles(b);
    }

    /**
     * Sets the visible row and selection path to the node with the specified row.
     * @param rowIndex  the target row index for the selection path
     */
    public void setSelectionRow(int rowIndex) {
        // Counts visible rows only. The hidden root is not a row, and children of collapsed nodes
        // have no row.
        tabTree.setSelectionRow(rowIndex);
    }

    @Override
    protected String layoutGroup() {
        // Shares the ListPropertyPane layout group, as the UIManager keys below do.
        return "ListPropertyPane";
    }

    // Building ************************************************************

    /**
     * Initializes the child components.
     */
    private void initComponents() {
        tabTree = new TabTree(treeModel);

        // Single selection, so exactly one card is shown per selected node.
        tabTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tabTree.setRootVisible(false);
        tabTree.setBorder(new EmptyBorder(2, 2, 2, 2));
        tabTree.setShowsRootHandles(true);
        tabTree.setCellRenderer(new TabTreeCellRenderer());
        tabTree.getAccessibleContext().setAccessibleName(
                CoreDialogResources.getString("TreePropertyPane.tabTree.accessibleName"));
        tabTree.getAccessibleContext().setAccessibleDescription(
                CoreDialogResources.getString("TreePropertyPane.tabTree.accessibleDescription"));

        // Placeholder text, replaced on the first selection.
        titleLabel = JGComponentFactory.getCurrent().createLabel("Tab Title");
        titleLabel.setFont(UIManager.getFont("ListPropertyPane.tabTitle.font"));
        titleLabel.setForeground(UIManager.getColor("ListPropertyPane.tabTitle.foreground"));

        cardPanel = new JGCardPanel();
        cardPanel.setOpaque(false);
    }

    private void initEventHandling() {
        tabTree.getSelectionModel().addTreeSelectionListener(
                this::onTreeSelectionChanged);
    }

    /**
     * Builds and answers the content pane of this tree property pane.
     *
     * @return this tree property pane's content pane
     */
    private JComponent buildContent() {
        initComponents();
        initEventHandling();

        // UIManager.getInt yields 0 for a missing key, which gives a 0 dlu gap.
        int gapListTabs = UIManager.getInt("ListPropertyPane.default.gap.listTabs");
        int gapTitleTabs = UIManager.getInt("ListPropertyPane.default.gap.titleTabs");

        // The tree spans all three rows and is at least 75dlu wide. The card row grows and is at
        // least 180dlu high.
        return new FormBuilder()
                .columns("[75dlu,pref], %sdlu, pref:grow", gapListTabs)
                .rows("p, %sdlu, fill:[180dlu,p]:grow", gapTitleTabs)
                .add(tabTree).xywh(1, 1, 1, 3)
                .add(titleLabel).xy(3, 1)
                .add(cardPanel).xy(3, 3)
                .build();
    }

    @Override
    public String getUIClassID() {
        return UI_CLASS_ID;
    }


    // Event Handling *******************************************************

    private void onTreeSelectionChanged(TreeSelectionEvent evt) {
        TabInfo tab = getSelectedTab();
        // A cleared selection leaves the last title and card showing.
        if (tab != null) {
            setTabTitle(tab);
            setTab(tab);
        }
    }


    // Helper Methods *******************************************************

    private TabInfo getSelectedTab() {
        TreePath selectionPath = tabTree.getSelectionPath();
        if (selectionPath == null) {
            return null;
        }
        Object selection = selectionPath.getLastPathComponent();
        if (selection == null) {
            return null;
        }
        // Every node in the model is created in this class as a DefaultMutableTreeNode holding a
        // TabInfo.
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selection;
        return (TabInfo) selectedNode.getUserObject();
    }

    private void setTabTitle(TabInfo info) {
        // A marked title wins and is parsed for a '&' mnemonic. Otherwise the plain tab text is
        // shown with no mnemonic.
        if (info.getMarkedTitleText() != null) {
            MnemonicUtils.configure(titleLabel, info.getMarkedTitleText());
        } else {
            titleLabel.setText(info.getTabText());
        }
    }

    private void setTab(TabInfo info) {
        cardPanel.showCard(info.getTabText());
    }


    // Helper Classes *******************************************************

    static final class TabTree extends JTree {

        TabTree(TreeModel model) {
            super(model);
        }

        @Override
        public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row,
                                         boolean hasFocus) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            TabInfo info = (TabInfo) node.getUserObject();
            // Converts the tab text rather than the node, so rendering and JTree's prefix search
            // both work on the tab text.
            return super.convertValueToText(info.getTabText(), selected, expanded, leaf, row, hasFocus);
        }

    }

    static final class TabTreeCellRenderer extends DefaultTreeCellRenderer {

        /**
         * Null icons make rows show text only, with no folder or leaf images.
         */
        TabTreeCellRenderer() {
            setOpenIcon(null);
            setClosedIcon(null);
            setLeafIcon(null);
        }
    }
}

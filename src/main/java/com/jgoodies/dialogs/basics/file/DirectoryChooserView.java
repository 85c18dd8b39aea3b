package com.jgoodies.dialogs.basics.file;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.bean.Bean;
import com.jgoodies.common.swing.Listeners;
import com.jgoodies.dialogs.core.util.JSDLUtils;
import com.jgoodies.layout.builder.FormBuilder;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A view that presents a directory selection tree.
 *
 * @see DirectoryTreeNode
 */
public final class DirectoryChooserView extends Bean {

	// Observable properties

	public static final String PROPERTY_SELECTED_DIRECTORY = "selectedDirectory";
	/**
	 * Property names fired by the private setters below; listeners should subscribe by these
	 * constants.
	 */
	public static final String PROPERTY_SELECTED_NODE = "selectedNode";
	public static final String PROPERTY_LEAF_SELECTION_ALLOWED = "leafSelectionAllowed";
	public static final String PROPERTY_SELECTION_VALID = "selectionValid";


	// A file system view used to calculate system icons and names
	private final FileSystemView fileSystemView;

	// Holds the leaf selection property
	private boolean leafSelectionAllowed;

	// Holds the selected node and is synchronized with the selected directory.
	private DirectoryTreeNode selectedNode;

	// Holds the directory of the selected node and is updated if the node changes.
	private File selectedDirectory = null;

	// Holds the tree selection validation property
	private boolean selectionValid;

	// The tree view for the directories
	private JTree directoryTree;

	/**
	 * Constructs a {@code DirectoryChooserView}.
	 *
	 * @param fileSystemView a file system view e.g. to retrieves names and icons
	 */
	public DirectoryChooserView(FileSystemView fileSystemView) {
		// The view is used for the tree root, the renderer and display names, so it is needed by
		// initComponents.
		this.fileSystemView = fileSystemView;
		// Components must exist before event handling attaches listeners to the tree and its
		// selection model.
		initComponents();
		initEventHandling();
	}

	private void initComponents() {
		TreeNode root = DirectoryTreeNode.createRoot(fileSystemView);
		directoryTree = new JTree(root);
		// The root is hidden; with a single child, expanding row 0 shows that child's contents
		// right away.
		directoryTree.setRootVisible(false);
		directoryTree.setShowsRootHandles(true);

		directoryTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		if (root.getChildCount() == 1) {
			directoryTree.expandRow(0);
		}

		// Selecting row 0 here fires no selection event yet, because the listener is only added in
		// initEventHandling; selectedNode stays null until the user changes the selection.
		directoryTree.setSelectionRow(0);
		setCellRenderer(new DefaultDirectoryTreeRenderer(fileSystemView));
	}

	private void initEventHandling() {
		directoryTree.addMouseListener( Listeners.mouseDoubleClicked(this::onMouseDoubleClicked) );
		directoryTree.getSelectionModel().addTreeSelectionListener(this::onTreeSelectionChanged);
		directoryTree.addTreeWillExpandListener(new DirectoryTreeWillExpandListener());
	}

	/**
	 * Returns the underlying tree view.
	 */
	public JTree getTree() {
		return directoryTree;
	}

	/**
	 * Returns the tree cell renderer.
	 *
	 * @return the tree cell renderer
	 */
	public TreeCellRenderer getCellRenderer() {
		return getTree().getCellRenderer();
	}

	/**
	 * Sets the tree cell renderer for the tree.
	 * The default is a {@link DefaultDirectoryTreeRenderer}.
	 *
	 * @param cellRenderer the tree cell renderer
	 */
	public void setCellRenderer(TreeCellRenderer cellRenderer) {
		Preconditions.checkNotNull(cellRenderer, "The %s must not be null.", "tree cell renderer");
		getTree().setCellRenderer(cellRenderer);
	}

	/**
	 * Returns the tree's data model.
	 */
	public TreeModel getDataModel() {
		return getTree().getModel();
	}

	/**
	 * Returns the tree's selection model.
	 */
	public TreeSelectionModel getSelectionModel() {
		return getTree().getSelectionModel();
	}

	// Selection

	/**
	 * Returns the selected directory.
	 */
	public File getSelectedDirectory() {
		return selectedDirectory;
	}

	public String getSelectedDirectorySystemDisplayName() {
		// Called with a null directory when nothing is selected; the result then depends on
		// FileSystemView.
		return fileSystemView.getSystemDisplayName(selectedDirectory);
	}

	private void setSelectedDirectory(File newValue) {
		File oldValue = getSelectedDirectory();
		selectedDirectory = newValue;
		firePropertyChange(PROPERTY_SELECTED_DIRECTORY, oldValue, newValue);
	}

	/**
	 * Returns the selected node. If <code>null</code> the selection is empty.
	 *
	 * @return the selected node; <code>null</code> if the selection is
	 *         empty
	 */
	private DirectoryTreeNode getSelectedNode() {
		return selectedNode;
	}

	/**
	 * Sets the selected node and fires the <code>selectedNode</code>
	 * property change event. The new value may be <code>null</code>
	 * to define an empty selection.
	 *
	 * @param newValue the new directory tree node
	 */
	private void setSelectedNode(DirectoryTreeNode newValue) {
		DirectoryTreeNode oldValue = getSelectedNode();
		selectedNode = newValue;
		firePropertyChange(PROPERTY_SELECTED_NODE, oldValue, newValue);
		// The node property fires before the directory property, so node listeners see the old
		// directory still set.
		setSelectedDirectory(newValue == null ? null : newValue.getDirectory());
	}

	/**
	 * Checks and answers if the tree's selection is empty.
	 * An empty selection is understood as <code>null</code> selected node.
	 *
	 * @return <code>true</code> if the selection is empty, <code>false</code>
	 *         otherwise
	 */
	public boolean isSelectionEmpty() {
		return selectedNode == null;
	}

	public boolean hasSelection() {
		return !isSelectionEmpty();
	}

	/**
	 * Checks and answers if the current tree selection is valid.
	 */
	public boolean isSelectionValid() {
		return selectionValid;
	}

	/**
	 * Sets the tree selection validation state and fires the respective
	 * property change event.
	 */
	private void setSelectionValid(boolean newValue) {
		boolean oldValue = isSelectionValid();
		selectionValid = newValue;
		firePropertyChange(PROPERTY_SELECTION_VALID, oldValue, newValue);
	}

	// Configuration

	/**
	 * Checks and answers if single leaf selection is allowed.
	 *
	 * @return <code>true</code> if a leaf selection is allowed,
	 *         <code>false</code> otherwise
	 */
	public boolean isLeafSelectionAllowed() {
		return leafSelectionAllowed;
	}

	/**
	 * Sets the <code>leafSelectionAllowed</code> property
	 * and fires the respective property change event.
	 */
	public void setLeafSelectionAllowed(boolean newValue) {
		boolean oldValue = isLeafSelectionAllowed();
		leafSelectionAllowed = newValue;
		firePropertyChange(PROPERTY_LEAF_SELECTION_ALLOWED, oldValue, newValue);
	}

	// Building the UI

	/**
	 * Build and answers this view's main UI component.
	 *
	 * @return the created UI component
	 */
	public JComponent buildContent() {
		return new FormBuilder()
				.columns("fill:200dlu:grow")
				.rows("f:175dlu:g")
				.addScrolled(directoryTree).xy(1, 1)
				.build();
	}

	// Handling Events

	/**
	 * Updates the selected node and the selection validity.
	 */
	private void onTreeSelectionChanged(TreeSelectionEvent evt) {
		// A null lead path means the selection was cleared, so node, directory and validity are
		// all reset.
		TreePath newLeadSelectionPath = evt.getNewLeadSelectionPath();
		if (newLeadSelectionPath == null) {
			setSelectedNode(null);
			setSelectionValid(false);
			return;
		}

		// The path from the event is cast to DirectoryTreeNode, so every node in the tree model
		// must be of that type.
		setSelectedNode((DirectoryTreeNode) evt.getPath().getLastPathComponent());
		// Without leaf selection, only nodes with children are acceptable; childless directories
		// become invalid.
		boolean hasChildren = leafSelectionAllowed || getSelectedNode().getChildCount() > 0;
		// also need to determine if the node is an underlying fileSystem (not a UI root)
		setSelectionValid(hasChildren && selectedNode.isFileSystem());
	}

	private void onMouseDoubleClicked(MouseEvent evt) {
		// A double click only closes the enclosing pane when the current selection passes the
		// validity check.
		if (isSelectionValid()) {
			JSDLUtils.closePaneFor(evt);
		}
	}

	// Lazy-Loading Nodes for Expansion ***********************************

	static final class DirectoryTreeWillExpandListener implements TreeWillExpandListener {

		/**
		 * Loads the node's children before expanding.
		 *
		 * NOTE: as this lazy-loading may cause expensive (blocking) same-thread 
		 * processing, we set the tree's cursor using try/finally. 
		 * In general, consider a SwingWorker or Executor.
		 */
		public void treeWillExpand(TreeExpansionEvent evt) {
			JTree source = (JTree) evt.getSource();
			DirectoryTreeNode node = (DirectoryTreeNode) evt.getPath().getLastPathComponent();
	        try {
	        	// The wait cursor is reset in finally so that an exception in loadChildren cannot
	        	// leave it stuck.
	        	source.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
	            node.loadChildren();
	        } finally {
	        	source.setCursor( Cursor.getDefaultCursor() );
	        }
		}

		public void treeWillCollapse(TreeExpansionEvent e) {
			// NOOP
		}

	}

	// Tree Cell Renderer that shows system display names and icons ***

	static final class DefaultDirectoryTreeRenderer extends DefaultTreeCellRenderer {

		private final FileSystemView fileSystemView;

		DefaultDirectoryTreeRenderer(FileSystemView fileSystemView) {
			this.fileSystemView = fileSystemView;
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
				boolean leaf, int row, boolean focused) {
			// Passes false for leaf so directories always get folder-style rendering, even when
			// they have no loaded children.
			super.getTreeCellRendererComponent( tree, value, isSelected, expanded, false, row, focused);
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
			Object userObject = node.getUserObject();
			// Nodes whose user object is not a File keep the default text and icon from the
			// superclass.
			if ( null == userObject || !(userObject instanceof File) ) {
				return this;
			}

			File directory = (File)userObject;
			setText ( 	fileSystemView.getSystemDisplayName( directory ) );
			setIcon ( 	fileSystemView.getSystemIcon( directory ) );
			return this;
		}

	}

}

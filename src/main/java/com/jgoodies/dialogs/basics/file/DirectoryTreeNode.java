package com.jgoodies.dialogs.basics.file;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node for a directory that loads its sub-directories lazily, the first time they are
 * asked for. The root created by {@link #createRoot(FileSystemView)} is a UI node, not a
 * file system node; its children are the file system view's roots.
 *
 * @see DirectoryChooserView
 */
public final class DirectoryTreeNode extends DefaultMutableTreeNode {

    /**
     * Case-insensitive; sorted() is stable, so names equal but for case keep the view's order.
     */
    private static final Comparator<File> BY_NAME =
            Comparator.comparing(File::getName, String.CASE_INSENSITIVE_ORDER);

    private final FileSystemView fileSystemView;

    /**
     * Never reset once true, so children show the directory as it was at first load.
     */
    private boolean childrenLoaded;

    private DirectoryTreeNode(FileSystemView fileSystemView, File directory) {
        super(directory);
        this.fileSystemView = fileSystemView;
    }

    /**
     * Creates the UI root whose children are the given view's roots.
     */
    public static DirectoryTreeNode createRoot(FileSystemView fileSystemView) {
        DirectoryTreeNode root = new DirectoryTreeNode(fileSystemView, null);
        // Marked loaded, so getChildCount never lists files for the null directory of the UI root.
        root.childrenLoaded = true;
        for (File fsRoot : fileSystemView.getRoots()) {
            root.add(new DirectoryTreeNode(fileSystemView, fsRoot));
        }
        return root;
    }

    /**
     * Returns this node's directory, {@code null} for the UI root.
     */
    public File getDirectory() {
        return (File) getUserObject();
    }

    /**
     * Checks and answers if this node stands for a real file system directory.
     */
    public boolean isFileSystem() {
        File directory = getDirectory();
        return directory != null && fileSystemView.isFileSystem(directory);
    }

    /**
     * Adds this directory's sub-directories as children, sorted by name and without the hidden
     * ones. Loads only once.
     */
    public void loadChildren() {
        if (childrenLoaded) {
            return;
        }
        // Set first: add(...) asks getChildCount(), which would load again.
        childrenLoaded = true;
        // true asks the view to hide hidden files.
        File[] files = fileSystemView.getFiles(getDirectory(), true);
        Arrays.stream(files)
                .filter(File::isDirectory)
                .sorted(BY_NAME)
                .forEach(dir -> add(new DirectoryTreeNode(fileSystemView, dir)));
    }

    /**
     * Loads the children on first use, so that a directory that was never expanded still
     * reports its sub-directories (and {@link #isLeaf()} is right).
     */
    @Override
    public int getChildCount() {
        // Any child count query, also from isLeaf(), lists the directory on the first call.
        loadChildren();
        return super.getChildCount();
    }

}

/*
 * Checks a directory chooser view against a temporary folder tree: alpha holding inner and
 * file.txt, beta, and note.txt at the top. A FileSystemView subclass makes the temporary folder
 * the only root and records every folder it is asked to list, so the test can tell which folders
 * were read. The checks run on the event thread. They look first at which rows are visible, then
 * at how selection validity depends on whether the chosen folder has subfolders and on
 * setLeafSelectionAllowed.
 */
package com.jgoodies.dialogs.basics.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.filechooser.FileSystemView;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirectoryChooserViewTest {

    /**
     * A fresh empty folder for each test run, which TempRootView makes the only root.
     */
    @TempDir
    Path root;

    /**
     * Folders passed to getFiles, in call order; the test and TempRootView both use this list.
     */
    private final List<File> read = new ArrayList<>();

    @Test
    void listsSubFoldersLazilyAndValidatesTheSelection() throws Throwable {
        File inner = Files.createDirectories(root.resolve("alpha/inner")).toFile();
        File beta = Files.createDirectory(root.resolve("beta")).toFile();
        Files.createFile(root.resolve("note.txt"));
        Files.createFile(root.resolve("alpha/file.txt"));
        try {
            // Swing components are built and queried on the event thread, and invokeAndWait blocks
            // until check returns.
            EventQueue.invokeAndWait(() -> check(inner, beta));
        } catch (InvocationTargetException e) {
            // An assertion that fails inside check arrives wrapped, so rethrowing its cause
            // reports the real failure.
            throw e.getCause();
        }
    }

    private void check(File inner, File beta) {
        DirectoryChooserView view = new DirectoryChooserView(new TempRootView());
        JTree tree = view.getTree();
        String rootName = root.toFile().getName();
        // Only folders become rows, so the text files are absent. Alpha is collapsed, so inner is
        // not shown yet.
        assertEquals(List.of(rootName, "alpha", "beta"), rowNames(tree));
        // Nothing has listed inner yet, so folders are read as they are needed rather than the
        // whole tree up front.
        assertFalse(read.contains(inner));
        tree.expandRow(1);
        assertEquals(List.of(rootName, "alpha", "inner", "beta"), rowNames(tree));

        // Row 3 is beta, which has no subfolders; as a leaf it is not a valid selection by
        // default.
        tree.setSelectionRow(3);
        assertEquals(beta, view.getSelectedDirectory());
        assertFalse(view.isSelectionValid());
        // Row 1 is alpha, and its subfolder inner makes it a valid choice.
        tree.setSelectionRow(1);
        assertEquals(inner.getParentFile(), view.getSelectedDirectory());
        assertTrue(view.isSelectionValid());
        // Once leaf selection is allowed, beta becomes valid too.
        view.setLeafSelectionAllowed(true);
        tree.setSelectionRow(3);
        assertTrue(view.isSelectionValid());
    }

    private static List<String> rowNames(JTree tree) {
        List<String> names = new ArrayList<>();
        for (int row = 0; row < tree.getRowCount(); row++) {
            // Each row's last path component is cast to DirectoryTreeNode; the cast fails for any
            // other node type.
            names.add(((DirectoryTreeNode) tree.getPathForRow(row).getLastPathComponent()).getDirectory().getName());
        }
        return names;
    }

    /** The temporary root as the only root; records the folders read. */
    private final class TempRootView extends FileSystemView {

        /**
         * Platform view that listing, file-system checks and folder creation are passed on to.
         */
        private final FileSystemView system = FileSystemView.getFileSystemView();

        @Override
        public File[] getRoots() {
            return new File[] {root.toFile()};
        }

        @Override
        public File[] getFiles(File dir, boolean useFileHiding) {
            // Recorded before delegating, so the test sees every folder the view asks to list.
            read.add(dir);
            return system.getFiles(dir, useFileHiding);
        }

        @Override
        public boolean isFileSystem(File f) {
            return system.isFileSystem(f);
        }

        @Override
        public File createNewFolder(File containingDir) throws IOException {
            return system.createNewFolder(containingDir);
        }
    }

}

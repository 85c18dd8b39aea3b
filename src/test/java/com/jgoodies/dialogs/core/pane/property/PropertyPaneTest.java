/*
 * Checks the property panes that switch between pages: a tabbed pane, panes made by the list and
 * tree builders, a tree pane with its own model, and the commit-object checks of PropertyPane. The
 * show helper builds a pane on the event thread and shows it through start. It then hands the
 * dialog to a DialogCheck lambda, closes it with Cancel and expects isCancelled to be true. A page
 * counts as selected only if its content label reports isShowing, read on the event thread.
 */
package com.jgoodies.dialogs.core.pane.property;

import static com.jgoodies.dialogs.DialogDriver.awaitDialog;
import static com.jgoodies.dialogs.DialogDriver.button;
import static com.jgoodies.dialogs.DialogDriver.click;
import static com.jgoodies.dialogs.DialogDriver.find;
import static com.jgoodies.dialogs.DialogDriver.onEdt;
import static com.jgoodies.dialogs.DialogDriver.result;
import static com.jgoodies.dialogs.DialogDriver.runOnEdt;
import static com.jgoodies.dialogs.DialogDriver.start;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.pane.AbstractStyledPane;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class PropertyPaneTest {

    /** Shows the pane, checks the dialog, and closes it with Cancel. */
    private static void show(Callable<AbstractStyledPane<?>> create, DialogCheck check) throws Exception {
        // create runs inside onEdt, so the builder and addTab calls in the tests also run on the
        // event thread, including their assertThrows.
        AbstractStyledPane<?> pane = onEdt(create);
        Future<Boolean> shown = start(() -> {
            pane.showDialog(null, "Properties");
            return pane.isCancelled();
        });
        JDialog dialog = awaitDialog();
        check.run(dialog);
        click(button(dialog, JButton.class, "Cancel"));
        // Whatever the check did, the closing Cancel must report the showing as cancelled.
        assertTrue(result(shown));
    }

    /**
     * Works like a Runnable that takes the dialog and may throw checked exceptions, which the
     * driver calls inside the checks need.
     */
    interface DialogCheck {
        void run(JDialog dialog) throws Exception;
    }

    /**
     * isShowing is true only when the component and all its ancestors are visible and the window
     * is shown, so it tells the visible card apart from hidden ones.
     */
    private static boolean showing(JComponent c) throws Exception {
        return onEdt(c::isShowing);
    }


    @Test
    void tabbedPropertyPaneShowsPlainTabTitlesAndRejectsBlankOnes() throws Exception {
        show(() -> {
            TabbedPropertyPane pane = new TabbedPropertyPane();
            pane.addTab("&General", new JLabel("general"));
            pane.addTab("&Network", new JLabel("network"));
            assertThrows(IllegalArgumentException.class, () -> pane.addTab("&", new JLabel()));
            assertThrows(IllegalArgumentException.class, () -> pane.addTab("  ", new JLabel()));
            return pane;
        }, dialog -> {
            JTabbedPane tabs = find(dialog, JTabbedPane.class, t -> true);
            assertEquals(List.of("General", "Network"), onEdt(() -> List.of(tabs.getTitleAt(0), tabs.getTitleAt(1))));
        });
    }


    @Test
    void listPropertyPaneSwitchesTitleAndCardWithTheListSelection() throws Exception {
        JLabel general = new JLabel("general card");
        JLabel network = new JLabel("network card");
        show(() -> new ListPropertyPaneBuilder()
                .beginTab().text("General").title("&General Settings").content(general).endTab()
                .beginTab("Network").content(network)
                .build(), dialog -> {
            // The header label is found by its first text, and the same JLabel object is checked
            // after the switch, so the pane must update that one label in place.
            JLabel title = find(dialog, JLabel.class, l -> "General Settings".equals(l.getText()));
            assertTrue(showing(general));
            assertFalse(showing(network));
            JList<?> list = find(dialog, JList.class, l -> true);
            // Changing the list selection alone switches the page; no button is pressed.
            runOnEdt(() -> list.setSelectedIndex(1));
            assertEquals("Network", onEdt(title::getText));
            assertTrue(showing(network));
            assertFalse(showing(general));
        });
    }


    @Test
    void treePropertyPaneExpandsTopLevelAndShowsTheSelectedCard() throws Exception {
        JLabel colors = new JLabel("colors card");
        JLabel proxy = new JLabel("proxy card");
        show(() -> new TreePropertyPaneBuilder()
                .beginTab().text("Appearance")
                    .beginTab().text("Colors").title("&Colors Settings").content(colors).endTab()
                    .beginTab().text("Fonts").content("Fonts").endTab()
                .endTab()
                .beginTab().text("Advanced")
                    .beginTab().text("Proxy").title("&Proxy Server").content(proxy).endTab()
                .endTab()
                .expandTopLevel()
                .build(), dialog -> {
            JTree tree = find(dialog, JTree.class, t -> true);
            // Five rows (Appearance, Colors, Fonts, Advanced, Proxy) prove that both top-level
            // nodes are expanded.
            assertEquals(5, onEdt(tree::getRowCount));
            JLabel title = find(dialog, JLabel.class, l -> "Colors Settings".equals(l.getText()));
            assertTrue(showing(colors));
            // In that row order, row 4 is Proxy.
            runOnEdt(() -> tree.setSelectionRow(4));
            assertEquals("Proxy Server", onEdt(title::getText));
            assertTrue(showing(proxy));
            assertFalse(showing(colors));
        });
    }


    @Test
    void treeOfTopLevelPagesShowsThemAndEscapeTellsTheModel() throws Exception {
        // A one-element array lets the anonymous model change the count from inside its callback.
        int[] cancelled = {0};
        // Apply is hidden and disabled, and the listener methods keep no listeners, so the model
        // never reports changes; only the cancel counter is checked.
        PropertyPaneModel model = new PropertyPaneModel() {
            @Override
            public boolean isApplyVisible() {
                return false;
            }
            @Override
            public boolean isApplyEnabled() {
                return false;
            }
            @Override
            public void onOKPerformed(ActionEvent e) {
            }
            @Override
            public void onApplyPerformed(ActionEvent e) {
            }
            @Override
            public void onCancelPerformed(ActionEvent e) {
                cancelled[0]++;
            }
            @Override
            public void addPropertyChangeListener(PropertyChangeListener listener) {
            }
            @Override
            public void removePropertyChangeListener(PropertyChangeListener listener) {
            }
        };
        JLabel work = new JLabel("work card");
        TreePropertyPane pane = onEdt(() -> {
            TreePropertyPane p = new TreePropertyPane(model);
            p.addTab("Personal", new JLabel("personal card"));
            // The three-argument addTab gives the page the text Work and a separate header title,
            // &Work Address.
            p.addTab("Work", "&Work Address", work);
            p.addTab("Other", new JLabel("other card"));
            return p;
        });
        Future<Boolean> shown = start(() -> {
            pane.showDialog(null, "Contact");
            return pane.isCancelled();
        });
        JDialog dialog = awaitDialog();
        JTree tree = find(dialog, JTree.class, t -> true);
        assertEquals(3, onEdt(tree::getRowCount));
        JLabel title = find(dialog, JLabel.class, l -> "Personal".equals(l.getText()));
        // Row 0 is selected before any user action.
        assertArrayEquals(new int[] {0}, onEdt(tree::getSelectionRows));
        runOnEdt(() -> tree.setSelectionRow(1));
        assertEquals("Work Address", onEdt(title::getText));
        assertTrue(showing(work));
        // getActionForKeyStroke looks up the action bound to Escape without modifiers in the
        // pane's input maps. Running that action directly needs no focus and no real key event.
        runOnEdt(() -> pane.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
                .actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, null)));
        assertTrue(result(shown));
        // Escape reaches the model's cancel handler exactly once.
        assertEquals(1, cancelled[0]);
    }


    @Test
    void rejectsWrongCommitObjects() throws Exception {
        JLabel content = new JLabel();
        runOnEdt(() -> {
            assertThrows(IllegalArgumentException.class,
                    () -> new PropertyPane(content, CommandValue.CANCEL, CommandValue.CANCEL));
            assertThrows(IllegalArgumentException.class,
                    () -> new PropertyPane(content, new Object[] {CommandValue.OK}));
            assertThrows(IllegalArgumentException.class, () -> new PropertyPane(content,
                    new Object[] {CommandValue.OK, CommandValue.CANCEL, CommandValue.APPLY, CommandValue.CLOSE}));
            assertThrows(IllegalArgumentException.class,
                    () -> new PropertyPane(content, CommandValue.OK, CommandValue.CANCEL, CommandValue.CLOSE));
            // This passes only if no exception is thrown; the pane is built but never shown.
            new PropertyPane(content, CommandValue.OK, CommandValue.CLOSE, CommandValue.APPLY);
        });
    }

}

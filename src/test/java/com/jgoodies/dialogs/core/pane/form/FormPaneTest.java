/*
 * Drives a FormPane and a TabbedFormPane through real dialogs. Each test builds the pane with
 * onEdt and calls showDialog inside start, so that the pane's isCancelled answer comes back as a
 * Future. The test then gets the dialog from awaitDialog, presses its buttons with click, and
 * reads that answer with result. RecordingModel logs which model callbacks the pane triggers, so
 * their order can be compared as a list. Component state is read through onEdt, so the checks see
 * Swing state from the event thread.
 */
package com.jgoodies.dialogs.core.pane.form;

import static com.jgoodies.dialogs.DialogDriver.awaitDialog;
import static com.jgoodies.dialogs.DialogDriver.button;
import static com.jgoodies.dialogs.DialogDriver.click;
import static com.jgoodies.dialogs.DialogDriver.find;
import static com.jgoodies.dialogs.DialogDriver.onEdt;
import static com.jgoodies.dialogs.DialogDriver.result;
import static com.jgoodies.dialogs.DialogDriver.runOnEdt;
import static com.jgoodies.dialogs.DialogDriver.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class FormPaneTest {

    /**
     * Each of the three callbacks appends its tag to calls. The test reads calls only after result
     * has returned, so the list is complete when it is compared.
     */
    static final class RecordingModel extends AbstractFormPaneModel {

        final List<String> calls = new ArrayList<>();

        RecordingModel() {
            super("&Save", true, false);
        }

        @Override
        public void onAcceptPerformed(ActionEvent e) {
            calls.add("accept");
        }

        @Override
        public void onApplyPerformed(ActionEvent e) {
            calls.add("apply");
        }

        @Override
        public void onPaneClosing(EventObject e, Runnable postOperation) {
            calls.add("closing");
            // postOperation runs before the callback returns, inside the closing step, so whatever
            // the pane hands over to it happens at once.
            postOperation.run();
        }
    }


    @Test
    void callsItsModelAndFollowsAcceptTextAndApplyEnablement() throws Exception {
        RecordingModel model = new RecordingModel();
        FormPane pane = onEdt(() -> new FormPane(new JLabel("Name"), model));
        Future<Boolean> shown = start(() -> {
            pane.showDialog(null, "Contact");
            return pane.isCancelled();
        });
        JDialog dialog = awaitDialog();
        JButton apply = button(dialog, JButton.class, "Apply");
        assertFalse(onEdt(apply::isEnabled));
        runOnEdt(() -> model.setApplyEnabled(true));
        assertTrue(onEdt(apply::isEnabled));
        click(apply);
        // Apply must not end the showing; only the accept button or Cancel close the dialog.
        assertTrue(onEdt(dialog::isShowing));

        runOnEdt(() -> model.setAcceptText("&Store"));
        JButton store = button(dialog, JButton.class, "Store");
        // The & marker is removed from the shown text and becomes the mnemonic 'S'.
        assertEquals('S', onEdt(store::getMnemonic));
        click(store);
        assertFalse(result(shown));
        // At this point calls holds exactly apply then accept; Cancel has not been pressed yet, so
        // there is no closing entry.
        assertEquals(List.of("apply", "accept"), model.calls);

        // The same pane is shown again, so it must be reusable after an accepted showing.
        shown = start(() -> {
            pane.showDialog(null, "Contact");
            return pane.isCancelled();
        });
        click(button(awaitDialog(), JButton.class, "Cancel"));
        assertTrue(result(shown));
        // Cancel goes through onPaneClosing, not onAcceptPerformed, so closing is appended after
        // the two earlier entries.
        assertEquals(List.of("apply", "accept", "closing"), model.calls);
    }


    @Test
    void tabbedFormPaneShowsPlainTabTitlesAndRejectsBlankOnes() throws Exception {
        TabbedFormPane pane = onEdt(() -> {
            TabbedFormPane p = new TabbedFormPane();
            p.addTab("&General", new JLabel("general"));
            p.addTab("A&&B", new JLabel("ab"));
            // "&" holds only a marker, which leaves an empty title, so it is refused just like the
            // blank "  " below.
            assertThrows(IllegalArgumentException.class, () -> p.addTab("&", new JLabel()));
            assertThrows(IllegalArgumentException.class, () -> p.addTab("  ", new JLabel()));
            return p;
        });
        Future<Boolean> shown = start(() -> {
            pane.showDialog(null, "Options");
            return pane.isCancelled();
        });
        JDialog dialog = awaitDialog();
        JTabbedPane tabs = find(dialog, JTabbedPane.class, t -> true);
        // "&General" shows as General and "A&&B" as A&B.
        assertEquals(List.of("General", "A&B"), onEdt(() -> List.of(tabs.getTitleAt(0), tabs.getTitleAt(1))));
        // The marker before G gives the first tab displayed mnemonic index 0.
        assertEquals(0, onEdt(() -> tabs.getDisplayedMnemonicIndexAt(0)));
        click(button(dialog, JButton.class, "Cancel"));
        assertTrue(result(shown));
    }

}

/*
 * Tests styled panes through their dialogs. A plain pane is checked for its title, pixel width and
 * commit value, and a tabbed pane for the titles and mnemonics it takes from & markers. The WIDE
 * layout type is checked for margins read from UIManager defaults, and the default close handler
 * for being called when a pane closes. Dialogs are shown through start and closed by clicking
 * their Close button, after which result waits for the shown call to end.
 */
package com.jgoodies.dialogs.core.pane;

import static com.jgoodies.dialogs.DialogDriver.awaitDialog;
import static com.jgoodies.dialogs.DialogDriver.button;
import static com.jgoodies.dialogs.DialogDriver.click;
import static com.jgoodies.dialogs.DialogDriver.find;
import static com.jgoodies.dialogs.DialogDriver.onEdt;
import static com.jgoodies.dialogs.DialogDriver.result;
import static com.jgoodies.dialogs.DialogDriver.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jgoodies.dialogs.core.CloseHandler;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.JSDLCoreSetup;
import com.jgoodies.dialogs.core.LayoutType;
import com.jgoodies.dialogs.core.PreferredWidth;
import com.jgoodies.layout.builder.FormBuilder;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class StyledPaneTest {

    @Test
    void closesWithCloseAndReportsItsCommitValue() throws Exception {
        StyledPane pane = new StyledPaneBuilder()
                .contentText("Hello %s", "World")
                .preferredWidth(PreferredWidth.MEDIUM)
                .commitCommands(CommandValue.CLOSE)
                .build();
        // The preferred width is as wide as the same dialog units in the layout, before and while shown.
        int mediumWidth = onEdt(() -> new FormBuilder().columns("%sdlu", PreferredWidth.MEDIUM.getDluValue()).rows("p")
                .build().getPreferredSize().width);
        // getPreferredWidthInPixels is read on the event thread before the dialog exists.
        assertEquals(mediumWidth, onEdt(pane::getPreferredWidthInPixels));
        Future<Object> shown = start(() -> {
            pane.showDialog(null, "Greeting");
            // Read after showDialog returns, that is, after the dialog has closed.
            return pane.getCommitValue();
        });
        JDialog dialog = awaitDialog();
        assertEquals("Greeting", dialog.getTitle());
        assertEquals(mediumWidth, onEdt(pane::getWidth));
        click(button(dialog, JButton.class, "Close"));
        assertEquals(CommandValue.CLOSE, result(shown));
        // Closing with Close also marks the pane cancelled.
        assertTrue(pane.isCancelled());
    }


    @Test
    void tabbedPaneShowsTabsWithMnemonicsAndRejectsBlankTitles() throws Exception {
        TabbedStyledPane pane = onEdt(() -> {
            // & marks the mnemonic: &General gives G at index 0, and Ad&vanced gives V at index 2
            // of Advanced.
            TabbedStyledPane p = new TabbedStyledPane(CommandValue.CLOSE);
            p.addTab("&General", new JPanel());
            p.addTab("Ad&vanced", new JPanel());
            return p;
        });
        // A blank title is rejected with IllegalArgumentException, and the two valid tabs remain.
        onEdt(() -> assertThrows(IllegalArgumentException.class, () -> pane.addTab(" ", new JPanel())));
        Future<Object> shown = start(() -> {
            pane.showDialog(null, "Settings");
            return null;
        });
        JDialog dialog = awaitDialog();
        // The predicate accepts any tabbed pane, so the first one found is used.
        JTabbedPane tabs = find(dialog, JTabbedPane.class, t -> true);
        // Tab count first, then the title, mnemonic key and displayed mnemonic index of each tab,
        // all read on the event thread.
        assertEquals(List.of(2, "General", KeyEvent.VK_G, 0, "Advanced", KeyEvent.VK_V, 2), onEdt(() -> List.of(
                tabs.getTabCount(),
                tabs.getTitleAt(0), tabs.getMnemonicAt(0), tabs.getDisplayedMnemonicIndexAt(0),
                tabs.getTitleAt(1), tabs.getMnemonicAt(1), tabs.getDisplayedMnemonicIndexAt(1))));
        click(button(dialog, JButton.class, "Close"));
        result(shown);
    }

    @Test
    void layoutTypeReadsItsMarginsFromTheDefaults() throws Exception {
        List<Integer> margins = onEdt(() -> {
            AbstractStyledPaneVisualConfiguration config = new StyledPaneBuilder().build().getVisualConfiguration();
            // Switching to WIDE must load the wide margins.
            config.setLayoutType(LayoutType.WIDE);
            return List.of(config.getMarginDialogLeft(), config.getMarginDialogRight(), config.getMarginHeaderTop(),
                    config.getMarginHeaderBottom(), config.getMarginContentTop(), config.getMarginContentBottom(),
                    config.getMinHeightCommandArea());
        });
        List<Integer> expected = new ArrayList<>();
        for (String key : new String[] {"margin.pane.left", "margin.pane.right", "margin.header.top",
                "margin.header.bottom", "margin.content.top", "margin.content.bottom", "commandArea.minHeight"}) {
            // Expected values come from UIManager keys made of StyledPane.wide. plus each suffix,
            // in the same order as the getters.
            expected.add(UIManager.getInt("StyledPane.wide." + key));
        }
        assertEquals(expected, margins);
        // The wide left margin differs from the default one, so a configuration still using
        // default values would fail.
        assertNotEquals(UIManager.getInt("StyledPane.default.margin.pane.left"), margins.get(0));
    }

    @Test
    void defaultCloseHandlerReceivesTheClosing() throws Exception {
        List<AbstractStyledPane<?>> closed = new ArrayList<>();
        // Disposes the pane's window when it has one.
        CloseHandler disposing = p -> {
            Window window = SwingUtilities.getWindowAncestor(p);
            if (window != null) {
                window.dispose();
            }
        };
        // Records each pane passed to it before disposing its window.
        JSDLCoreSetup.setDefaultCloseHandler(p -> {
            closed.add(p);
            disposing.close(p);
        });
        try {
            // Built without commit commands, yet a Close button is expected and its commit value
            // is CLOSE.
            StyledPane pane = onEdt(() -> new StyledPaneBuilder().contentText("Done").build());
            Future<Object> shown = start(() -> {
                pane.showDialog(null, "Result");
                return pane.getCommitValue();
            });
            click(button(awaitDialog(), JButton.class, "Close"));
            assertEquals(CommandValue.CLOSE, result(shown));
            // Called exactly once, with this pane.
            assertEquals(List.of(pane), closed);
        } finally {
            // The setup has no reset; leave a handler that closes as the default does.
            JSDLCoreSetup.setDefaultCloseHandler(disposing);
        }
    }

}

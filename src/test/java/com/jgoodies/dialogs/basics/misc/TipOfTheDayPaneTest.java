/*
 * Shows the tip-of-the-day dialog over three tip files and checks that each shown tip and the
 * index kept in a private preferences node move together. The stored index is advanced when the
 * dialog opens and on every Next Tip press, wrapping from the last tip to the first. Because the
 * editor pane may load its page later, awaitText polls until the expected text appears.
 */
package com.jgoodies.dialogs.basics.misc;

import static com.jgoodies.dialogs.DialogDriver.awaitDialog;
import static com.jgoodies.dialogs.DialogDriver.button;
import static com.jgoodies.dialogs.DialogDriver.click;
import static com.jgoodies.dialogs.DialogDriver.find;
import static com.jgoodies.dialogs.DialogDriver.result;
import static com.jgoodies.dialogs.DialogDriver.start;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TipOfTheDayPaneTest {

    /**
     * A node name made unique with System.nanoTime keeps runs from seeing each other's stored
     * index.
     */
    private final Preferences prefs = Preferences.userRoot().node("tipOfTheDayPaneTest" + System.nanoTime());

    @AfterEach
    void removePrefs() throws Exception {
        // Deletes the node after each test so no stored index is left behind.
        prefs.removeNode();
    }

    @Test
    void showsTipsInTurnAndKeepsTheWrappingIndex(@TempDir Path dir) throws Exception {
        List<URL> tips = new ArrayList<>();
        for (String tip : new String[] {"Tip zero", "Tip one", "Tip two"}) {
            // Files are named by the list size before each add, so 0.txt, 1.txt and 2.txt hold
            // tips zero, one and two.
            Path file = Files.writeString(dir.resolve(tips.size() + ".txt"), tip);
            tips.add(file.toUri().toURL());
        }
        // A stored index of 1 means the dialog opens on the next tip, index 2, which is Tip two.
        prefs.putInt("tipIndex", 1);
        var shown = start(() -> {
            new TipOfTheDayPane(prefs, tips).showDialog((Component) null, null);
            return null;
        });
        JDialog dialog = awaitDialog();
        awaitText(dialog, "Tip two");
        assertEquals(2, prefs.getInt("tipIndex", -1));
        // From index 2 with three tips, Next Tip wraps round to index 0.
        click(button(dialog, JButton.class, "Next Tip"));
        awaitText(dialog, "Tip zero");
        assertEquals(0, prefs.getInt("tipIndex", -1));
        click(button(dialog, JButton.class, "Next Tip"));
        awaitText(dialog, "Tip one");
        assertEquals(1, prefs.getInt("tipIndex", -1));
        click(button(dialog, JButton.class, "Close"));
        result(shown);
    }

    /** setPage may load in the background, so the content is polled. */
    private static void awaitText(JDialog dialog, String text) throws Exception {
        // Makes up to 100 tries 50 ms apart, about five seconds in all, swallowing the
        // AssertionError that find throws while the text is missing.
        for (int i = 0; i < 100; i++) {
            try {
                find(dialog, JEditorPane.class, e -> e.getText().contains(text));
                return;
            } catch (AssertionError notYet) {
                Thread.sleep(50);
            }
        }
        // A last try without a catch, so a timeout fails with find's own error.
        find(dialog, JEditorPane.class, e -> e.getText().contains(text));
    }

}

/*
 * Drives the about pane twice: once building the pane directly and looking for its name label, and
 * once showing the modal dialog through start and closing it with its Close button.
 */
package com.jgoodies.dialogs.basics.misc;

import static com.jgoodies.dialogs.DialogDriver.awaitDialog;
import static com.jgoodies.dialogs.DialogDriver.button;
import static com.jgoodies.dialogs.DialogDriver.click;
import static com.jgoodies.dialogs.DialogDriver.find;
import static com.jgoodies.dialogs.DialogDriver.onEdt;
import static com.jgoodies.dialogs.DialogDriver.result;
import static com.jgoodies.dialogs.DialogDriver.start;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class AboutPanesTest {

    @Test
    void showsNameAndDetailsAndClosesWithClose() throws Exception {
        // buildPane runs on the event thread, and find fails unless some label reads exactly Demo.
        onEdt(() -> find(AboutPanes.getCurrent().buildPane(null, "Demo", "Version 2"),
                JLabel.class, l -> "Demo".equals(l.getText())));

        // showDialog blocks while the dialog is open, so it runs through start while the test
        // thread works the dialog.
        Future<Object> shown = start(() -> {
            AboutPanes.getCurrent().showDialog(null, null, null, null, "Version 1.0");
            return null;
        });
        JDialog dialog = awaitDialog();
        // With a null name the dialog is titled About and the name label reads Application.
        assertEquals("About", dialog.getTitle());
        find(dialog, JLabel.class, l -> "Application".equals(l.getText()));
        find(dialog, JTextComponent.class, t -> t.getText().contains("Version 1.0"));
        click(button(dialog, JButton.class, "Close"));
        // Waits for the started call to finish, so the test ends only once the dialog has closed.
        result(shown);
    }

}

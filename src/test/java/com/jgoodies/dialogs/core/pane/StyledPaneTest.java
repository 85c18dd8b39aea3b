package com.jgoodies.dialogs.core.pane;

import static com.jgoodies.dialogs.DialogDriver.awaitDialog;
import static com.jgoodies.dialogs.DialogDriver.button;
import static com.jgoodies.dialogs.DialogDriver.click;
import static com.jgoodies.dialogs.DialogDriver.result;
import static com.jgoodies.dialogs.DialogDriver.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jgoodies.dialogs.core.CommandValue;

import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

class StyledPaneTest {

    @Test
    void closesWithCloseAndReportsItsCommitValue() throws Exception {
        StyledPane pane = new StyledPaneBuilder()
                .contentText("Hello %s", "World")
                .commitCommands(CommandValue.CLOSE)
                .build();
        Future<Object> shown = start(() -> {
            pane.showDialog(null, "Greeting");
            return pane.getCommitValue();
        });
        JDialog dialog = awaitDialog();
        assertEquals("Greeting", dialog.getTitle());
        click(button(dialog, JButton.class, "Close"));
        assertEquals(CommandValue.CLOSE, result(shown));
        assertTrue(pane.isCancelled());
    }

}

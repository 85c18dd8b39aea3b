/*
 * Shows validation dialogs built from a ValidationResult and checks what they offer. When an error
 * is present, only Close is offered and the call returns false. When there are only warnings, Save
 * Anyway and Cancel are offered and the call returns true just for Save Anyway. Each message's
 * icon is found beside the text component holding the message, and button texts are gathered by
 * walking the dialog's component tree on the event thread.
 */
package com.jgoodies.dialogs.basics.validation;

import static com.jgoodies.dialogs.DialogDriver.awaitDialog;
import static com.jgoodies.dialogs.DialogDriver.button;
import static com.jgoodies.dialogs.DialogDriver.click;
import static com.jgoodies.dialogs.DialogDriver.find;
import static com.jgoodies.dialogs.DialogDriver.onEdt;
import static com.jgoodies.dialogs.DialogDriver.result;
import static com.jgoodies.dialogs.DialogDriver.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.validation.ValidationResult;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class ValidationPaneTest {

    @Test
    void errorsOfferOnlyCloseAndListTheMessagesWithTheirIcons() throws Exception {
        ValidationResult result = new ValidationResult();
        result.addWarning("Phone is short");
        result.addError("Name is missing");
        // SAVE_ANYWAY is passed, yet because of the error the dialog is expected to offer only
        // Close.
        Future<Boolean> shown = start(() -> new ValidationPane(result)
                .showErrorOrConfirmation(null, null, "Bob", null, CommandValue.SAVE_ANYWAY));
        JDialog dialog = awaitDialog();
        assertEquals("Validation", dialog.getTitle());
        assertEquals(List.of("Close"), buttonTexts(dialog));
        // Each message keeps its own icon, error or warning, even when both kinds are present.
        assertEquals("validation_error.png", iconNameBeside(dialog, "Name is missing"));
        assertEquals("validation_warning.png", iconNameBeside(dialog, "Phone is short"));
        click(button(dialog, JButton.class, "Close"));
        assertFalse(result(shown));
    }

    @Test
    void warningsOfferSaveAnywayAndCancel() throws Exception {
        ValidationResult result = new ValidationResult();
        result.addWarning("Phone is short");
        // Each pass shows a new pane for the same result and presses a different button.
        for (String pressed : new String[] {"Save Anyway", "Cancel"}) {
            Future<Boolean> shown = start(() -> new ValidationPane(result).showSaveErrorOrConfirmation(null, "Save", null));
            JDialog dialog = awaitDialog();
            // Sorted so the check holds whatever order the buttons are placed in.
            assertEquals(List.of("Cancel", "Save Anyway"), buttonTexts(dialog).stream().sorted().toList());
            assertEquals("validation_warning.png", iconNameBeside(dialog, "Phone is short"));
            click(button(dialog, JButton.class, pressed));
            // True only when Save Anyway was pressed; Cancel gives false.
            assertEquals(pressed.equals("Save Anyway"), result(shown));
        }
    }

    private static String iconNameBeside(JDialog dialog, String messageText) throws Exception {
        // The parent of the text component holding the message is taken as its row, and the first
        // label there with an icon as its icon.
        Container row = find(dialog, JTextComponent.class, t -> t.getText().contains(messageText)).getParent();
        JLabel label = find(row, JLabel.class, l -> l.getIcon() != null);
        String path = ((ImageIcon) label.getIcon()).getDescription();
        // Keeps what follows the last slash of the icon description, so a/b/validation_error.png
        // gives validation_error.png. With no slash, lastIndexOf gives -1 and the whole string is
        // kept.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static List<String> buttonTexts(Container root) throws Exception {
        // Components are read on the event thread.
        return onEdt(() -> {
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            return texts;
        });
    }

    private static void collect(Component c, List<String> texts) {
        // The search stops at a button and does not look inside it. Other containers are walked
        // depth-first, so texts come in component order.
        if (c instanceof JButton) {
            texts.add(((JButton) c).getText());
        } else if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, texts);
            }
        }
    }

}

/*
 * Runs a WizardPane through its pages in a real dialog. The DefaultWizardPageModels share one
 * WizardModel and each lists the buttons its page shows; setNextPage links the pages. buttonTexts
 * reads the command bar in order, to check which buttons the current page puts there. The tests
 * follow Next, Back, Finish and Cancel, live changes to Next's text and enablement, and a page
 * that forbids cancel, where the close box opens a notice instead of closing.
 */
package com.jgoodies.dialogs.core.pane.wizard;

import static com.jgoodies.dialogs.DialogDriver.awaitDialog;
import static com.jgoodies.dialogs.DialogDriver.button;
import static com.jgoodies.dialogs.DialogDriver.click;
import static com.jgoodies.dialogs.DialogDriver.onEdt;
import static com.jgoodies.dialogs.DialogDriver.result;
import static com.jgoodies.dialogs.DialogDriver.runOnEdt;
import static com.jgoodies.dialogs.DialogDriver.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.PreferredWidth;
import com.jgoodies.dialogs.core.pane.wizard.AbstractWizardPageModel.Buttons;
import com.jgoodies.dialogs.core.pane.wizard.AbstractWizardPageModel.WizardButton;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class WizardPaneTest {

    /**
     * The label's text becomes the page's main instruction and the label itself its content, so
     * one label both heads and fills the page.
     */
    private static WizardPage page(DefaultWizardPageModel model, JLabel content) {
        return new WizardPageBuilder().model(model).mainInstructionText(content.getText()).content(content).build();
    }

    /**
     * The Future yields isCancelled once the dialog has closed.
     */
    private static Future<Boolean> show(WizardPane pane) {
        return start(() -> {
            pane.showDialog(null, "Setup");
            return pane.isCancelled();
        });
    }

    /**
     * Only JButton children are collected, in component order; any other child of the bar is
     * skipped.
     */
    private static List<String> buttonTexts(WizardPane pane) throws Exception {
        return onEdt(() -> {
            List<String> texts = new ArrayList<>();
            for (Component c : pane.getCommandBar().getComponents()) {
                if (c instanceof JButton) {
                    texts.add(((JButton) c).getText());
                }
            }
            return texts;
        });
    }


    @Test
    void walksThroughThreePagesAndFinishesOrCancels() throws Exception {
        WizardModel wizardModel = new WizardModel();
        DefaultWizardPageModel m1 = new DefaultWizardPageModel(wizardModel, new Buttons(WizardButton.NEXT, WizardButton.CANCEL));
        DefaultWizardPageModel m2 = new DefaultWizardPageModel(wizardModel,
                new Buttons(WizardButton.BACK, WizardButton.NEXT, WizardButton.CANCEL));
        DefaultWizardPageModel m3 = new DefaultWizardPageModel(wizardModel,
                new Buttons(WizardButton.BACK, WizardButton.FINISH, WizardButton.CANCEL));
        JLabel c1 = new JLabel("Choose a name");
        JLabel c2 = new JLabel("Choose the folder where the project files will be kept");
        WizardPane pane = onEdt(() -> {
            WizardPage p1 = page(m1, c1);
            WizardPage p2 = page(m2, c2);
            WizardPage p3 = page(m3, new JLabel("Confirm"));
            // Next follows these links: p1 to p2, then p2 to p3. p3 has no next page and ends with
            // Finish.
            m1.setNextPage(p2);
            m2.setNextPage(p3);
            WizardPane p = new WizardPane(wizardModel);
            p.addPages(p1, p2, p3);
            return p;
        });
        Future<Boolean> shown = show(pane);
        JDialog dialog = awaitDialog();
        assertEquals(List.of("Next", "Cancel"), buttonTexts(pane));
        assertTrue(onEdt(c1::isShowing));
        JButton next = button(dialog, JButton.class, "Next");
        // The change on the page model reaches the shown button at once.
        runOnEdt(() -> m1.setNextEnabled(false));
        assertFalse(onEdt(next::isEnabled));
        runOnEdt(() -> {
            m1.setNextEnabled(true);
            // The & before o makes o the mnemonic, so the button is then found as Continue.
            m1.setNextText("C&ontinue");
        });
        click(button(dialog, JButton.class, "Continue"));
        assertEquals(List.of("Back", "Next", "Cancel"), buttonTexts(pane));
        assertTrue(onEdt(c2::isShowing));
        // Without a preferred width, every page's content decides the width.
        assertTrue(onEdt(() -> c2.getWidth() >= c2.getPreferredSize().width));
        click(button(dialog, JButton.class, "Back"));
        // Back returns to page 1, which still shows its renamed Continue button.
        assertEquals(List.of("Continue", "Cancel"), buttonTexts(pane));
        assertTrue(onEdt(c1::isShowing));
        click(button(dialog, JButton.class, "Continue"));
        click(button(dialog, JButton.class, "Next"));
        assertEquals(List.of("Back", "Finish", "Cancel"), buttonTexts(pane));
        click(button(dialog, JButton.class, "Finish"));
        assertFalse(result(shown));
        // Finish commits with CommandValue.FINISH and isCancelled false.
        assertEquals(CommandValue.FINISH, pane.getCommitValue());

        // The same pane is shown again, and Cancel ends this showing as cancelled.
        shown = show(pane);
        click(button(awaitDialog(), JButton.class, "Cancel"));
        assertTrue(result(shown));
    }


    @Test
    void rejectsTheCloseBoxWhenCancelIsNotAllowed() throws Exception {
        WizardModel wizardModel = new WizardModel();
        DefaultWizardPageModel model = new DefaultWizardPageModel(wizardModel,
                new Buttons(WizardButton.FINISH).cancelAllowed(false));
        WizardPane pane = onEdt(() -> {
            WizardPane p = new WizardPane(wizardModel);
            p.setPreferredWidth(PreferredWidth.SMALL.getDluValue());
            p.addPage(page(model, new JLabel("Installing")));
            return p;
        });
        Future<Boolean> shown = show(pane);
        JDialog dialog = awaitDialog();
        assertEquals(onEdt(pane::getPreferredWidthInPixels), onEdt(pane::getWidth));
        // dispatchEvent runs inside start because it may not return until the notice is closed,
        // and the test must stay free to click that notice.
        Future<Object> closing = start(() -> {
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        JDialog notice = awaitDialog();
        // awaitDialog may still return the wizard dialog, so this polls up to 100 times, 50 ms
        // apart (about 5 seconds), until another dialog appears.
        for (int i = 0; notice == dialog && i < 100; i++) {
            Thread.sleep(50);
            notice = awaitDialog();
        }
        assertEquals("Wizard", notice.getTitle());
        click(button(notice, JButton.class, "Close"));
        result(closing);
        // Closing the notice leaves the wizard open, so the close box did not cancel it.
        assertTrue(onEdt(dialog::isShowing));
        click(button(dialog, JButton.class, "Finish"));
        assertFalse(result(shown));
    }

}

/*
 * Lays out a dialog's command buttons in a single FormLayout row whose columns are appended one by
 * one as buttons and gaps are added. buttons() picks the platform order: on macOS, additional
 * buttons sit at the left, a growing gap follows, and the commit buttons end at the right edge;
 * elsewhere the growing gap comes first, then the additional and commit buttons. Each add step
 * appends a column and then advances with nextColumn(), so the calls must run in visual
 * left-to-right order. The varargs addButton reverses arrays on macOS.
 */
package com.jgoodies.dialogs.core.internal;

import com.jgoodies.common.base.SystemUtils;
import com.jgoodies.common.swing.focus.JGLayoutFocusTraversalPolicy;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.layout.internal.AbstractButtonPanelBuilder;
import com.jgoodies.layout.layout.ColumnSpec;
import com.jgoodies.layout.layout.ConstantSize;
import com.jgoodies.layout.layout.FormLayout;
import com.jgoodies.layout.layout.FormSpecs;
import com.jgoodies.layout.layout.RowSpec;
import com.jgoodies.layout.layout.Sizes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public final class CommandBarBuilder extends AbstractButtonPanelBuilder<CommandBarBuilder> {

    /**
     * Starts with no columns; every button and gap appends its own.
     */
    private static final ColumnSpec[]   COL_SPECS = new ColumnSpec[] {};

    private static final RowSpec[]      ROW_SPECS = new RowSpec[] {
        RowSpec.decode("center:pref")
    };

    /**
     * Wider gap placed after a button whose text matches DONT_SAVE or DISCARD, keeping it apart
     * from the buttons to its right on macOS.
     */
    private static final ConstantSize   UNSAFE_BUTTON_GAP = Sizes.dlu(17);


    /**
     * Making the panel a focus traversal policy provider lets its own policy govern focus among
     * the buttons instead of the window's policy.
     */
    public CommandBarBuilder() {
        super(new FormLayout(COL_SPECS, ROW_SPECS), new JPanel(null));
        getPanel().setFocusTraversalPolicy(new JGLayoutFocusTraversalPolicy());
        getPanel().setFocusTraversalPolicyProvider(true);
    }

    public CommandBarBuilder buttons(JButton[] commitButtons, JButton[] additionalCommandButtons, JButton cancelButton) {
        if (SystemUtils.IS_OS_MAC) {
            addButtonsMac(commitButtons, additionalCommandButtons, cancelButton);
        } else {
            addButtonsOther(commitButtons, additionalCommandButtons, cancelButton);
        }
        return this;
    }

    /**
     * Example with commit buttons [Save, X, Cancel], cancelButton Cancel and no additional
     * buttons: Save becomes the action button and Cancel is removed from the rest, leaving [X].
     * The row becomes growing gap, X, a related or 17 dlu gap, Cancel, related gap, Save. A
     * cancelButton not found among the commit buttons after the first one is not added.
     */
    private void addButtonsMac(
            JButton[] commitButtons,
            JButton[] additionalCommandButtons,
            JButton cancelButton) {

        if (additionalCommandButtons != null) {
            addButton(additionalCommandButtons);
            addUnrelatedGap();
        }
        addGrowingGap();

        // With more than two commit buttons the first one (the action) goes rightmost,
        // preceded by the cancel button and the remaining buttons.
        if (commitButtons != null && commitButtons.length > 2) {
            List<JButton> buttons = new ArrayList<>(Arrays.asList(commitButtons));
            JButton actionButton = buttons.get(0);
            buttons.remove(0);

            int cancelIndex = cancelButton == null ? -1 : buttons.indexOf(cancelButton);
            if (cancelIndex != -1) buttons.remove(cancelIndex);
            if (buttons.size() > 0) {
                addButton(buttons);
                // On macOS the varargs addButton places buttons.get(0) last, right before this
                // gap, so the unsafe test looks at the button nearest the gap.
                if (isUnsafe(buttons.get(0))) {
                    addGap(UNSAFE_BUTTON_GAP);
                } else {
                    addRelatedGap();
                }
            }

            if (cancelIndex != -1) {
                addButton(cancelButton);
                addRelatedGap();
            }
            addButton(actionButton);
        } else {
            // With at most two commit buttons the cancel button is not placed separately.
            addButton(commitButtons);
        }
    }

    /**
     * cancelButton isn't used here; the buttons appear in array order after the growing gap.
     */
    private void addButtonsOther(
            JButton[] commitButtons,
            JButton[] additionalCommandButtons,
            JButton cancelButton) {

        addGrowingGap();
        if (additionalCommandButtons != null) {
            addButton(additionalCommandButtons);
            addUnrelatedGap();
        }
        addButton(commitButtons);
    }

    private void addGrowingGap() {
        appendGrowingGapColumn();
        nextColumn();
    }

    @Override
    protected CommandBarBuilder addRelatedGap() {
        appendRelatedComponentsGapColumn();
        nextColumn();
        return this;
    }


    @Override
    protected CommandBarBuilder addUnrelatedGap() {
        appendUnrelatedComponentsGapColumn();
        nextColumn();
        return this;
    }

    private void addGap(ConstantSize width) {
        getLayout().appendColumn(ColumnSpec.createGap(width));
        nextColumn();
    }


    @Override
    protected CommandBarBuilder addButton(JComponent button) {
        getLayout().appendColumn(FormSpecs.BUTTON_COLSPEC);
        add(button);
        nextColumn();
        return this;
    }


    @Override
    protected CommandBarBuilder addButton(JComponent... buttons) {
        // Null or empty input adds nothing, which is what lets callers pass null button arrays.
        if (buttons == null || buttons.length == 0) return this;
        int length = buttons.length;
        boolean leftToRight = !SystemUtils.IS_OS_MAC;

        for (int i = 0; i < length; i++) {
            // On macOS the index runs from the last element to the first, so [OK, Cancel] is laid
            // out as Cancel, OK.
            int index = leftToRight ? i : length - 1 - i;
            addButton(buttons[index]);
            // Related gaps go only between buttons, never after the last one.
            if (i < buttons.length - 1) addRelatedGap();
        }
        return this;
    }

    private void addButton(List<JButton> buttons) {
        addButton(buttons.toArray(new JButton[0]));
    }

    /**
     * Compares the exact text with the DONT_SAVE and DISCARD command texts; a null text gives
     * false.
     */
    private static boolean isUnsafe(JButton button) {
        String text = button.getText();
        return CommandValue.DONT_SAVE.getText().equals(text)
                || CommandValue.DISCARD.getText().equals(text);
    }

}

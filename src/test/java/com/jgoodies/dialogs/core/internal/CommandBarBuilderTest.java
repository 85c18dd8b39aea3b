/*
 * Lays out a command bar with Help and Reset as additional buttons and OK and Cancel as commit
 * buttons, 100 pixels wider than it prefers. It then measures the left margin, each gap and the
 * right margin. The whole surplus is expected on the left, related gaps within a group, an
 * unrelated gap between the groups and nothing on the right.
 */
package com.jgoodies.dialogs.core.internal;

import static com.jgoodies.dialogs.DialogDriver.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.jgoodies.common.base.SystemUtils;
import com.jgoodies.layout.layout.Sizes;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class CommandBarBuilderTest {

    @Test
    void placesAdditionalThenCommitButtonsRightAlignedWithGaps() throws Exception {
        // The expected order and gaps are not checked on Mac.
        assumeFalse(SystemUtils.IS_OS_MAC);
        int[] gaps = onEdt(() -> {
            JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
            JButton help = new JButton("Help"), reset = new JButton("Reset");
            JPanel bar = new CommandBarBuilder()
                    .buttons(new JButton[] {ok, cancel}, new JButton[] {help, reset}, cancel)
                    .build();
            // Exactly 100 pixels beyond the preferred width, so a right-aligned bar shows all of
            // them as the left margin.
            bar.setSize(bar.getPreferredSize().width + 100, bar.getPreferredSize().height);
            bar.doLayout();
            // Left edge, the gaps between neighbours from left to right, and the right edge.
            JButton[] order = {help, reset, ok, cancel};
            int[] result = new int[order.length + 1];
            result[0] = help.getX();
            for (int i = 1; i < order.length; i++) {
                // Gap between button i and its left neighbour: its x minus the neighbour's x plus
                // width, that is, the neighbour's right edge.
                result[i] = order[i].getX() - order[i - 1].getX() - order[i - 1].getWidth();
            }
            result[order.length] = bar.getWidth() - cancel.getX() - cancel.getWidth();
            return result;
        });
        // Dialog units converted to pixels: 4 between buttons of the same group, 7 between the
        // groups.
        int related = Sizes.dialogUnitXAsPixel(4, null);
        int unrelated = Sizes.dialogUnitXAsPixel(7, null);
        assertArrayEquals(new int[] {100, related, unrelated, related, 0}, gaps);
    }

}

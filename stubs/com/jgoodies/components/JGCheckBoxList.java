// Stand-in for the outside library's JGCheckBoxList: a small working replacement written from its callers here.
package com.jgoodies.components;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;

/**
 * A list that paints a check box in front of each row, checked if the row's index is in the
 * inclusion model. A left mouse press on a row's check box and the space key (for the lead
 * selection row) toggle the row's inclusion; presses elsewhere in the row only select it.
 * The cell renderer set on the list renders the rest of the row.
 */
public class JGCheckBoxList<E> extends JList<E> {

    private final CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
    private final ListSelectionListener repaintHandler = e -> repaint();
    private ListSelectionModel inclusionModel;

    public JGCheckBoxList() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                int index = locationToIndex(e.getPoint());
                Rectangle cell = index == -1 ? null : getCellBounds(index, index);
                if (!SwingUtilities.isLeftMouseButton(e) || !isEnabled() || cell == null || !cell.contains(e.getPoint())) {
                    return;
                }
                int offset = getComponentOrientation().isLeftToRight() ? e.getX() - cell.x : cell.x + cell.width - e.getX();
                if (offset < checkBoxRenderer.checkBox.getPreferredSize().width) {
                    toggleInclusion(index);
                }
            }
        });
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "toggleInclusion");
        getActionMap().put("toggleInclusion", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                toggleInclusion(getLeadSelectionIndex());
            }
        });
    }

    public ListSelectionModel getInclusionModel() {
        return inclusionModel;
    }

    public void setInclusionModel(ListSelectionModel newModel) {
        if (inclusionModel != null) {
            inclusionModel.removeListSelectionListener(repaintHandler);
        }
        inclusionModel = newModel;
        if (newModel != null) {
            newModel.addListSelectionListener(repaintHandler);
        }
        repaint();
    }

    /** Returns the check box renderer around the renderer set on this list. */
    @Override
    public ListCellRenderer<? super E> getCellRenderer() {
        ListCellRenderer<? super E> renderer = super.getCellRenderer();
        // The UI asks during JList's constructor, before the field is set: answer the plain renderer.
        return checkBoxRenderer == null || renderer == null ? renderer : checkBoxRenderer;
    }

    private void toggleInclusion(int index) {
        if (inclusionModel == null || index < 0 || index >= getModel().getSize()) {
            return;
        }
        if (inclusionModel.isSelectedIndex(index)) {
            inclusionModel.removeSelectionInterval(index, index);
        } else {
            inclusionModel.addSelectionInterval(index, index);
        }
    }

    private final class CheckBoxRenderer extends JPanel implements ListCellRenderer<E> {

        final JCheckBox checkBox = new JCheckBox();

        CheckBoxRenderer() {
            super(new BorderLayout());
            checkBox.setOpaque(false);
            add(checkBox, BorderLayout.LINE_START);
        }

        @Override
        public Component getListCellRendererComponent(JList<? extends E> list, E value, int index,
                boolean isSelected, boolean cellHasFocus) {
            Component c = JGCheckBoxList.super.getCellRenderer()
                    .getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            checkBox.setSelected(inclusionModel != null && inclusionModel.isSelectedIndex(index));
            checkBox.setEnabled(list.isEnabled());
            Component old = ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.CENTER);
            if (old != c) {
                if (old != null) {
                    remove(old);
                }
                add(c, BorderLayout.CENTER);
            }
            setBackground(c.getBackground());
            setComponentOrientation(list.getComponentOrientation());
            return this;
        }
    }
}

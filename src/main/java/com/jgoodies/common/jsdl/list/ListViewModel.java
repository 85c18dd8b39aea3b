package com.jgoodies.common.jsdl.list;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * Holds the items of a list view, the data model that shows them, a selection model and an
 * inclusion model, a selection model whose selected indices are the included (for example
 * checked) rows. Indices refer to the rows of the data model.
 *
 * @param <E> the type of the list items
 */
public class ListViewModel<E> {

    /**
     * The master list; the data model holds the shown subset in the same order.
     */
    private final List<E> items = new ArrayList<>();
    private final DefaultListModel<E> dataModel = new DefaultListModel<>();
    private final ListSelectionModel selectionModel = new DefaultListSelectionModel();
    private final ListSelectionModel inclusionModel = new DefaultListSelectionModel();


    // Items ******************************************************************

    /**
     * @return all items, including those that the data model doesn't show
     */
    public List<E> getItems() {
        // A read-only view; later calls to setItems show through it.
        return Collections.unmodifiableList(items);
    }

    /**
     * Sets the items; clears the selection and the inclusions.
     */
    public void setItems(List<E> newItems) {
        items.clear();
        // The given items are copied, so later changes to the caller's list don't reach this
        // model.
        items.addAll(newItems);
        updateDataModel();
    }

    @SafeVarargs
    public final void setItems(E... newItems) {
        setItems(Arrays.asList(newItems));
    }

    /**
     * Typed as ListModel, which has no mutators; rows change through updateDataModel.
     */
    public ListModel<E> getDataModel() {
        return dataModel;
    }


    // Selection **************************************************************

    public ListSelectionModel getSelectionModel() {
        return selectionModel;
    }

    /**
     * @param selectionMode one of the {@code ListSelectionModel} selection modes
     */
    public void setSelectionMode(int selectionMode) {
        selectionModel.setSelectionMode(selectionMode);
    }

    public boolean hasSelection() {
        return !selectionModel.isSelectionEmpty();
    }

    public List<E> getSelectedItems() {
        return itemsAt(selectionModel);
    }

    /**
     * Selects the rows that show the given items; items not shown are skipped.
     */
    public void setSelectedItems(List<E> selectedItems) {
        select(selectionModel, selectedItems);
    }


    // Inclusion **************************************************************

    public ListSelectionModel getInclusionModel() {
        return inclusionModel;
    }

    public List<E> getIncludedItems() {
        return itemsAt(inclusionModel);
    }

    public int[] getIncludedIndices() {
        return inclusionModel.getSelectedIndices();
    }

    /**
     * Includes the rows that show the given items; items not shown are skipped.
     */
    public void setIncludedItems(List<E> includedItems) {
        select(inclusionModel, includedItems);
    }

    @SafeVarargs
    public final void setIncludedItems(E... includedItems) {
        setIncludedItems(Arrays.asList(includedItems));
    }

    public void includeAll() {
        // Nothing to include when no row is shown.
        if (dataModel.getSize() > 0) {
            inclusionModel.setSelectionInterval(0, dataModel.getSize() - 1);
        }
    }

    public void clearInclusions() {
        inclusionModel.clearSelection();
    }


    // Helper Code ************************************************************

    /**
     * Decides whether the data model shows the given item; all items are shown here.
     */
    boolean isShown(E item) {
        return true;
    }

    /**
     * Refills the data model with the shown items, in one event; clears the selection and the
     * inclusions, since their indices no longer fit.
     */
    final void updateDataModel() {
        // Selection models don't follow the data model, so stale indices would point at other
        // items or past the end; clear them first.
        selectionModel.clearSelection();
        inclusionModel.clearSelection();
        // The shown items are collected before the data model changes.
        List<E> shown = new ArrayList<>();
        for (E item : items) {
            if (isShown(item)) shown.add(item);
        }
        dataModel.clear();
        dataModel.addAll(shown);
    }

    private List<E> itemsAt(ListSelectionModel model) {
        List<E> result = new ArrayList<>();
        for (int index : model.getSelectedIndices()) {
            // getSelectedIndices returns indices in increasing order, so the result is in row
            // order.
            result.add(dataModel.get(index));
        }
        return result;
    }

    private void select(ListSelectionModel model, List<E> selected) {
        // Groups the clear and the adds; listeners that skip adjusting events see one final
        // change.
        model.setValueIsAdjusting(true);
        model.clearSelection();
        for (E item : selected) {
            // indexOf finds the first equal row only. Items [a, b, a] and selection [a] select row
            // 0 only.
            int index = dataModel.indexOf(item);
            // Adds a one-row interval without dropping the rows added before.
            if (index != -1) model.addSelectionInterval(index, index);
        }
        model.setValueIsAdjusting(false);
    }

}

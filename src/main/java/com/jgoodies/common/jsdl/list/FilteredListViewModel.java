package com.jgoodies.common.jsdl.list;

import java.util.List;
import java.util.function.Predicate;

import javax.swing.event.ListSelectionEvent;

/**
 * A list view model whose data model shows only the items that match a filter; getItems() still
 * returns all items. Selection and inclusion indices refer to the shown rows.
 *
 * @param <E> the type of the list items
 */
public class FilteredListViewModel<E> extends ListViewModel<E> {

    private Predicate<E> filter;


    public FilteredListViewModel() {
        // The method reference dispatches to overrides, so subclasses also see the selection
        // events that filter() causes.
        getSelectionModel().addListSelectionListener(this::onListSelectionChanged);
    }


    /**
     * Sets and applies the filter; {@code null} shows all items.
     */
    public void setFilter(Predicate<E> filter) {
        // Applied at once; the current selection is carried over as filter() does.
        this.filter = filter;
        filter();
    }

    /**
     * Re-applies the filter, for example after the state it reads has changed. Keeps the
     * selected items that are still shown selected; clears the inclusions.
     */
    public void filter() {
        // Read before updateDataModel, which clears the selection.
        List<E> selected = getSelectedItems();
        updateDataModel();
        // Selected items the new filter hides are skipped and stay unselected.
        setSelectedItems(selected);
    }

    /**
     * @return {@code true} if the filter shows no item
     */
    public boolean filteredIsEmpty() {
        // Counts the shown rows only; getItems() may still hold items.
        return getDataModel().getSize() == 0;
    }

    @Override
    boolean isShown(E item) {
        return filter == null || filter.test(item);
    }

    /**
     * Called on every change of the selection model; does nothing here.
     */
    protected void onListSelectionChanged(ListSelectionEvent evt) {
        // Subclasses react to selection changes.
    }

}

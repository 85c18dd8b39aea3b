package com.jgoodies.dialogs.basics.choice.list_builder;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.jsdl.list.FilteredListViewModel;
import com.jgoodies.common.swing.Listeners;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * A default list-based implementation of a list builder model that uses
 * lists as collection models. Allows by default multiple selection intervals in the options.
 *
 * @param <E> the element type of the options and selected options collections
 *
 * @see AbstractListBuilderModel
 */
public class DefaultListListBuilderModel<E> extends AbstractListBuilderModel<E> {


	private final FilteredListViewModel<E> optionsListModel;

	/**
	 * Constructs a {@code DefaultListListBuilderModel}.
	 */
	public DefaultListListBuilderModel() {
		// The data listener is registered inside the OptionsListModel constructor, so the options
		// model must exist before any items or selection mode are set.
		optionsListModel = new OptionsListModel();
		// Multiple interval selection is the default here; callers may narrow it later with
		// setOptionsSelectionMode.
		setOptionsSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	/**
	 * Returns the contents of the options list model.
	 *
	 * @return the list of options objects from which to build the list
	 * @see #setOptionsItems(Object...)
	 * @see #setOptionsSelectionMode(int)
	 * @see #setOptionsFilter(Predicate)
	 * @see #getOptionsDataModel()
	 * @see #getOptionsSelectionModel()
	 */
	public final List<E> getOptionsItems() {
		return optionsListModel.getItems();
	}

	public final void setOptionsItems(E ... options) {
		// A null varargs array is treated as an empty option list rather than being rejected,
		// unlike the List overload.
		setOptionsItems(options == null ? Collections.<E>emptyList() : Arrays.asList(options));
	}

	public final void setOptionsItems(List<E> options) {
		// Null lists are rejected here; pass an empty list to clear the options.
		Preconditions.checkNotNull(options, "The %s must not be null.", "options list items");
		optionsListModel.setItems(options);
	}

	/**
	 * Sets the option list's selection mode - one of the following integer values:
	 * <code>ListSelectionModel.SINGLE_SELECTION</code>,
	 * <code>ListSelectionModel.SINGLE_INTERVAL_SELECTION</code>,
	 * or <code>ListSelectionModel.MULTIPLE_INTERVAL_SELECTION</code>.
	 *
	 * @see ListSelectionModel
	 * @see #setOptionsItems(Object...)
	 * @see #setOptionsFilter(Predicate)
	 * @see #getOptionsDataModel()
	 * @see #getOptionsSelectionModel()
	 */
	public final void setOptionsSelectionMode(int selectionMode) {
		optionsListModel.setSelectionMode(selectionMode);
	}

	public final void setOptionsFilter(Predicate<E> filter) {
		optionsListModel.setFilter(filter);
	}

	public final void filterOptions() {
		optionsListModel.filter();
	}

	public final ListModel<E> getOptionsDataModel() {
		return optionsListModel.getDataModel();
	}

	public final ListSelectionModel getOptionsSelectionModel() {
		return optionsListModel.getSelectionModel();
	}

	/**
	 * Package-private so the inner model's data listener can route changes to the shared handler
	 * in the superclass.
	 */
	final void onOptionsListDataChanged(ListDataEvent evt) {
		handleOptionsDataChanged();
	}

	protected final void onOptionsListSelectionChanged(ListSelectionEvent evt) {
		handleOptionsSelectionChange();
	}

	/**
	 * Checks whether the options list has a selection.
	 */
	@Override
	protected boolean getOptionsHasSelection() {
		return optionsListModel.hasSelection();
	}

	@Override
	protected boolean getOptionsNotEmpty() {
		// Tests the filtered view, so options hidden by the current filter count as empty even if
		// getAllOptions returns items.
		return !optionsListModel.filteredIsEmpty();
	}

	/**
	 * Returns all items of the options list model.
	 *
	 * @return the list of options objects from which to build the list
	 */
	@Override
	public final List<E> getAllOptions() {
		// Returns every item regardless of the filter, the same list as getOptionsItems.
		return optionsListModel.getItems();
	}

	@Override
	public final List<E> getSelectedOptions() {
		return optionsListModel.getSelectedItems();
	}

	@Override
	protected void selectOptions(List<E> items) {
		optionsListModel.setSelectedItems(items);
	}

	private final class OptionsListModel extends FilteredListViewModel<E> {

		OptionsListModel() {
			// Bound to the outer instance, so every change to the visible data model triggers
			// handleOptionsDataChanged.
			getDataModel().addListDataListener(Listeners.listData(DefaultListListBuilderModel.this::onOptionsListDataChanged));
		}

		/**
		 * Forwards selection changes from the filtered model to the outer builder model.
		 */
		protected void onListSelectionChanged(ListSelectionEvent evt) {
			DefaultListListBuilderModel.this.onOptionsListSelectionChanged(evt);
		}

	}

}

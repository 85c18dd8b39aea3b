/*
 * Keeps a built list in a ListViewModel with multiple-interval selection, and four actions that
 * move items between it and the options a subclass holds. Each move copies both item lists,
 * changes the copies and writes them back through setOptionsItems and setBuiltListItems; Add and
 * Remove then select the moved items on the receiving side. Add and Add All follow the options,
 * which the subclass reports by calling handleOptionsDataChanged and handleOptionsSelectionChange.
 * Remove and Remove All follow the built list's own data and selection listeners. All four actions
 * start disabled.
 */
package com.jgoodies.dialogs.basics.choice.list_builder;

import com.jgoodies.common.bean.Bean;
import com.jgoodies.common.jsdl.action.AbstractMnemonicAction;
import com.jgoodies.common.jsdl.list.ListViewModel;
import com.jgoodies.common.swing.Listeners;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * The base of list builder models: holds the built list beside the options that subclasses
 * provide, and the actions that move items between the two.
 *
 * @param <E> the element type of the options and the built list
 *
 * @see DefaultListListBuilderModel
 */
public abstract class AbstractListBuilderModel<E> extends Bean {

    private final ListViewModel<E> builtListModel;

    private final Action addAction;
    private final Action addAllAction;
    private final Action removeAction;
    private final Action removeAllAction;

    protected AbstractListBuilderModel() {
        builtListModel = new ListViewModel<>();
        builtListModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Each & marks the mnemonic that AbstractMnemonicAction reads; each method reference binds
        // an action to its move.
        addAction       = new MoveAction("&Add >", this::onAddPerformed);
        addAllAction    = new MoveAction("Add A&ll >>", this::onAddAllPerformed);
        removeAction    = new MoveAction("< &Remove", this::onRemovePerformed);
        removeAllAction = new MoveAction("<< Re&move All", this::onRemoveAllPerformed);
        // The options belong to the subclass and don't exist yet; they report their changes
        // through handleOptionsDataChanged and handleOptionsSelectionChange.
        builtListModel.getDataModel().addListDataListener(Listeners.listData(evt -> updateRemoveEnablement()));
        builtListModel.getSelectionModel().addListSelectionListener(evt -> updateRemoveEnablement());
    }

    // Options, implemented by subclasses ***************************************

    protected abstract boolean getOptionsHasSelection();

    protected abstract boolean getOptionsNotEmpty();

    public abstract List<E> getAllOptions();

    public abstract List<E> getSelectedOptions();

    protected abstract void selectOptions(List<E> items);

    public abstract void setOptionsItems(List<E> options);

    // Built list ***************************************************************

    public final List<E> getBuiltListItems() {
        return builtListModel.getItems();
    }

    public final void setBuiltListItems(List<E> items) {
        builtListModel.setItems(items);
    }

    public final ListModel<E> getBuiltListDataModel() {
        return builtListModel.getDataModel();
    }

    public final ListSelectionModel getBuiltListSelectionModel() {
        return builtListModel.getSelectionModel();
    }

    // Actions ******************************************************************

    public final Action getAddAction() {
        return addAction;
    }

    public final Action getAddAllAction() {
        return addAllAction;
    }

    public final Action getRemoveAction() {
        return removeAction;
    }

    public final Action getRemoveAllAction() {
        return removeAllAction;
    }

    private void onAddPerformed() {
        List<E> moved = new ArrayList<>(getSelectedOptions());
        List<E> options = new ArrayList<>(getAllOptions());
        options.removeAll(moved);
        setOptionsItems(options);
        // A copy is needed: getBuiltListItems is an unmodifiable view of the list that setItems
        // clears before refilling, so passing the view itself would lose every item.
        List<E> built = new ArrayList<>(getBuiltListItems());
        built.addAll(moved);
        setBuiltListItems(built);
        // Selecting comes last because setBuiltListItems clears the selection when it refills the
        // data model.
        builtListModel.setSelectedItems(moved);
    }

    private void onAddAllPerformed() {
        List<E> built = new ArrayList<>(getBuiltListItems());
        // Options go after the current built items, in option order; for example built [A] and
        // options [B, C] give built [A, B, C] and empty options, with nothing selected.
        built.addAll(getAllOptions());
        setOptionsItems(Collections.emptyList());
        setBuiltListItems(built);
    }

    private void onRemovePerformed() {
        List<E> moved = new ArrayList<>(builtListModel.getSelectedItems());
        List<E> built = new ArrayList<>(getBuiltListItems());
        // For example, built [A, B, C] with B selected gives built [A, C], and B is appended to
        // the end of the options.
        built.removeAll(moved);
        setBuiltListItems(built);
        List<E> options = new ArrayList<>(getAllOptions());
        options.addAll(moved);
        setOptionsItems(options);
        // Runs after setOptionsItems, so the subclass selects rows of the new options.
        selectOptions(moved);
    }

    private void onRemoveAllPerformed() {
        List<E> options = new ArrayList<>(getAllOptions());
        // Built items go after the current options; for example options [A] and built [B] give
        // options [A, B] and an empty built list.
        options.addAll(getBuiltListItems());
        setBuiltListItems(Collections.emptyList());
        setOptionsItems(options);
    }

    // Enablement ***************************************************************

    protected void handleOptionsDataChanged() {
        // Add All needs at least one option; the call below refreshes Add as well, so one options
        // data change updates both actions.
        addAllAction.setEnabled(getOptionsNotEmpty());
        handleOptionsSelectionChange();
    }

    protected void handleOptionsSelectionChange() {
        addAction.setEnabled(getOptionsHasSelection());
    }

    /**
     * Called by the constructor's listeners; after setItems clears the selection, Remove turns off
     * until a row is selected again.
     */
    private void updateRemoveEnablement() {
        removeAction.setEnabled(builtListModel.hasSelection());
        removeAllAction.setEnabled(!getBuiltListItems().isEmpty());
    }

    /**
     * An action whose text and mnemonic come from the marked text and whose click runs the given
     * move; it is created disabled, so only the enablement methods turn it on.
     */
    private static final class MoveAction extends AbstractMnemonicAction {

        private final Runnable operation;

        MoveAction(String markedText, Runnable operation) {
            super(markedText);
            this.operation = operation;
            setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            operation.run();
        }

    }

}

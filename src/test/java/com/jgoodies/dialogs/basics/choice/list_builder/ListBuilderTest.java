/*
 * Checks `DefaultListListBuilderModel` through real lists and buttons on the dispatch thread.
 * Moving items between the option list and the built list is done with the model's four actions.
 * The test checks the order and selection of the moved items and the options filter. The enabled
 * state of add, add all, remove and remove all is encoded as a string of four flags in that order.
 */
package com.jgoodies.dialogs.basics.choice.list_builder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

class ListBuilderTest {

    /**
     * These fields are set in `run` and read by `enabled`, so `run` must assign them before the
     * first check.
     */
    private JButton add, addAll, remove, removeAll;

    @Test
    void movesOptionsToTheBuiltListAndBackFiltersAndEnablesItsActions() throws Throwable {
        try {
            // Swing components are built and driven on the dispatch thread. The cause is rethrown
            // so that a failed assertion is reported as itself, not wrapped.
            EventQueue.invokeAndWait(this::run);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private void run() {
        DefaultListListBuilderModel<String> model = new DefaultListListBuilderModel<>();
        model.setOptionsItems("a", "b", "c", "d");
        JList<String> options = new JList<>(model.getOptionsDataModel());
        options.setSelectionModel(model.getOptionsSelectionModel());
        JList<String> built = new JList<>(model.getBuiltListDataModel());
        built.setSelectionModel(model.getBuiltListSelectionModel());
        add = new JButton(model.getAddAction());
        addAll = new JButton(model.getAddAllAction());
        remove = new JButton(model.getRemoveAction());
        removeAll = new JButton(model.getRemoveAllAction());
        new ListBuilderPanelBuilder()
                .optionsLabel(new JLabel("Options")).optionsView(new JScrollPane(options))
                .builtListLabel(new JLabel("Chosen")).builtListView(new JScrollPane(built))
                .buttons(add, addAll, remove, removeAll)
                .build();
        // "0100": nothing is selected and the built list is empty, so only add all is enabled.
        assertEquals("0100", enabled());

        options.setSelectedIndices(new int[] {1, 3});
        assertEquals("1100", enabled());
        // Moving b and d leaves a and c as options. The moved items are selected in the built
        // list, which enables remove and remove all: "0111".
        add.doClick();
        assertEquals(List.of("a", "c"), items(options.getModel()));
        assertEquals(List.of("b", "d"), built.getSelectedValuesList());
        assertEquals("0111", enabled());

        // Removed items go back to the end of the options, giving a, c, b, d, and stay selected
        // there.
        remove.doClick();
        assertEquals(List.of(), items(built.getModel()));
        assertEquals(List.of("a", "c", "b", "d"), items(options.getModel()));
        assertEquals(List.of("b", "d"), options.getSelectedValuesList());
        assertEquals("1100", enabled());

        addAll.doClick();
        assertEquals(List.of("a", "c", "b", "d"), items(built.getModel()));
        assertEquals(List.of(), items(options.getModel()));
        assertEquals("0001", enabled());
        removeAll.doClick();
        // After all the moves the model's full option list keeps that new order.
        assertEquals(List.of("a", "c", "b", "d"), model.getAllOptions());
        assertEquals("0100", enabled());

        // The filter reads a mutable set, so changing the set takes effect only once
        // `filterOptions` is called.
        Set<String> hidden = new HashSet<>(Set.of("b"));
        model.setOptionsFilter(s -> !hidden.contains(s));
        assertEquals(List.of("a", "c", "d"), items(options.getModel()));
        // Selects a and c. After a is hidden, only c stays selected and add remains enabled.
        options.setSelectedIndices(new int[] {0, 1});
        hidden.add("a");
        model.filterOptions();
        assertEquals(List.of("c", "d"), items(options.getModel()));
        assertEquals(List.of("c"), options.getSelectedValuesList());
        // Filtered-out items stay in the full list of four; only the visible options shrink.
        assertEquals(4, model.getAllOptions().size());
        assertEquals("1100", enabled());
        hidden.addAll(model.getAllOptions());
        model.filterOptions();
        // With every option hidden and the built list empty, even add all is disabled.
        assertEquals("0000", enabled());
    }

    /**
     * Builds one '1' or '0' per button, in the order add, add all, remove, remove all.
     */
    private String enabled() {
        StringBuilder states = new StringBuilder();
        for (JButton button : new JButton[] {add, addAll, remove, removeAll}) {
            states.append(button.isEnabled() ? '1' : '0');
        }
        return states.toString();
    }

    /**
     * Copies the model's elements in order into an immutable list for comparison.
     */
    private static List<String> items(ListModel<String> model) {
        String[] items = new String[model.getSize()];
        for (int i = 0; i < items.length; i++) {
            items[i] = model.getElementAt(i);
        }
        return List.of(items);
    }

}

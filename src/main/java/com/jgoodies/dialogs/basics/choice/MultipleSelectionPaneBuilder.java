package com.jgoodies.dialogs.basics.choice;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.base.Strings;
import com.jgoodies.common.jsdl.list.ListViewModel;
import com.jgoodies.components.JGCheckBoxList;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.components.renderer.JGDefaultListCellRenderer;
import com.jgoodies.dialogs.basics.internal.JSDLBasicsUtils;
import com.jgoodies.dialogs.core.AspectRatio;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.CoreDialogResources;
import com.jgoodies.dialogs.core.PreferredWidth;
import com.jgoodies.dialogs.core.Verification;
import com.jgoodies.dialogs.core.internal.AbstractPaneBuilder;
import com.jgoodies.dialogs.core.internal.JSDLCoreStyleChecker;
import com.jgoodies.dialogs.core.pane.task.TaskPane;
import com.jgoodies.dialogs.core.pane.task.TaskPaneBuilder;
import com.jgoodies.layout.builder.FormBuilder;
import com.jgoodies.layout.builder.ListViewBuilder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

/**
 * The builder of a pane that allows the user to select multiple options
 * from a list box.
 *
 * @param <V> the value type
 */
public final class MultipleSelectionPaneBuilder<V>
        extends AbstractPaneBuilder<TaskPane, MultipleSelectionPaneBuilder<V>> {

    private final ListViewModel<V> model;
    private final TaskPaneBuilder builder;

    private String supplementalInstructionText;
    private ListCellRenderer<? super V> cellRenderer;


    /**
     * Constructs a builder for a pane that allows the user to select multiple options
     * from a list box.
     */
    public MultipleSelectionPaneBuilder() {
        this.model = new ListViewModel<>();
        this.builder = new TaskPaneBuilder();
        this.builder.internalPreferredWidth(PreferredWidth.SMALL);
    }


    /**
     * Sets the required main instruction, using a template-like string
     * that may contain format specifiers supported by {@code String.format}.
     *
     * @param pattern the main instruction pattern
     * @param args    the arguments referenced by the format specifiers
     * @return this builder
     */
    public MultipleSelectionPaneBuilder<V> mainInstructionText(String pattern, Object... args) {
        builder.mainInstructionText(pattern, args);
        return this;
    }


    /**
     * Sets the optional supplemental instruction text, using a template-like string
     * that may contain format specifiers supported by {@code String.format}.
     *
     * @param pattern the supplemental instruction pattern
     * @param args    the arguments referenced by the format specifiers
     * @return this builder
     */
    public MultipleSelectionPaneBuilder<V> supplementalInstructionText(String pattern, Object... args) {
        // The pattern is formatted first and the result is checked, so a pattern that formats to
        // blank text is rejected here rather than at build time.
        this.supplementalInstructionText = Strings.get(pattern, args);
        Preconditions.checkNotBlank(supplementalInstructionText,
                "The %s must not be null, empty, or whitespace.", "supplemental instruction");
        return this;
    }


    /**
     * Sets the optional verification text to be displayed through a check box,
     * using a template-like string that may contain format specifiers
     * supported by {@code String.format}.
     *
     * @param markedText the verification text pattern
     * @param args       the arguments referenced by the format specifiers
     * @return this builder
     */
    @SuppressWarnings("hiding")
	public MultipleSelectionPaneBuilder<V> verificationText(String markedText, Object... args) {
        builder.verificationText(markedText, args);
        return this;
    }


    /**
     * Sets the check box to be selected initially.
     *
     * @param selected {@code true} for selected, {@code false} otherwise
     * @return this builder
     */
    public MultipleSelectionPaneBuilder<V> verificationSelected(boolean selected) {
        builder.verificationSelected(selected);
        return this;
    }


    /**
     * Sets the verification to be used. If null, no verification is used.
     *
     * @param verification the model for the verification check box, or {@code null}
     *                     to not use a verification
     * @return this builder
     */
    public MultipleSelectionPaneBuilder<V> verification(Verification verification) {
        builder.verification(verification);
        return this;
    }


    /**
     * Sets the preferred width, in pixels.
     *
     * @param customValue the preferred width in pixels
     * @return this builder
     */
    public MultipleSelectionPaneBuilder<V> preferredWidth(int customValue) {
        builder.preferredWidth(customValue);
        return this;
    }


    /**
     * Sets the standardized preferred width.
     *
     * @param standardizedValue the preferred width enum value
     * @return this builder
     */
    public MultipleSelectionPaneBuilder<V> preferredWidth(PreferredWidth standardizedValue) {
        builder.preferredWidth(standardizedValue);
        return this;
    }


    /**
     * Sets the preferred width, expressed as aspect ratio
     * between the preferred width and height.
     * For example, set {@code 1} for a square width and height,
     * or 1.6 for an ideal width that is 60% greater than the height.
     *
     * @param customValue the ideal width expressed as ratio of width : height
     * @return this builder
     */
    public MultipleSelectionPaneBuilder<V> aspectRatio(double customValue) {
        builder.aspectRatio(customValue);
        return this;
    }


    /**
     * Sets the preferred width, provided as standardized aspect ratio
     * between the preferred width and height.
     *
     * @param standardizedValue the preferred ratio enum value
     * @return this builder
     */
    public MultipleSelectionPaneBuilder<V> aspectRatio(AspectRatio standardizedValue) {
        builder.aspectRatio(standardizedValue);
        return this;
    }


    /**
     * Specifies whether the dialog shall be resizable by the user.
     * Whether this setting has any effect may depend on the platform.
     *
     * @param resizable the resizable mode
     * @return this builder
     */
    @Override
    public MultipleSelectionPaneBuilder<V> resizable(boolean resizable) {
        return super.resizable(resizable);
    }


    /**
     * Sets the minimum size of the dialog window.
     *
     * @param minimumSize the minimum size
     * @return this builder
     */
    @Override
    public MultipleSelectionPaneBuilder<V> minimumSize(Dimension minimumSize) {
        return super.minimumSize(minimumSize);
    }


    /**
     * Sets the minimum size of the dialog window.
     *
     * @param minimumWidth  the minimum width
     * @param minimumHeight the minimum height
     * @return this builder
     */
    @Override
    public MultipleSelectionPaneBuilder<V> minimumSize(int minimumWidth, int minimumHeight) {
        return super.minimumSize(minimumWidth, minimumHeight);
    }


    /**
     * Sets the maximum size of the dialog window.
     *
     * @param maximumSize the maximum size
     * @return this builder
     */
    @Override
    public MultipleSelectionPaneBuilder<V> maximumSize(Dimension maximumSize) {
        return super.maximumSize(maximumSize);
    }


    /**
     * Sets the maximum size of the dialog window.
     *
     * @param maximumWidth  the maximum width
     * @param maximumHeight the maximum height
     * @return this builder
     */
    @Override
    public MultipleSelectionPaneBuilder<V> maximumSize(int maximumWidth, int maximumHeight) {
        return super.maximumSize(maximumWidth, maximumHeight);
    }


    /**
     * Sets the required items as list.
     *
     * @param items the list items
     * @return this builder
     */
    public MultipleSelectionPaneBuilder<V> items(List<V> items) {
        model.setItems(items);
        return this;
    }


    /**
     * Sets the required items as array.
     *
     * @param items the list items
     * @return this builder
     */
    public MultipleSelectionPaneBuilder<V> items(V... items) {
        model.setItems(items);
        return this;
    }


    /**
     * Sets the list boxes that are checked initially.
     *
     * @param initialSelection the initially selected items
     * @return this builder
     */
    public MultipleSelectionPaneBuilder<V> selectedItems(List<V> initialSelection) {
        model.setIncludedItems(initialSelection);
        return this;
    }


    /**
     * Sets the list boxes that are checked initially.
     *
     * @param initialSelection the initially selected items
     * @return this builder
     */
    public MultipleSelectionPaneBuilder<V> selectedItems(V... initialSelection) {
        model.setIncludedItems(initialSelection);
        return this;
    }


    /**
     * Sets the formatter to be used to create list cell renderers.
     * The actual renderers will be produced by wrapping the formatter
     * in a {@code JGDefaultListCellRenderer} instance.
     *
     * @param formatter the formatter to be used for list cell renderering
     * @return this builder
     * @see #cellRenderer(ListCellRenderer)
     */
    public MultipleSelectionPaneBuilder<V> cellFormatter(Function<? super V, String> formatter) {
        // The raw Function cast lets a formatter over a supertype of V be passed to the renderer
        // constructor.
        return cellRenderer(new JGDefaultListCellRenderer((Function) formatter));
    }


    /**
     * Sets the renderer to be used to renderer items.
     * Note that you can also use {@link #cellFormatter(Function)}
     * to create a default renderer.
     *
     * @param renderer the list cell renderer to be used by the built list
     * @return this builder
     */
    public MultipleSelectionPaneBuilder<V> cellRenderer(ListCellRenderer<? super V> renderer) {
        this.cellRenderer = renderer;
        return this;
    }


    /**
     * Builds and answers the preconfigured pane.
     *
     * @return the configured pane
     */
    private TaskPane build() {
        // The main instruction is checked before the content is built, so a missing instruction
        // fails before any component or model binding is created.
        checkMainInstructionNotBlank(builder.build().getMainInstructionText());

        // The view reads the renderer and supplemental text from this builder when constructed, so
        // those setters only take effect if called before showDialog.
        CheckBoxListView<V> view = new CheckBoxListView<V>(this);

        // The content is placed directly under the main instruction with no top margin, so the
        // instruction reads as the label of the check box list.
        builder.mainInstructionLabelsContent(true);
        builder.marginContentTop(0);
        builder.content(view.buildContent());

        builder.commitCommands(CommandValue.OK, CommandValue.CANCEL);

        checkStyle();
        return builder.build();
    }


    /**
     * Shows the pane in a modal dialog and answers if the dialog has been canceled.
     *
     * @return the selected values
     */
    public ListReturnValue<V> showDialog() {
        // The result is read from the shared model after the dialog closes; on cancel the included
        // items still reflect whatever the user checked, and only the cancelled flag tells them
        // apart.
        boolean cancelled = showDialogReturnCancelled(build());
        return new ListReturnValue<V>(
                cancelled,
                model.getIncludedItems(),
                model.getIncludedIndices());
    }


    // Implementation of Abstract Methods *************************************

    @Override
    protected String getTitle() {
        // The title is resolved lazily and cached in the inherited field, so an explicitly set
        // title always wins over the application title.
        if (title == null) {
            title = JSDLBasicsUtils.getApplicationTitle();
        }
        return title;
    }


    // Style Checks ***********************************************************

    private void checkStyle() {
        checkMainInstructionNotBlank(builder.build().getMainInstructionText());
        checkSupplementalInstructionNullOrNotBlank(supplementalInstructionText);
    }


    private static void checkMainInstructionNotBlank(String mainInstruction) {
        Preconditions.checkNotBlank(mainInstruction, "The %s must not be null, empty, or whitespace.", "main instruction");
    }


    private static void checkSupplementalInstructionNullOrNotBlank(String supplementalInstruction) {
        // Null is allowed because the supplemental instruction is optional; only a present but
        // blank text is rejected.
        if (supplementalInstruction != null) {
            Preconditions.checkNotBlank(supplementalInstruction, "The supplemental instruction must not be empty, or whitespace.");
        }
        JSDLCoreStyleChecker.getInstance().checkSupplementalInstructionIsTrimmed(supplementalInstruction);
    }


    // Builds a JGCheckBoxList with SelectAll/ClearAll Buttons ****************

    /**
     * Builds a view consisting of a {@code JGCheckBoxList} and a list bar
     * with buttons to select or clear all check boxes at once.
     */
    public static final class CheckBoxListView<E> {

        private final MultipleSelectionPaneBuilder<E> builder;
        private final JGComponentFactory factory;

        private JComponent supplementalInstruction;
        private JGCheckBoxList<E> list;
        private JButton selectAllButton;
        private JButton clearAllButton;


        /**
         * Components are created before bindings and bindings before listeners, because each step
         * uses fields set by the one before it.
         */
        CheckBoxListView(MultipleSelectionPaneBuilder<E> builder) {
            this.builder = builder;
            this.factory = JGComponentFactory.getCurrent();

            initComponents();
            initBindings();
            initEventHandling();
        }


        // Instance Creation **************************************************

        private void initComponents() {
            list = new JGCheckBoxList<>();
            if (builder.cellRenderer != null) {
                list.setCellRenderer(builder.cellRenderer);
            }

            selectAllButton = factory.createButton(CoreDialogResources.getString("common.select_all.boxes"));
            clearAllButton = factory.createButton(CoreDialogResources.getString("common.clear_all.boxes"));
            // The static text is only created for non-blank text, and buildContent relies on a
            // null field to mean there is no supplemental instruction.
            if (Strings.isNotBlank(builder.supplementalInstructionText)) {
                supplementalInstruction = factory.createStaticText(builder.supplementalInstructionText);
            }
        }


        private void initBindings() {
            // The list shares the builder's model objects, so checking boxes or using the buttons
            // changes the same inclusion state that showDialog reads.
            list.setModel(getModel().getDataModel());
            list.setSelectionModel(getModel().getSelectionModel());
            list.setInclusionModel(getModel().getInclusionModel());
        }


        private void initEventHandling() {
            selectAllButton.addActionListener(this::onSelectAllPerformed);
            clearAllButton.addActionListener(this::onClearAllPerformed);
        }


        // Event Dispatching **************************************************

        private void onSelectAllPerformed(ActionEvent evt) {
            getModel().includeAll();
        }


        private void onClearAllPerformed(ActionEvent evt) {
            getModel().clearInclusions();
        }


        // Builds the Content *************************************************

        JComponent buildContent() {
            boolean hasSupplementalInstruction = supplementalInstruction != null;
            return new FormBuilder()
                    .columns("fill:default:grow")
                    .rows("fill:default:grow, %s, p", hasSupplementalInstruction ? "$pg" : "0")
                    .add(buildListView()).xy(1, 1)
                    .add(supplementalInstruction).xy(1, 3)
                    .build();
        }


        private JComponent buildListView() {
            return new ListViewBuilder()
                    .listView(list)
                    .listBar(
                            selectAllButton,
                            clearAllButton)
                    .build();
        }


        // Accessing the ListViewModel ****************************************

        private ListViewModel<E> getModel() {
            return builder.model;
        }
    }

}

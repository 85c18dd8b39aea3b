package com.jgoodies.dialogs.basics.choice;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.base.Strings;
import com.jgoodies.common.swing.Listeners;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.components.renderer.JGDefaultListCellRenderer;
import com.jgoodies.dialogs.basics.ReturnValue;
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
import com.jgoodies.dialogs.core.util.JSDLUtils;
import com.jgoodies.layout.builder.FormBuilder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * The builder of a pane that allows the user to select one option
 * from a list box.
 *
 * @param <V> the value type
 */
public final class SingleSelectionPaneBuilder<V> extends AbstractPaneBuilder<TaskPane, SingleSelectionPaneBuilder<V>> {

    private final TaskPaneBuilder builder;

    private String supplementalInstructionText;
    private ListCellRenderer<? super V> cellRenderer;
    private List<V> options;
    private V defaultOption;
    private boolean withNullOption;
    private String nullOptionText;


    private JList<V> list;
    private JComponent listView;


    /**
     * Constructs a builder for a pane that allows the user to select one option
     * from a list box.
     */
    public SingleSelectionPaneBuilder() {
        this.builder = new TaskPaneBuilder();
        this.builder.internalPreferredWidth(PreferredWidth.MEDIUM);
        this.nullOptionText = CoreDialogResources.getString("common.meta_option.none");
    }


    /**
     * Sets the required main instruction, using a template-like string
     * that may contain format specifiers supported by {@code String.format}.
     *
     * @param pattern the main instruction pattern
     * @param args    the arguments referenced by the format specifiers
     * @return this builder
     */
    public SingleSelectionPaneBuilder<V> mainInstructionText(String pattern, Object... args) {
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
    public SingleSelectionPaneBuilder<V> supplementalInstructionText(String pattern, Object... args) {
        // The formatted result must be non-blank; buildContent treats null as "no supplemental
        // instruction", so this setter cannot clear it.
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
     * @param pattern the verification text pattern
     * @param args    the arguments referenced by the format specifiers
     * @return this builder
     */
    public SingleSelectionPaneBuilder<V> verificationText(String pattern, Object... args) {
        builder.verificationText(pattern, args);
        return this;
    }


    /**
     * Sets the check box to be selected initially.
     *
     * @param selected {@code true} for selected, {@code false} otherwise
     * @return this builder
     */
    public SingleSelectionPaneBuilder<V> verificationSelected(boolean selected) {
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
    public SingleSelectionPaneBuilder<V> verification(Verification verification) {
        builder.verification(verification);
        return this;
    }


    /**
     * Sets the preferred width, in pixels.
     *
     * @param customValue the preferred width in pixels
     * @return this builder
     */
    public SingleSelectionPaneBuilder<V> preferredWidth(int customValue) {
        builder.preferredWidth(customValue);
        return this;
    }


    /**
     * Sets the standardized preferred width.
     *
     * @param standardizedValue the preferred width enum value
     * @return this builder
     */
    public SingleSelectionPaneBuilder<V> preferredWidth(PreferredWidth standardizedValue) {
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
    public SingleSelectionPaneBuilder<V> aspectRatio(double customValue) {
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
    public SingleSelectionPaneBuilder<V> aspectRatio(AspectRatio standardizedValue) {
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
    public SingleSelectionPaneBuilder<V> resizable(boolean resizable) {
        return super.resizable(resizable);
    }


    /**
     * Sets the minimum size of the dialog window.
     *
     * @param minimumSize the minimum size
     * @return this builder
     */
    @Override
    public SingleSelectionPaneBuilder<V> minimumSize(Dimension minimumSize) {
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
    public SingleSelectionPaneBuilder<V> minimumSize(int minimumWidth, int minimumHeight) {
        return super.minimumSize(minimumWidth, minimumHeight);
    }


    /**
     * Sets the maximum size of the dialog window.
     *
     * @param maximumSize the maximum size
     * @return this builder
     */
    @Override
    public SingleSelectionPaneBuilder<V> maximumSize(Dimension maximumSize) {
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
    public SingleSelectionPaneBuilder<V> maximumSize(int maximumWidth, int maximumHeight) {
        return super.maximumSize(maximumWidth, maximumHeight);
    }


    /**
     * Sets the options to be shown as list.
     *
     * @param options the values to be shown as list items
     * @return this builder
     */
    public SingleSelectionPaneBuilder<V> options(List<V> options) {
        this.options = options;
        return this;
    }


    /**
     * Sets the options to be shown as list.
     *
     * @param options the values to be shown as list items
     * @return this builder
     * @throws NullPointerException if the argument is {@code null}
     */
    public SingleSelectionPaneBuilder<V> options(V... options) {
        // Arrays.asList keeps a view of the passed array, so later changes to that array before
        // build show up in the options.
        this.options = Arrays.asList(options);
        return this;
    }


    /**
     * Sets the default option, this means the {@code defaultOption}
     * is the initial selected option in the list.
     *
     * @param defaultOption the default value
     * @return this builder
     */
    public SingleSelectionPaneBuilder<V> defaultOption(V defaultOption) {
        this.defaultOption = defaultOption;
        return this;
    }


    /**
     * Specifies whether a null option will be added
     * at the top of the list.
     *
     * @param enabled whether to show a null option at the top of the list
     * @return this builder
     */
    public SingleSelectionPaneBuilder<V> nullOptionEnabled(boolean enabled) {
        this.withNullOption = enabled;
        return this;
    }


    /**
     * Sets the text for null options, may use a {@code String.format} pattern.
     *
     * @param pattern the null option text pattern
     * @param args    the arguments referenced by the format specifiers
     * @return this builder
     */
    public SingleSelectionPaneBuilder<V> nullOptionText(String pattern, Object... args) {
        this.nullOptionText = Strings.get(pattern, args);
        Preconditions.checkNotBlank(nullOptionText,
                "The %s must not be null, empty, or whitespace.", "null option text");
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
    public SingleSelectionPaneBuilder<V> cellFormatter(Function<? super V, String> formatter) {
        return cellRenderer(new JGDefaultListCellRenderer((Function) formatter));
    }


    /**
     * Sets the renderer to be used to renderer items.
     * Note that you can also use {@link #cellFormatter(Function)}
     * to create a default renderer. If no renderer is set, the list's
     * default renderer is used.
     *
     * @param renderer the list cell renderer to be used by the built list
     * @return this builder
     */
    public SingleSelectionPaneBuilder<V> cellRenderer(ListCellRenderer<? super V> renderer) {
        this.cellRenderer = renderer;
        return this;
    }


    /**
     * Builds and answers the preconfigured pane.
     *
     * @return the configured pane
     */
    private TaskPane build() {
        checkMainInstructionNotBlank(builder.build().getMainInstructionText());

        JGComponentFactory factory = JGComponentFactory.getCurrent();
        // options must have been set before building; buildChoices dereferences it without a null
        // check.
        list = factory.createList(buildChoices());

        // The list's own renderer is captured as the fallback before any wrapper is installed, so
        // the null-option renderer can delegate non-null values to it.
        ListCellRenderer<?> delegateRenderer = cellRenderer != null
                ? cellRenderer
                : list.getCellRenderer();
        ListCellRenderer renderer = withNullOption
                ? new NullOptionListCellRenderer(delegateRenderer, nullOptionText)
                : delegateRenderer;
        list.setCellRenderer(renderer);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addMouseListener(Listeners.mouseDoubleClicked(SingleSelectionPaneBuilder::onMouseDoubleClicked));

        JScrollPane scrollPane = new JScrollPane(list);
        // With a null option and no default, index 0 is selected, which is the null entry added at
        // the top. Otherwise the default value is selected and scrolled to; a default missing from
        // the list leaves nothing selected.
        if (defaultOption != null || !withNullOption) {
            list.setSelectedValue(defaultOption, true);
        } else {
            list.setSelectedIndex(0);
        }
        // The scroll pane, not the bare list, is stored so buildContent embeds the scrollable
        // view.
        this.listView = scrollPane;

        builder.mainInstructionLabelsContent(true);
        builder.marginContentTop(0);
        builder.content(buildContent());

        builder.commitCommands(CommandValue.OK, CommandValue.CANCEL);

        checkStyle();
        return builder.build();
    }


    private JComponent buildContent() {
        // Without supplemental text the scroll pane is used as the whole content, with no extra
        // form around it.
        if (supplementalInstructionText == null) {
            return listView;
        }
        JComponent instruction = JGComponentFactory.getCurrent().createStaticText(supplementalInstructionText);
        return new FormBuilder()
                .columns("fill:default:grow")
                .rows("fill:default:grow, $ug, p")
                .add(listView).xy(1, 1)
                .add(instruction).xy(1, 3)
                .build();
    }


    /**
     * Null entries in the given options are dropped, so the only null in the list is the one added
     * for the null option. For example options [a, null, b] with the null option enabled become
     * [null, a, b].
     */
    private List<V> buildChoices() {
        List<V> choices = new ArrayList<V>();
        // The copy is filtered only when a null is present; otherwise all options are copied in
        // order.
        if (options.stream().noneMatch(Objects::isNull)) {
            choices.addAll(options);
        } else {
            for (V option : options) {
                if (option != null) {
                    choices.add(option);
                }
            }
        }
        if (withNullOption) {
            choices.add(0, null);
        }
        return choices;
    }


    /**
     * Shows the pane in a modal dialog and answers if the dialog has been canceled.
     *
     * @return the selected value
     */
    public ReturnValue<V> showDialog() {
        TaskPane pane = build();
        JDialog dialog = createDialog(pane);
        // The selected row is scrolled into view once the window opens, because the list has no
        // final size before that.
        dialog.addWindowListener(new OnWindowOpenedEnsureSelectedListIndexVisibleHandler(list));
        dialog.setVisible(true);
        // The selected value is read from the list after the modal dialog returns; when the null
        // option is chosen the value is null.
        return new ReturnValue<V>(pane.isCancelled(), list.getSelectedValue());
    }


    // Implementation of Abstract Methods *************************************

    @Override
    protected String getTitle() {
        if (title == null) {
            title = JSDLBasicsUtils.getApplicationTitle();
        }
        return title;
    }


    // Style Checks ***********************************************************

    private void checkStyle() {
        checkMainInstructionNotBlank(builder.build().getMainInstructionText());
        checkSupplementalInstructionNullOrNotBlank(supplementalInstructionText);
        // The parentheses style rule is only applied to the meta option text when that option is
        // actually shown.
        if (withNullOption) {
            checkNullOptionEnclosedInParentheses();
        }
    }


    private static void checkMainInstructionNotBlank(String mainInstruction) {
        Preconditions.checkNotBlank(mainInstruction, "The %s must not be null, empty, or whitespace.", "main instruction");
    }


    private static void checkSupplementalInstructionNullOrNotBlank(String supplementalInstruction) {
        if (supplementalInstruction != null) {
            Preconditions.checkNotBlank(supplementalInstruction, "The supplemental instruction must not be empty, or whitespace.");
        }
        JSDLCoreStyleChecker.getInstance().checkSupplementalInstructionIsTrimmed(supplementalInstruction);
    }


    private void checkNullOptionEnclosedInParentheses() {
        JSDLCoreStyleChecker.getInstance().checkMetaOptionEnclosedInParentheses(nullOptionText);
    }

    // Closes on Double-Click *************************************************

    private static void onMouseDoubleClicked(MouseEvent evt) {
        // A double click closes the pane, so the current single selection becomes the result
        // without pressing OK.
        JSDLUtils.closePaneFor(evt);
    }


    /**
     * Wraps another renderer so the null entry shows the configured text while every other value
     * keeps the delegate's rendering.
     */
    private static final class NullOptionListCellRenderer extends DefaultListCellRenderer {

        private final ListCellRenderer delegate;
        private final String nullText;


        NullOptionListCellRenderer(ListCellRenderer<?> delegate, String nullText) {
            this.delegate = Preconditions.checkNotNull(delegate,
                    "The %s must not be null.", "wrapped ListCellRenderer");
            this.nullText = Preconditions.checkNotBlank(nullText,
                    "The %s must not be null, empty, or whitespace.", "null text");
        }


        @Override
        public Component getListCellRendererComponent(JList<?> list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus) {
            // The null entry is rendered by this class's own default renderer with the text
            // substituted, so it never reaches a delegate that may not handle null.
            return value == null
                    ? super.getListCellRendererComponent(list, nullText, index, isSelected, cellHasFocus)
                    : delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }


    private static final class OnWindowOpenedEnsureSelectedListIndexVisibleHandler extends WindowAdapter {

        private final JList<?> list;

        OnWindowOpenedEnsureSelectedListIndexVisibleHandler(JList<?> list) {
            this.list = list;
        }


        @Override
        public void windowOpened(WindowEvent evt) {
            // getMinSelectionIndex returns -1 when nothing is selected; this passes it on to
            // ensureIndexIsVisible.
            list.ensureIndexIsVisible(list.getMinSelectionIndex());
        }

    }

}

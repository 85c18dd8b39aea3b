package com.jgoodies.dialogs.basics.choice.list_builder;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.layout.builder.FormBuilder;
import com.jgoodies.layout.util.FocusTraversalType;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Assembles the panel UI of a twin-list builder from a number of supplied
 * properties for the options list and the built list.
 */
public final class ListBuilderPanelBuilder {
	// A row spec for adding a filter on a list view:
	private static final String FILTER_GAP_ROW = "1dlu";
	// A row spec for adding a details view below the list and button panel:
	private static final String SUMMARY_GAP_ROW = "$rg";
	/**
	 * The list views get at least 100dlu width, or their preferred size if larger, and take extra
	 * horizontal space.
	 */
	private static final String LIST_VIEW_COLUMN = "fill:[100dlu, default]:grow";
	/**
	 * The list rows get at least 120dlu height, or their preferred size if larger, and take extra
	 * vertical space.
	 */
	private static final String LIST_VIEW_ROW = "fill:[120dlu, default]:grow";

	/**
	 * Holds the components for the options list view.
	 */
	private JComponent optionsLabel;
	/**
	 * Filter and summary views are optional; when null, build leaves out their cells and collapses
	 * the related gap rows to zero.
	 */
	private JComponent optionsFilterView;
	private JComponent optionsView;
	private JComponent optionsSummaryView;

	/**
	 * Holds the components for the middle button panel.
	 */
	private JButton[] buttons;

	/**
	 * Holds the components for the build list view.
	 */
	private JComponent builtListLabel;
	private JComponent builtListFilterView;
	private JComponent builtListView;
	private JComponent builtListSummaryView;

	/**
	 * Used for both the left and right list columns, which are also grouped to equal width in
	 * build.
	 */
	private String listViewColumn = LIST_VIEW_COLUMN;
	private String listViewRow = LIST_VIEW_ROW;

	/**
	 * Sets the options label or label view.
	 *
	 * @param optionsLabel the label that identifies the options list
	 * @return this builder
	 */
	public ListBuilderPanelBuilder optionsLabel(JComponent optionsLabel) {
		this.optionsLabel = Preconditions.checkNotNull(optionsLabel,
			"The %s must not be null.", "options label");
		return this;
	}

	/**
	 * Sets the options filter view that is displayed above the list of options.
	 *
	 * @param optionsFilterView the filter that is displayed above the options list
	 * @return this builder
	 */
	public ListBuilderPanelBuilder optionsFilterView(JComponent optionsFilterView) {
		this.optionsFilterView = Preconditions.checkNotNull(optionsFilterView,
			"The %s must not be null.", "options filter view");
		return this;
	}

	/**
	 * Sets the view that contains the list of options.
	 *
	 * @param optionsView the view that contains the list of options
	 * @return this builder
	 */
	public ListBuilderPanelBuilder optionsView(JComponent optionsView) {
		this.optionsView = Preconditions.checkNotNull(optionsView,
			"The %s must not be null.", "options view");
		return this;
	}

	/**
	 * Sets the view that provides additional information (e.g. selected item
	 * count, selected item details) about the options list.
	 *
	 * @param optionsDetailsView the view that displays additional information on the options list
	 * @return this builder
	 */
	public ListBuilderPanelBuilder optionsSummaryView(JComponent optionsDetailsView) {
		this.optionsSummaryView = Preconditions.checkNotNull(optionsDetailsView,
			"The %s must not be null.", "options details view");
		return this;
	}

	/**
	 * Sets the built-list label or label view.
	 *
	 * @param builtListLabel the label that identifies the built-list list
	 * @return this builder
	 */
	public ListBuilderPanelBuilder builtListLabel(JComponent builtListLabel) {
		this.builtListLabel = Preconditions.checkNotNull(builtListLabel,
			"The %s must not be null.", "built list label");
		return this;
	}

	/**
	 * Sets the built list filter view that is displayed above the built list of options.
	 *
	 * @param builtListFilterView the filter that is displayed above the built list
	 * @return this builder
	 */
	public ListBuilderPanelBuilder builtListFilterView(JComponent builtListFilterView) {
		this.builtListFilterView = Preconditions.checkNotNull(builtListFilterView,
			"The %s must not be null.", "built list filter view");
		return this;
	}

	/**
	 * Sets the view that presents the list that is being formed.
	 *
	 * @param builtListView the view that contains the built list of options
	 * @return this builder
	 */
	public ListBuilderPanelBuilder builtListView(JComponent builtListView) {
		this.builtListView = Preconditions.checkNotNull(builtListView,
			"The %s must not be null.", "built list view");
		return this;
	}

	/**
	 * Sets the view that provides additional information (e.g. selected item
	 * count, selected item details) in the built list.
	 *
	 * @param builtListDetailsView the view that displays additional information on the built list
	 * @return this builder
	 */
	public ListBuilderPanelBuilder builtListSummaryView(JComponent builtListDetailsView) {
		this.builtListSummaryView = Preconditions.checkNotNull(builtListDetailsView,
			"The %s must not be null.", "built list details view");
		return this;
	}

	/**
	 * Sets the column specification for the options multi-list (left) and
	 * the built multi-list (right). The default value is
	 * <tt>{@value #LIST_VIEW_COLUMN}</tt>.
	 *
	 * @param columnSpecification describes the column layout for the list views
	 * @return this builder
	 */
	public ListBuilderPanelBuilder listViewColumn(String columnSpecification) {
		// Blank specs are rejected because the value is inserted into the FormBuilder column
		// pattern as is.
		this.listViewColumn = Preconditions.checkNotBlank(columnSpecification,
			"The %s must not be null, empty, or whitespace.", "list view column specification.");
		return this;
	}

	/**
	 * Sets the row specification for the options multi-list (left) and the
	 * built multi-list (right). The default value is
	 * <tt>{@value #LIST_VIEW_ROW}</tt>.
	 *
	 * @param rowSpecification describes the row layout for the list views
	 * @return this builder
	 */
	public ListBuilderPanelBuilder listViewRow(String rowSpecification) {
		this.listViewRow = Preconditions.checkNotBlank(rowSpecification,
			"The %s must not be null, empty, or whitespace.", "list view row specification.");
		return this;
	}

	/**
	 * Sets the buttons that are stacked between the options list and the built list.
	 *
	 * @param buttons the buttons to stack
	 * @return this builder
	 */
	public ListBuilderPanelBuilder buttons(JButton ... buttons) {
		// Only the array reference is checked; build stacks whatever buttons it contains.
		this.buttons = Preconditions.checkNotNull(buttons,
			"The %s must not be null.", "buttons");
		return this;
	}

	/**
	 * Assembles the list builder panel from the components set before.
	 *
	 * @return the built list builder panel
	 */
	public JComponent build() {
		boolean hasOptionsSummary = optionsSummaryView != null;
		boolean hasBuiltListSummary = builtListSummaryView != null;
		// A single summary gap row serves both sides, so it is present when either summary view is
		// set and "0" only when neither is.
		String summaryGapRow = hasOptionsSummary || hasBuiltListSummary ? SUMMARY_GAP_ROW : "0";

		// Column layout: options list, gap, button column, gap, built list; %1$s puts the same
		// spec in columns 1 and 5.
		return new FormBuilder()
				.columns("%1$s, $rgap, $button, $rgap, %1$s", listViewColumn)
				.rows("p, $lcg, %1$s, %2$s, p", listViewRow, summaryGapRow)
				.honorsVisibility(true)
				.columnGroup(1, 5)
				.focusTraversalType(FocusTraversalType.CONTAINER_ORDER)
				.add(optionsLabel).xy(1, 1)
				.add(buildOptionsContent()).xy(1, 3)
				.add(hasOptionsSummary, optionsSummaryView).xy(1, 5)
				.addStack(buttons).xy(3, 3, "center, center")
				.add(builtListLabel).xy(5, 1)
				.add(buildBuiltListContent()).xy(5, 3)
				.add(hasBuiltListSummary, builtListSummaryView).xy(5, 5)
				.build();
	}

	private JComponent buildOptionsContent() {
		return buildFilterWithListView(optionsFilterView, optionsView);
	}

	private JComponent buildBuiltListContent() {
		return buildFilterWithListView(builtListFilterView, builtListView);
	}

	/**
	 * Returns a single-column panel with an optional filter above the list; a null filter hides
	 * row 1 and collapses the gap to "0".
	 */
	private static JComponent buildFilterWithListView(JComponent filterView, JComponent listView) {

		boolean hasFilter = filterView != null;
		String filterGapRow = hasFilter ? FILTER_GAP_ROW : "0";

		return new FormBuilder()
				.columns("fill:0:grow")
				.rows("p, %s, f:0:g", filterGapRow) // filter view, gap, list view
				.add(hasFilter, filterView).xy(1, 1)
				.add(listView).xy(1, 3)
				.build();
	}




}

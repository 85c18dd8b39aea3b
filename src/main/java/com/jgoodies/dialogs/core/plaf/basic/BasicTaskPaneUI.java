package com.jgoodies.dialogs.core.plaf.basic;

import com.jgoodies.common.base.Strings;
import com.jgoodies.common.base.SystemUtils;
import com.jgoodies.common.swing.MnemonicUtils;
import com.jgoodies.common.swing.focus.FocusTraversalUtils;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.dialogs.core.pane.task.TaskPane;
import com.jgoodies.dialogs.core.pane.task.TaskPaneVisualConfiguration;
import com.jgoodies.layout.builder.ButtonBarBuilder;
import com.jgoodies.layout.builder.FormBuilder;
import com.jgoodies.layout.factories.CC;
import com.jgoodies.layout.factories.Paddings;
import com.jgoodies.layout.layout.CellConstraints;
import com.jgoodies.layout.layout.Sizes;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.JTextComponent;

public class BasicTaskPaneUI
    extends BasicAbstractStyledPaneUI {

  // Instance Creation ****************************************************

  /**
   * Creates a TaskPaneUI instance for the given JComponent.
   */
  public static ComponentUI createUI(JComponent x) {
    return new BasicTaskPaneUI();
  }

  // Component Installation and Uninstallation ****************************

  public void installUI(JComponent component) {
    // The cast comes before super.installUI because the superclass install runs installComponents,
    // which reads taskPane; a component that is not a TaskPane fails here with a
    // ClassCastException.
    taskPane = (TaskPane) component;
    super.installUI(component);
  }

  public void uninstallUI(JComponent c) {
    // The field is cleared only after the superclass uninstall, so teardown code that still reads
    // taskPane sees the pane.
    super.uninstallUI(c);
    taskPane = null;
  }

  // Component Subclassing Hooks ******************************************

  /**
   * Creates and returns the components managed by this UI.
   * You may override these.
   */
  protected void installComponents() {
    FormBuilder builder = new FormBuilder()
        .columns(getHorizontalLayoutSpec())
        .rows(getVerticalLayoutSpec());
    TaskPaneVisualConfiguration visualConfiguration = taskPane.getVisualConfiguration();

    // Step 1: Update background of the builder
    final Color dialogBackground = abstractStyledPane.getBackground();
    if (dialogBackground != null) {
      builder.background(dialogBackground);
    }
    // Step 2: Add main instruction icon and text
    if (hasMainInstructionText()) {
      Component mainIcon = null;
      if (hasMainInstructionIcon()) {
        mainIcon = buildMainIcon();
        final int iconRowHeight = getMainIconRowHeight();
        builder.add(mainIcon).xywh(2, 2, 1, iconRowHeight, "right, top");
      }
      mainInstructionComponent = buildMainInstruction();
      FontMetrics fontMetrics = mainInstructionComponent.getFontMetrics(mainInstructionComponent.getFont());
      int descent = fontMetrics.getDescent();
      // Push up the mainInstructionComponent to compensate for padding below capitals
      int yOffset = (descent - 1) * -2;
      if (mainIcon != null) {
        int mainIconHeight = mainIcon.getPreferredSize().height;
        int mainInstructionHeight = mainInstructionComponent.getPreferredSize().height;
        // When the icon is taller than the text, the icon sets the row height and the text stays
        // at its normal position.
        if (mainIconHeight > mainInstructionHeight) {
          yOffset = 0;
        }
      }
      Insets mainOffset = new Insets(yOffset, 0, 0, 0);
      // The negative top inset only works through explicit CellConstraints; the xy shortcuts carry
      // no insets.
      CellConstraints mainConstraints = new CellConstraints(3, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.CENTER, mainOffset);
      builder.add(mainInstructionComponent).at(mainConstraints);
    }
    // Step 3: Add headerArea after header texts to allow for correct alignment
    builder.add(visualConfiguration.getHeaderArea()).xywh(1, 1, 4, 3, "fill, fill");

    // Step 4: Add the content -- may be a text or a custom component.
    final int contentXStart = getContentXStart();
    final int contentWidth = getContentXEnd() - contentXStart;
    JComponent content = getContent();
    // If there is no custom content and no content text, getContent returns null and row 5 stays
    // empty.
    if (content != null) {
      builder.add(content)
          .xyw(contentXStart, 5, contentWidth);
      // Only a JLabel can point to the content; with the static-text variant no label-for link is
      // made.
      if (mainInstructionComponent instanceof JLabel) {
        ((JLabel) mainInstructionComponent).setLabelFor(content);
      }
    }

    // Step 5: Add expandable text if requested
    if (hasExpandedText()) {
      expandedTextComponent = buildExpandedTextComponent();
      builder.add(expandedTextComponent).xyw(contentXStart, 6, contentWidth);
    }

    // Additionally add the content area behind the content
    builder.add(visualConfiguration.getContentArea()).xywh(1, 4, 4, 4);

    // Step 6: If requested add progress
    if (taskPane.isProgressVisible()) {
      builder.add(buildProgressComponent()).xyw(2, 7, 2);
    }

    // Step 7: Add radio buttons and command links if needed
    builder.add(taskPane.getRadioButtonPanel()).xy(3, 8);
    builder.add(taskPane.getCommandLinkPanel()).xy(3, 9);

    // Step 8: Add the command bar and command area if requested
    if (visualConfiguration.isCommandContentVisible()) {
      JComponent commandContent = buildCommandContent();
      // Fill the command content horizontally and center it vertically within the command area
      builder.add(commandContent).xyw(2, 11, 2, CellConstraints.FILL, CellConstraints.CENTER);
      // Spans all four columns behind the command content, which is inset to columns 2-3.
      builder.add(visualConfiguration.getCommandArea()).xyw(1, 11, 4);
    }

    // Step 9: Add the generated components from the builder
    abstractStyledPane.add(builder.build(), CC.xy(1, 1));
  }

  @Override
  protected void uninstallComponents() {
    // Cached components are cleared so the next installComponents builds fresh ones.
    // expansionControl is kept and reused, and its state is refreshed by updateExpansionState.
    super.uninstallComponents();
    mainInstructionComponent = null;
    defaultContent = null;
    contentTextComponent = null;
    expandedTextComponent = null;
    progressBar = null;
  }

  protected final int getMainIconRowHeight() {
    TaskPaneVisualConfiguration.MainInstructionIconVerticalAlignment mainIconVerticalAlignment =
        taskPane.getVisualConfiguration().getMainInstructionIconVerticalAlignment();
    // The returned span is used as the icon's row height from row 2: 1 covers the instruction row
    // only, 3 reaches down through the content-top margin row. Any new enum constant must be added
    // here, or installing the UI throws.
    switch (mainIconVerticalAlignment) {
      case MAIN_INSTRUCTION:
        return 1;
      case MAIN_INSTRUCTION_AND_CONTENT:
        return 3;
      default:
        throw new IllegalStateException("Unknown main icon alignment: " + mainIconVerticalAlignment);
    }
  }

  /**
   * Creates and returns a property change listener. Not vetoable.
   */
  protected PropertyChangeListener createPropertyChangeListener() {
    return new TaskPanePropertyChangeHandler();
  }

  @Override
  protected JComponent buildCommandContent() {
    FormBuilder builder = new FormBuilder().columns("pref, pref:grow").rows("p, p");
    // Build the expansion control and an optional verification check box
    // below the expansion control
    if (hasExpansionControl() && hasVerificationCheckBox()) {
      // Vertical padding of 5dlu above and 3dlu below is added only when the expansion control and
      // the check box are stacked in two rows.
      builder.padding(Paddings.createPadding(Sizes.DLU5, Sizes.ZERO, Sizes.DLU3, Sizes.ZERO));
    }
    ButtonBarBuilder buttonBarBuilder = new ButtonBarBuilder();
    if (hasExpansionControl()) {
      builder.add(getExpansionControl()).xy(1, 1);
      // The 14dlu gap separates whatever sits in column 1 from the command bar; it is added only
      // when column 1 holds something.
      buttonBarBuilder.addGap(Sizes.DLU14);
      if (hasVerificationCheckBox()) {
        JCheckBox checkBox = createVerificationCheckBox();
        checkBox.setMargin(new Insets(3, 3, 3, 0));
        builder.add(checkBox).xy(1, 2);
      }
    } else if (hasVerificationCheckBox()) {
      builder.add(createVerificationCheckBox()).xy(1, 1);
      buttonBarBuilder.addGap(Sizes.DLU14);
    }
    // Add the command bar, if any, to the command content
    JComponent commandBar = abstractStyledPane.getCommandBar();
    if (commandBar != null) {
      buttonBarBuilder.addGrowing(commandBar);
    }
    return builder.add(buttonBarBuilder.build()).xy(2, 1).build();
  }

  protected JComponent getContent() {
    // This has a side effect: when there is no custom content, it rebuilds defaultContent and
    // contentTextComponent on each call.
    if (taskPane.getContent() != null) {
      return taskPane.getContent();
    } else {
      defaultContent = buildDefaultContent();
      return defaultContent;
    }
  }

  /**
   * Creates and returns the label that shows the main instruction icon.
   *
   * @return An appropriate component for the icon
   */
  protected JComponent buildMainIcon() {
    // Pads only the right side, using the configured icon-to-text gap in dlu, e.g. "0, 0, 0,
    // 7dlu".
    String borderString = String.format("0, 0, 0, %sdlu", taskPane.getVisualConfiguration().getGapMainInstructionIconText());
    JLabel label = new JLabel(taskPane.getMainInstructionIcon());
    label.setName("mainIcon");
    label.setBorder(Paddings.createPadding(borderString));
    return label;
  }

  /**
   * Creates and returns the JComponent that shows the main instruction text,
   * either a label or a static text.
   *
   * @return An appropriate component for the main instruction
   */
  protected JComponent buildMainInstruction() {
    JGComponentFactory factory = JGComponentFactory.getCurrent();
    // A label, unlike static text, can be linked to the content through setLabelFor in
    // installComponents.
    JComponent c =
        taskPane.getMainInstructionLabelsContent()
            ? factory.createLabel(taskPane.getMainInstructionText())
            : factory.createStaticText(taskPane.getMainInstructionText());
    c.setFont(taskPane.getVisualConfiguration().getHeaderFont());
    c.setForeground(taskPane.getVisualConfiguration().getHeaderForeground());
    c.setName("mainInstruction");
    return c;
  }

  /**
   * Create and return a component which renders this TaskPane's contentText
   *
   * @return An appropriate JComponent to render the TaskPane's contentText
   */
  protected JComponent buildDefaultContent() {
    contentTextComponent = buildContentTextComponent();
    return contentTextComponent;
  }

  /**
   * Create and return a static text which renders this TaskPane's contentText
   *
   * @return An appropriate JTextComponent, or null if we don't need one.
   */
  protected JTextComponent buildContentTextComponent() {
    if (!hasContentText()) {
      return null;
    }
    return createStaticText(taskPane.getContentText());
  }

  /**
   * Answers a JComponent that can render this TaskPane's expandedText
   *
   * @return An appropriate JComponent to render the TaskPane's expandedText
   */
  protected JTextComponent buildExpandedTextComponent() {
    if (!hasExpandedText()) {
      return null;
    }
    // Hidden while collapsed; updateExpansionState toggles visibility on later changes.
    expandedTextComponent = createStaticText(taskPane.getExpandedText());
    expandedTextComponent.setVisible(taskPane.isExpanded());
    expandedTextComponent.setName("expandedText");
    return expandedTextComponent;
  }

  protected JProgressBar getProgressBar() {
    // Created lazily and cached so property changes update the same bar that was installed;
    // uninstallComponents drops it.
    if (progressBar == null) {
      progressBar = new JProgressBar();
      progressBar.setIndeterminate(taskPane.isProgressIndeterminate());
      progressBar.setValue(taskPane.getProgressValue());
      progressBar.setName("progressBar");
    }
    return progressBar;
  }

  protected JComponent buildProgressComponent() {
    return new FormBuilder()
        .columns("fill:pref:grow")
        .rows("6dlu, pref, 6dlu")
        .add(getProgressBar()).xy(1, 2)
        .build();
  }

  private JToggleButton getExpansionControl() {
    if (expansionControl == null) {
      expansionControl = createExpansionControl();
    }
    // The state is refreshed on every call, so a reused control reflects the current expanded flag
    // and texts.
    updateExpansionState();
    return expansionControl;
  }

  /**
   * Create, configure and answer the expansion control, a JCheckBox.
   * An "action performed" listener toggles the TaskPane's expanded state.
   *
   * @return The configured JCheckBox as the expansionControl.
   */
  protected JToggleButton createExpansionControl() {
    Icon deselectedIcon = UIManager.getIcon("CollapsedControl.icon");
    Icon rolloverIcon = UIManager.getIcon("CollapsedControl.rolloverIcon");
    Icon selectedIcon = UIManager.getIcon("ExpandedControl.icon");
    Icon rolloverSelectedIcon = UIManager.getIcon("ExpandedControl.rolloverIcon");

    // The placeholder text is replaced by MnemonicUtils.configure in updateExpansionState, which
    // is always called before the control is shown.
    JCheckBox checkBox = new JCheckBox("more/less", deselectedIcon);
    checkBox.setName("expansion");
    checkBox.setSelectedIcon(selectedIcon);
    checkBox.setRolloverIcon(rolloverIcon);
    checkBox.setRolloverSelectedIcon(rolloverSelectedIcon);
    checkBox.setContentAreaFilled(false);
    checkBox.setRolloverEnabled(true);
    FocusTraversalUtils.markAsPoorDefaultFocusOwner(checkBox);

    // These client properties affect only the Mac look and feel.
    if (SystemUtils.IS_OS_MAC) {
      checkBox.putClientProperty("JComponent.sizeVariant", "regular");
      checkBox.putClientProperty("JButton.buttonType", "normal");
    }

    // Clicks only toggle the model; the selected state and icons follow through the "expanded"
    // property change.
    checkBox.addActionListener(this::onExpansionPerformed);
    return checkBox;
  }

  protected void updateExpansionState() {
    boolean expanded = taskPane.isExpanded();
    if (expansionControl != null) {
      expansionControl.setSelected(expanded);
      // The texts may carry a mnemonic marker that MnemonicUtils.configure turns into text and a
      // mnemonic.
      String markedText = expanded ? taskPane.getExpandedControlText() : taskPane.getCollapsedControlText();
      MnemonicUtils.configure(expansionControl, markedText);
      expansionControl.setPressedIcon(
          expanded
              ? UIManager.getIcon("ExpandedControl.pressedIcon")
              : UIManager.getIcon("CollapsedControl.pressedIcon"));
    }
    if (expandedTextComponent != null) {
      expandedTextComponent.setVisible(expanded);
    }
  }

  /**
   * Create and configure the verification check box.
   */
  protected JCheckBox createVerificationCheckBox() {
    JGComponentFactory factory = JGComponentFactory.getCurrent();
    JCheckBox box = factory.createCheckBox(taskPane.getVerificationText());
    box.setName("verification");
    FocusTraversalUtils.markAsPoorDefaultFocusOwner(box);
    box.setSelected(taskPane.isVerificationSelected());
    // The listener is attached after the initial setSelected, so building the box does not write
    // back into the pane.
    box.getModel().addChangeListener(this::onVerificationSelectionChanged);
    return box;
  }

  protected JTextComponent createStaticText(String text) {
    return JGComponentFactory.getCurrent().createStaticText(text, taskPane.getHyperlinkListener());
  }

  // Layout ***************************************************************

  /**
   * Returns the format specification for the vertical layout.
   */
  @Override
  protected String getVerticalLayoutSpec() {
    TaskPaneVisualConfiguration visualConfiguration = taskPane.getVisualConfiguration();
    boolean hasDefaultText = hasContentText() || hasExpandedText();
    // Rows: 1 top margin, 2 main instruction, 3 header gap, 4 content top, 5 content, 6 expanded
    // text, 7 progress, 8 radio buttons, 9 command links, 10 bottom margin, 11 command area.
    // installComponents relies on these indices.
    return String.format("%1$sdlu, p, %2$sdlu, %3$sdlu, %4$s, p, p, p, p, %5$sdlu%6$s, f:[%7$sdlu,p]",
        // [1]    Top margin
        visualConfiguration.getMarginHeaderTop(),
        // [2]    Space between header text and content
        visualConfiguration.getMarginHeaderBottom(),
        // [3]    Space above the content
        visualConfiguration.getMarginContentTop(),
        // [4]    Stretch contentComponent if no optional contentText is set
        hasDefaultText ? "p" : "f:p:g",
        // [5]    Space below content, expanded text, progress, radio buttons and command links
        visualConfiguration.getMarginContentBottom(),
        // [6]    Let that space grow if a content or expanded text is shown
        hasDefaultText ? ":grow" : "",
        // [7]    Minimum height of the command area if visible else 0
        visualConfiguration.isCommandContentVisible() ? visualConfiguration.getMinHeightCommandArea() : 0);
  }

  // Property Helpers *****************************************************

  protected final boolean hasMainInstructionIcon() {
    return taskPane.getMainInstructionIcon() != null;
  }

  protected final boolean hasMainInstructionText() {
    return Strings.isNotBlank(taskPane.getMainInstructionText());
  }

  protected final boolean hasContentText() {
    return Strings.isNotBlank(taskPane.getContentText());
  }

  protected final boolean hasExpansionControl() {
    return Strings.isNotBlank(taskPane.getExpandedControlText()) &&
        Strings.isNotBlank(taskPane.getCollapsedControlText());
  }
  protected final boolean hasExpandedText() {
    return Strings.isNotBlank(taskPane.getExpandedText());
  }

  protected final boolean hasVerificationCheckBox() {
    return Strings.isNotBlank(taskPane.getVerificationText());
  }

  /**
   * Listens to changes of bean properties and fires updates in
   * the UI in order to keep it synchronized with the bean.
   */
  protected class TaskPanePropertyChangeHandler
      extends BasicPropertyChangeHandler {

    public void propertyChange(PropertyChangeEvent evt) {
      String propertyName = evt.getPropertyName();
      switch (propertyName) {
        case "expanded":
          updateExpansionState();
          break;
        case "progressVisible":
          // Showing or hiding progress changes the layout rows, so all components are rebuilt
          // instead of being patched.
          reinstall();
          break;
        case "progressValue":
          getProgressBar().setValue(taskPane.getProgressValue());
          break;
        case "progressIndeterminate":
          getProgressBar().setIndeterminate(taskPane.isProgressIndeterminate());
          break;
        default:
          super.propertyChange(evt);
      }
    }
  }

  @Override
  protected boolean propertyRequiresNoUIHandling(String propertyName) {
    // These properties are applied directly to existing components or are written by this UI
    // itself, so they need no further UI work.
    return super.propertyRequiresNoUIHandling(propertyName)
        || "progressValue".equals(propertyName)
        || "radioValue".equals(propertyName)
        || "verificationSelected".equals(propertyName);
  }

  /**
   * Answers whether the specified property value requires a revalidation.
   *
   * @param propertyName the name of the bound property that fired
   * @return true if the property requires a revalidation
   */
  protected boolean propertyRequiresRevalidation(String propertyName) {
    return super.propertyRequiresRevalidation(propertyName)
        || "gapMainInstructionIconText".equals(propertyName);
  }

  // Event Listeners as Method Handles ************************************

  private void onExpansionPerformed(ActionEvent event) {
    // Invert the expanded property
    taskPane.setExpanded(! taskPane.isExpanded());
  }

  private void onVerificationSelectionChanged(ChangeEvent e) {
    // The source is the ButtonModel, since the listener is registered on the model and not on the
    // check box.
    ButtonModel model = (ButtonModel) e.getSource();
    taskPane.setVerificationSelected(model.isSelected());
  }

  // The Concrete TaskPane to which this UI is installed *********************************

  protected TaskPane taskPane;
  protected JComponent mainInstructionComponent;
  protected JComponent defaultContent;
  protected JTextComponent contentTextComponent;
  protected JTextComponent expandedTextComponent;
  protected JProgressBar progressBar;
  protected JToggleButton expansionControl;
}

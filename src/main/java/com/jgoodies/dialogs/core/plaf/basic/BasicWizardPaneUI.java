package com.jgoodies.dialogs.core.plaf.basic;

import com.jgoodies.dialogs.core.pane.AbstractStyledPaneVisualConfiguration;
import com.jgoodies.dialogs.core.pane.wizard.WizardPane;
import com.jgoodies.layout.builder.FormBuilder;
import com.jgoodies.layout.factories.CC;
import com.jgoodies.layout.layout.CellConstraints;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * The Wizard Pane UI is responsible for showing the content and command areas.
 */
public class BasicWizardPaneUI extends BasicAbstractStyledPaneUI {

  // Instance Creation ****************************************************

  /**
   * Creates a WizardPaneUI instance for the given JComponent.
   */
  public static ComponentUI createUI(JComponent x) {
    return new BasicWizardPaneUI();
  }

  // Component Installation and Uninstallation ****************************

  public void installUI(JComponent component) {
    wizardPane = (WizardPane) component;
    super.installUI(component);
  }

  public void uninstallUI(JComponent c) {
    super.uninstallUI(c);
    wizardPane = null;
  }

  // Component Subclassing Hooks ******************************************

  @Override
  protected void installComponents() {
    AbstractStyledPaneVisualConfiguration visualConfiguration = abstractStyledPane.getVisualConfiguration();
    FormBuilder builder =
        new FormBuilder()
        .columns(getHorizontalLayoutSpec())
        .rows(getVerticalLayoutSpec());

    // Step 1: Update background of the builder
    final Color dialogBackground = abstractStyledPane.getBackground();
    if (dialogBackground != null) {
      builder.background(dialogBackground);
    }
    // Step 2: Add the given custom content
    JComponent content = getContent();
    // The content is added without a null check, so the wizard pane must always provide content.
    builder.add(content).xy(2, 2);
    // Also add the content area behind the content
    builder.add(visualConfiguration.getContentArea()).xywh(1, 1, 3, 3);
    // Step 3: Add the command bar and command area if requested
    if (abstractStyledPane.isCommandContentVisible()) {
      JComponent commandContent = buildCommandContent();
      // Fill the command content horizontally and center it vertically within the command area
      builder.add(commandContent).xyw(2, 4, 1, CellConstraints.FILL, CellConstraints.CENTER);
      builder.add(visualConfiguration.getCommandArea()).xyw(1, 4, 3);
    }
    // Step 4: Add the generated components from the builder
    abstractStyledPane.add(builder.build(), CC.xy(1, 1));
  }

  protected JComponent getContent() {
    return wizardPane.getContent();
  }

  @Override
  protected JComponent buildCommandContent() {
    JComponent commitBar = abstractStyledPane.getCommandBar();
    return new FormBuilder()
        .columns("pref:grow")
        .rows("p")
        .add(commitBar != null, commitBar).xy(1,1)
        .build();
  }

  // Layout ***************************************************************

  @Override
  protected String getHorizontalLayoutSpec() {
    // With a preferred width set, the middle column starts at 0 and only grows, so the fixed
    // preferred width, not the content, decides the size.
    return String.format("%1$sdlu, fill:%2$s:grow, %3$sdlu",
        abstractStyledPane.getVisualConfiguration().getMarginDialogLeft(),
        hasPreferredWidth() ? "0" : "default",
        abstractStyledPane.getVisualConfiguration().getMarginDialogRight());
  }

  @Override
  protected String getVerticalLayoutSpec() {
    // Rows: 1 top margin, 2 content (grows), 3 bottom margin, 4 command area with a configured
    // minimum height; installComponents uses rows 2 and 4.
    return String.format("%1$sdlu, fill:default:grow, %2$sdlu, fill:[%3$sdlu,pref]",
        // [1] WizardPane dialog top border
        abstractStyledPane.getVisualConfiguration().getMarginHeaderTop(),
        // [2] Space below the content
        abstractStyledPane.getVisualConfiguration().getMarginContentBottom(),
        // [3] Minimum height of the command area
        abstractStyledPane.getVisualConfiguration().getMinHeightCommandArea());
  }

  // The Concrete WizardPane to which this UI is installed *********************************

  protected WizardPane wizardPane;
}

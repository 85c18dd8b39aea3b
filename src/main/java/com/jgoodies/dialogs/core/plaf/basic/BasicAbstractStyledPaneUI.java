/*
 * Lays out a styled pane as one FormLayout cell holding a panel that FormBuilder builds from a
 * four-column, six-row grid, with margins taken from the pane's visual configuration. installUI
 * builds that panel and then starts listening for property changes. A change not in the list of
 * plain Swing properties discards the panel and builds it again, so layout settings take effect at
 * once. uninstallUI undoes the install steps in reverse order. installDefaults is a separate
 * static step that registers UI class names, dlu margins and header fonts in UIManager and does so
 * only once.
 */
package com.jgoodies.dialogs.core.plaf.basic;

import com.jgoodies.dialogs.core.pane.AbstractStyledPane;
import com.jgoodies.dialogs.core.pane.AbstractStyledPaneVisualConfiguration;
import com.jgoodies.layout.builder.FormBuilder;
import com.jgoodies.layout.factories.CC;
import com.jgoodies.layout.layout.FormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;

/**
 * The UI of the panes that consist of an optional header, a content and a command area.
 * Subclasses render panes with more parts. Also registers, once, the UI classes and the
 * layout defaults that the panes read from the {@code UIManager}.
 */
public class BasicAbstractStyledPaneUI extends ComponentUI {

    /**
     * Properties of Swing components that the panes fire and that don't change their layout.
     */
    private static final Set<String> COMPONENT_PROPERTIES = new HashSet<>(Arrays.asList(
            "ancestor", "UI", "graphicsConfiguration", "border", "opaque", "font", "foreground", "enabled",
            "preferredSize", "minimumSize", "maximumSize", "componentOrientation", "focusable",
            "focusTraversalPolicy", "focusTraversalPolicyProvider", "focusCycleRoot", "name",
            "ToolTipText", "transferHandler", "inputVerifier", "verifyInputWhenFocusTarget"));

    /**
     * Read and set only inside the synchronized installDefaults, so concurrent callers still
     * register the defaults just once.
     */
    private static boolean defaultsInstalled;

    /**
     * Set in installUI and cleared in uninstallUI; the layout methods dereference it, so they work
     * only while the UI is installed.
     */
    protected AbstractStyledPane<?> abstractStyledPane;
    private PropertyChangeListener propertyChangeListener;


    public static ComponentUI createUI(JComponent c) {
        // Returns a new instance per component, because each UI keeps its own pane and listener.
        return new BasicAbstractStyledPaneUI();
    }


    // Installation *********************************************************

    @Override
    public void installUI(JComponent c) {
        abstractStyledPane = (AbstractStyledPane<?>) c;
        // A single cell that fills and grows, holding the whole built panel.
        c.setLayout(new FormLayout("fill:default:grow", "fill:default:grow"));
        installComponents();
        // The listener is added after the build, so it reacts only to changes made afterwards.
        propertyChangeListener = createPropertyChangeListener();
        c.addPropertyChangeListener(propertyChangeListener);
    }


    @Override
    public void uninstallUI(JComponent c) {
        // The listener is removed first, so removing the components cannot trigger a rebuild.
        c.removePropertyChangeListener(propertyChangeListener);
        uninstallComponents();
        c.setLayout(null);
        abstractStyledPane = null;
    }


    /**
     * Builds the header, the content and the command content into the pane.
     */
    protected void installComponents() {
        AbstractStyledPaneVisualConfiguration visualConfiguration = abstractStyledPane.getVisualConfiguration();
        FormBuilder builder = new FormBuilder()
                .columns(getHorizontalLayoutSpec())
                .rows(getVerticalLayoutSpec());
        // Copies the pane's background onto the built panel only when one is set.
        Color background = abstractStyledPane.getBackground();
        if (background != null) {
            builder.background(background);
        }
        int contentXStart = getContentXStart();
        // Span width: for example, MAIN_ICON on the left (2) and BORDER on the right (5) give 3,
        // covering columns 2 to 4; the default case gives 4 - 3 = 1, column 3 only.
        int contentWidth = getContentXEnd() - contentXStart;
        // The header is added before its area, which covers columns 1 to 4 and rows 1 to 2. Swing
        // paints earlier-added children on top, so the area stays behind the header.
        builder.add(abstractStyledPane.getHeader()).xyw(2, 2, 2);
        builder.add(visualConfiguration.getHeaderArea()).xywh(1, 1, 4, 2);
        builder.add(abstractStyledPane.getContent()).xyw(contentXStart, 4, contentWidth);
        // The content area spans rows 3 to 5, covering both content margins and the content row.
        builder.add(visualConfiguration.getContentArea()).xywh(1, 3, 4, 3);
        // Row 6 is filled only when the command content is visible; otherwise the vertical spec
        // gives it a minimum height of 0.
        if (abstractStyledPane.isCommandContentVisible()) {
            builder.add(buildCommandContent()).xyw(2, 6, 2);
            builder.add(visualConfiguration.getCommandArea()).xyw(1, 6, 4);
        }
        abstractStyledPane.add(builder.build(), CC.xy(1, 1));
    }


    protected void uninstallComponents() {
        // Removes every child, including the panel built by installComponents.
        abstractStyledPane.removeAll();
    }


    /**
     * Rebuilds the pane's components after a change that the layout depends on.
     */
    protected void reinstall() {
        // Rebuilds from scratch so that the row and column specs are recomputed from the current
        // settings.
        uninstallComponents();
        installComponents();
        abstractStyledPane.revalidate();
        abstractStyledPane.repaint();
    }


    protected JComponent buildCommandContent() {
        return abstractStyledPane.getCommandBar();
    }


    // Layout ***************************************************************

    /**
     * Columns: 1 left margin, 2 main icon, 3 main instruction, 4 right margin.
     */
    protected String getHorizontalLayoutSpec() {
        AbstractStyledPaneVisualConfiguration visualConfiguration = abstractStyledPane.getVisualConfiguration();
        // With left and right margins of 7 and no preferred width, this gives "7dlu, pref,
        // fill:default:grow, 7dlu". With a preferred width, column 3 starts at 0 so that its
        // contents add nothing to the preferred width.
        return String.format("%1$sdlu, pref, fill:%2$s:grow, %3$sdlu",
                visualConfiguration.getMarginDialogLeft(),
                hasPreferredWidth() ? "0" : "default",
                visualConfiguration.getMarginDialogRight());
    }


    /**
     * Rows: 1 top margin, 2 header, 3 content top margin, 4 content, 5 content bottom margin,
     * 6 command area.
     */
    protected String getVerticalLayoutSpec() {
        AbstractStyledPaneVisualConfiguration visualConfiguration = abstractStyledPane.getVisualConfiguration();
        // With values 7, 4, 7 and 28 and visible commands, this gives "7dlu, p, 4dlu,
        // fill:default:grow, 7dlu, f:[28dlu,p]". With hidden commands, the last row becomes
        // f:[0dlu,p].
        return String.format("%1$sdlu, p, %2$sdlu, fill:default:grow, %3$sdlu, f:[%4$sdlu,p]",
                visualConfiguration.getMarginHeaderTop(),
                visualConfiguration.getMarginContentTop(),
                visualConfiguration.getMarginContentBottom(),
                abstractStyledPane.isCommandContentVisible() ? visualConfiguration.getMinHeightCommandArea() : 0);
    }


    protected final boolean hasPreferredWidth() {
        // Zero or negative means no preferred width, so the layout's own width is used.
        return abstractStyledPane.getPreferredWidth() > 0;
    }


    /**
     * Returns the first column of the content, following the left content alignment.
     */
    protected final int getContentXStart() {
        // Any other alignment falls through to column 3, the main instruction column.
        switch (abstractStyledPane.getVisualConfiguration().getContentAlignmentLeft()) {
            case BORDER:
                return 1;
            case MAIN_ICON:
                return 2;
            default:
                return 3;
        }
    }


    /**
     * Returns the column after the content, following the right content alignment.
     */
    protected final int getContentXEnd() {
        switch (abstractStyledPane.getVisualConfiguration().getContentAlignmentRight()) {
            case BORDER:
                // 5 is one past the last column, so BORDER stretches the content into the right
                // margin column; otherwise it ends before that column.
                return 5;
            default:
                return 4;
        }
    }


    /**
     * A set preferred width, not the content, decides the width.
     */
    @Override
    public Dimension getPreferredSize(JComponent c) {
        // The height always comes from the layout; only the width is replaced when a preferred
        // width is set.
        Dimension size = c.getLayout().preferredLayoutSize(c);
        if (hasPreferredWidth()) {
            size.width = abstractStyledPane.getPreferredWidthInPixels();
        }
        return size;
    }


    // Property Changes *****************************************************

    protected PropertyChangeListener createPropertyChangeListener() {
        return new BasicPropertyChangeHandler();
    }


    protected boolean propertyRequiresNoUIHandling(String propertyName) {
        // A null name, which a PropertyChangeEvent uses when several properties may have changed,
        // is also ignored.
        return propertyName == null || COMPONENT_PROPERTIES.contains(propertyName);
    }


    /**
     * Answers whether the property changes the components or the layout, so the components
     * must be rebuilt. Any pane property does.
     */
    protected boolean propertyRequiresRevalidation(String propertyName) {
        // Always true here, so every property outside COMPONENT_PROPERTIES triggers a rebuild;
        // subclasses may override this to skip some rebuilds.
        return true;
    }


    protected class BasicPropertyChangeHandler implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            if (!propertyRequiresNoUIHandling(propertyName) && propertyRequiresRevalidation(propertyName)) {
                reinstall();
            }
        }
    }


    // Defaults *************************************************************

    /**
     * Registers the pane UI classes and the layout defaults in dlu, once.
     */
    public static synchronized void installDefaults() {
        // Later calls return at once, so values that callers put into UIManager afterwards are
        // never overwritten by this method.
        if (defaultsInstalled) {
            return;
        }
        defaultsInstalled = true;
        UIDefaults defaults = UIManager.getDefaults();
        String basic = BasicAbstractStyledPaneUI.class.getName();
        for (String pane : new String[] {"StyledPane", "TabbedStyledPane", "FormPane", "TabbedFormPane",
                "PropertyPane", "TabbedPropertyPane", "ListPropertyPane", "TreePropertyPane"}) {
            // Eight pane types are mapped to this basic UI.
            defaults.put("JSDL." + pane + "UI", basic);
        }
        // Task and wizard panes get their own UI classes.
        defaults.put("JSDL.TaskPaneUI", BasicTaskPaneUI.class.getName());
        defaults.put("JSDL.WizardPaneUI", BasicWizardPaneUI.class.getName());
        for (String group : new String[] {"StyledPane", "TabbedStyledPane", "TaskPane", "WizardPane", "FormPane",
                "TabbedFormPane", "PropertyPane", "TabbedPropertyPane", "ListPropertyPane"}) {
            for (String type : new String[] {"default", "wide"}) {
                String prefix = group + '.' + type + '.';
                // Only the side margins differ between types: wide gives 14 dlu, default gives 7;
                // every other value is the same for both.
                int margin = type.equals("wide") ? 14 : 7;
                defaults.put(prefix + "margin.pane.left", margin);
                defaults.put(prefix + "margin.pane.right", margin);
                defaults.put(prefix + "margin.header.top", 7);
                defaults.put(prefix + "margin.header.bottom", 3);
                defaults.put(prefix + "margin.content.top", 4);
                defaults.put(prefix + "margin.content.bottom", 7);
                defaults.put(prefix + "commandArea.minHeight", 28);
                defaults.put(prefix + "gap.mainInstruction.iconText", 7);
                defaults.put(prefix + "gap.listTabs", 7);
                defaults.put(prefix + "gap.titleTabs", 5);
            }
        }
        Font font = UIManager.getFont("Label.font");
        if (font != null) {
            // Bold at 1.2 times the label size, so a 12 pt label font becomes 14.4 pt.
            // FontUIResource marks it as a UI default. When Label.font is missing, no fonts are
            // registered.
            Font headerFont = new FontUIResource(font.deriveFont(Font.BOLD, font.getSize2D() * 1.2f));
            defaults.put("TaskPane.header.font", headerFont);
            defaults.put("WizardPane.header.font", headerFont);
            defaults.put("ListPropertyPane.tabTitle.font", new FontUIResource(font.deriveFont(Font.BOLD)));
        }
    }

}

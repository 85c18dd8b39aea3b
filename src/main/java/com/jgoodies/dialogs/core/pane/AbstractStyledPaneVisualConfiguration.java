package com.jgoodies.dialogs.core.pane;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.dialogs.core.LayoutType;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A visual configuration for a StyledPane.
 * Contains fonts, colors and other configuration data
 * that influence the visual appearance and layout.<p>
 *
 * Also provides access to the UI components
 * that are placed in the pane's header, content and
 * command areas.<p>
 *
 * You can configure margins and further settings.
 * Changes are reported as property changes of the pane.
 */
public class AbstractStyledPaneVisualConfiguration {


    /**
     * Refers to the JComponent of the header area.
     */
    public static final String PROPERTY_HEADER_AREA = "headerArea";

    /**
     * Refers to the JComponent of the content area.
     */
    public static final String PROPERTY_CONTENT_AREA = "contentArea";

    /**
     * Refers to the JComponent of the command area.
     */
    public static final String PROPERTY_COMMAND_AREA = "commandArea";


    /**
     * Property name for the header font.
     */
    public static final String PROPERTY_HEADER_FONT = "headerFont";

    /**
     * Property name for the header foreground.
     */
    public static final String PROPERTY_HEADER_FOREGROUND = "headerForeground";


    /**
     * Property name for the dialog margin at the left.
     */
    public static final String PROPERTY_MARGIN_DIALOG_LEFT = "marginDialogLeft";

    /**
     * Property name for the dialog margin at the right.
     */
    public static final String PROPERTY_MARGIN_DIALOG_RIGHT = "marginDialogRight";

    /**
     * Property name of the margin above the header component.
     */
    public static final String PROPERTY_MARGIN_HEADER_TOP = "marginHeaderTop";

    /**
     * Property name of the margin below the header component.
     */
    public static final String PROPERTY_MARGIN_HEADER_BOTTOM = "marginHeaderBottom";

    /**
     * Property name of the margin above the content component.
     */
    public static final String PROPERTY_MARGIN_CONTENT_TOP = "marginContentTop";

    /**
     * Property name of the margin below the content component.
     */
    public static final String PROPERTY_MARGIN_CONTENT_BOTTOM = "marginContentBottom";

    /**
     * Property name of the minimum height of the command area.
     */
    public static final String PROPERTY_MIN_HEIGHT_COMMAND_AREA =
            "minHeightCommandArea";


    /**
     * Property name of the property that specifies the left-oriented content
     * alignment.
     */
    public static final String PROPERTY_CONTENT_ALIGNMENT_LEFT =
        "contentAlignmentLeft";

    /**
     * Property name of the property that specifies the right-oriented content
     * alignment.
     */
    public static final String PROPERTY_CONTENT_ALIGNMENT_RIGHT =
        "contentAlignmentRight";

    /**
     * A property to be fired if the commandContentVisible property changes.
     */
    public static final String PROPERTY_COMMAND_CONTENT_VISIBLE = "commandContentVisible";

    // Fields **************************************************************

    /**
     * The pane for which this visual configuration was created.
     */
    private final AbstractStyledPane<?> pane;

    // Component areas *****************************************************

    private JComponent headerArea;
    /**
     * Content and command components are plain fields; setting them only fires a property change,
     * and any relayout is left to listeners of the pane.
     */
    private JComponent contentArea;
    private JComponent commandArea;

    // Header customization ************************************************

    private Font headerFont;
    /**
     * Header font and foreground start as null until set; a null value is stored as is and
     * reported like any other change.
     */
    private Color headerForeground;

    // Layout ***************************************************************

    private int marginDialogLeft;
    /**
     * All margins are integers named in dlu by their setters and start at zero until
     * configureLayout or a setter assigns them; negative values are not rejected.
     */
    private int marginDialogRight;

    private int marginHeaderTop;
    private int marginHeaderBottom;
    private int marginContentTop;
    private int marginContentBottom;

    /**
     * Minimum command area height starts at zero and is filled from the commandArea.minHeight
     * resource by configureLayout.
     */
    private int minHeightCommandArea;

    public static enum ContentAlignmentLeft{BORDER, MAIN_ICON, MAIN_INSTRUCTION};

    public static enum ContentAlignmentRight{BORDER, MAIN_INSTRUCTION};

    /**
     * Both alignments default to MAIN_INSTRUCTION and can never become null, because their setters
     * reject null.
     */
    private ContentAlignmentLeft contentAlignmentLeft = ContentAlignmentLeft.MAIN_INSTRUCTION;
    private ContentAlignmentRight contentAlignmentRight = ContentAlignmentRight.MAIN_INSTRUCTION;

    /**
     * Starts visible; only subclasses can change it, since the setter is protected.
     */
    private boolean commandContentVisible = true;

    // Instance Creation ***************************************************

    /**
     * Constructs an AbstractStyledPaneVisualConfiguration for a given pane.
     *
     * @param pane the pane for which this visual configuration is created
     *
     * @throws NullPointerException if the given {@code pane} is {@code null}
     */
    protected AbstractStyledPaneVisualConfiguration(AbstractStyledPane<?> pane) {
        // Storing the pane is required because every setter reports its change through this pane,
        // and layoutPrefix reads the pane's layout group; a null pane is rejected here rather than
        // on the first property change.
        this.pane = Preconditions.checkNotNull(pane, "The %s must not be null.",
                "pane");
    }


    // Accessors to UI Components ******************************************

    /**
     * Returns the JComponent in the header area.
     *
     * @return the current header component
     */
    public final JComponent getHeaderArea() {
        return headerArea;
    }

    /**
     * Sets a new JComponent for the header area.
     *
     * @param newValue the new header component
     */
    public final void setHeaderArea(JComponent newValue) {
        // The old value is read before the field is assigned so the fired event carries the real
        // previous component; the same order is kept in every setter below.
        JComponent oldValue = getHeaderArea();
        headerArea = newValue;
        firePropertyChange(PROPERTY_HEADER_AREA, oldValue, newValue);
    }


    /**
     * Returns the JComponent in the content area.
     *
     * @return the current JComponent in the content area.
     */
    public final JComponent getContentArea() {
        return contentArea;
    }

    /**
     * Sets the component to be displayed in the content area.
     *
     * @param newValue the new content area component
     */
    public final void setContentArea(JComponent newValue) {
        JComponent oldValue = getContentArea();
        contentArea = newValue;
        firePropertyChange(PROPERTY_CONTENT_AREA, oldValue, newValue);
    }


    /**
     * Returns the JComponent in the command area.
     *
     * @return the current JComponent in the command area.
     */
    public final JComponent getCommandArea() {
        return commandArea;
    }

    /**
     * Sets a new JComponent for the command area.
     *
     * @param newValue the new command area component
     */
    public final void setCommandArea(JComponent newValue) {
        JComponent oldValue = getCommandArea();
        commandArea = newValue;
        firePropertyChange(PROPERTY_COMMAND_AREA, oldValue, newValue);
    }

    // Header Customization *************************************************

    /**
     * Returns the Font used to present the header.
     *
     * @return <code>headerFont</code> the current header font
     */
    public final Font getHeaderFont() {
        return headerFont;
    }

    /**
     * Sets the Font to show the header text.
     *
     * @param newValue the font used in the header
     */
    public final void setHeaderFont(Font newValue) {
        Font oldValue = getHeaderFont();
        headerFont = newValue;
        firePropertyChange(PROPERTY_HEADER_FONT, oldValue, newValue);
    }

    /**
     * Returns the Color used for the header text.
     *
     * @return the current header color
     */
    public final Color getHeaderForeground() {
        return headerForeground;
    }

    /**
     * Sets the Color to be used for the header text.
     *
     * @param newValue the color to show the header text
     */
    public final void setHeaderForeground(Color newValue) {
        Color oldValue = getHeaderForeground();
        headerForeground = newValue;
        firePropertyChange(PROPERTY_HEADER_FOREGROUND, oldValue, newValue);
    }

    // Command content alignment ****************************************************

    /**
     * Returns the alignment to be used for command button bar content that appears at the
     * left side of the command area.
     *
     * @return the content alignment at the left side
     */
    public final ContentAlignmentLeft getContentAlignmentLeft() {
        return contentAlignmentLeft;
    }

    /**
     * Sets the alignment of the command area at the left side.
     *
     * @param newValue the new content alignment at the left side
     * @throws NullPointerException if the alignment is {@code null}
     */
    public final void setContentAlignmentLeft(ContentAlignmentLeft newValue) {
        // Null is rejected before the field changes, so a failed call leaves the old alignment and
        // fires no event.
        Preconditions.checkNotNull(newValue, "The %s must not be null.",
                "content alignment left");
        ContentAlignmentLeft oldValue = getContentAlignmentLeft();
        contentAlignmentLeft = newValue;
        firePropertyChange(PROPERTY_CONTENT_ALIGNMENT_LEFT, oldValue, newValue);
        }

    /**
     * Returns the alignment to be used for command button bar content that appears at the
     * right side of the command area.
     *
     * @return the content alignment at the right side
     */
    public final ContentAlignmentRight getContentAlignmentRight() {
        return contentAlignmentRight;
    }

    /**
     * Sets the alignment of the command area at the right side.
     *
     * @param newValue the new content alignment at the right side
     * @throws NullPointerException if the alignment is {@code null}
     */
    public final void setContentAlignmentRight(ContentAlignmentRight newValue) {
        Preconditions.checkNotNull(newValue, "The %s must not be null.",
                "content alignment right");
        ContentAlignmentRight oldValue = getContentAlignmentRight();
        contentAlignmentRight = newValue;
        firePropertyChange(PROPERTY_CONTENT_ALIGNMENT_RIGHT, oldValue, newValue);
        }

    public final boolean isCommandContentVisible() {
        return commandContentVisible;
    }

    protected void setCommandContentVisible(boolean newValue) {
        // Boxing the old value selects the Object overload of firePropertyChange, so the event
        // carries Boolean values.
        Boolean oldValue = isCommandContentVisible();
        commandContentVisible = newValue;
        firePropertyChange(PROPERTY_COMMAND_CONTENT_VISIBLE, oldValue, newValue);
        }

// Layout Dimensions **************************************************

    /**
     * Returns the vertical spacing above the header.
     *
     * @return the current top requirement
     */
    public final int getMarginHeaderTop() {
        return marginHeaderTop;
    }

    /**
     * Sets the vertical spacing above the header.
     *
     * @param dlu the vertical spacing above the header
     */
    public final void setMarginHeaderTop(int dlu) {
        int oldValue = getMarginHeaderTop();
        marginHeaderTop = dlu;
        // Uses the int overload, so the pane receives primitive values.
        firePropertyChange(PROPERTY_MARGIN_HEADER_TOP, oldValue, dlu);
    }


    /**
     * Returns the vertical spacing between header and content.
     *
     * @return the current vertical header-content spacing
     */
    public final int getMarginHeaderBottom() {
        return marginHeaderBottom;
    }

    /**
     * Sets the vertical spacing between header and content.
     *
     * @param dlu the vertical spacing between header and content
     */
    public final void setMarginHeaderBottom(int dlu) {
        int oldValue = getMarginHeaderBottom();
        marginHeaderBottom = dlu;
        firePropertyChange(PROPERTY_MARGIN_HEADER_BOTTOM, oldValue, dlu);
    }


    /**
     * Returns the horizontal spacing at the dialog's left outer edge.
     *
     * @return the current horizontal spacing at the left edge
     */
    public final int getMarginDialogLeft() {
        return marginDialogLeft;
    }

    /**
     * Sets the horizontal spacing at the dialog's left outer edge.
     *
     * @param dlu the horizontal spacing at the left edge
     */
    public final void setMarginDialogLeft(int dlu) {
        int oldValue = getMarginDialogLeft();
        marginDialogLeft = dlu;
        firePropertyChange(PROPERTY_MARGIN_DIALOG_LEFT, oldValue, dlu);
    }


    /**
     * Returns the horizontal spacing at the dialog's right outer edge.
     *
     * @return the current horizontal spacing at the right edge
     */
    public final int getMarginDialogRight() {
        return marginDialogRight;
    }

    /**
     * Sets the horizontal spacing at the dialog's right outer edge.
     *
     * @param dlu the horizontal spacing at the right edge
     */
    public final void setMarginDialogRight(int dlu) {
        int oldValue = getMarginDialogRight();
        marginDialogRight = dlu;
        firePropertyChange(PROPERTY_MARGIN_DIALOG_RIGHT, oldValue, dlu);
    }


    /**
     * Returns the vertical spacing above the content.
     *
     * @return the current vertical spacing above the content
     */
    public final int getMarginContentTop() {
        return marginContentTop;
    }

    /**
     * Sets the vertical spacing above the content.
     *
     * @param dlu the vertical spacing above the content.
     */
    public final void setMarginContentTop(int dlu) {
        int oldValue = getMarginContentTop();
        marginContentTop = dlu;
        firePropertyChange(PROPERTY_MARGIN_CONTENT_TOP, oldValue, dlu);
    }


    /**
     * Returns the vertical spacing below the content.
     *
     * @return the current vertical spacing below the content
     */
    public final int getMarginContentBottom() {
        return marginContentBottom;
    }

    /**
     * Sets the vertical spacing below the content.
     *
     * @param dlu the vertical spacing below the content
     */
    public final void setMarginContentBottom(int dlu) {
        int oldValue = getMarginContentBottom();
        marginContentBottom = dlu;
        firePropertyChange(PROPERTY_MARGIN_CONTENT_BOTTOM, oldValue, dlu);
    }


    /**
     * Returns the minimum height of the command area.
     *
     * @return the current minimum height of the command area
     */
    public final int getMinHeightCommandArea() {
        return minHeightCommandArea;
    }

    /**
     * Sets the minimum height of the command area.
     *
     * @param dlu the minimum height of the command area
     */
    public final void setMinHeightCommandArea(int dlu) {
        int oldValue = getMinHeightCommandArea();
        minHeightCommandArea = dlu;
        firePropertyChange(PROPERTY_MIN_HEIGHT_COMMAND_AREA, oldValue, dlu);
    }

    // Layout configuration *************************************************

    /**
     * Sets the key for the layout resources to be used by now on.
     * Simply fetches the UIDefaults values where the key starts with
     * the current layout type prefix.
     *
     * @param layoutType the layout type as defined in LayoutType
     *
     * @throws NullPointerException if the given layout type is {@code null}
     */
    public final void setLayoutType(LayoutType layoutType) {
        // A null layout type is rejected before any margin changes.
        Preconditions.checkNotNull(layoutType, "The %s must not be null.",
                "layout type");
        // Every margin and the minimum command height are overwritten from the resources under the
        // built prefix, each firing its own property change.
        configureLayout(layoutPrefix(layoutType));
    }


    /**
     * Updates layout data with respect to the given key.
     *
     * @param prefix the resource key prefix
     */
    protected void configureLayout(String prefix) {
        // UIManager.getInt yields 0 when the key is missing or its value is not an Integer, so an
        // incomplete resource set silently sets that margin to zero.
        setMarginDialogLeft(UIManager.getInt(prefix + "margin.pane.left"));
        setMarginDialogRight(UIManager.getInt(prefix + "margin.pane.right"));
        setMarginHeaderTop(UIManager.getInt(prefix + "margin.header.top"));
        setMarginHeaderBottom(UIManager.getInt(prefix + "margin.header.bottom"));
        setMarginContentTop(UIManager.getInt(prefix + "margin.content.top"));
        setMarginContentBottom(UIManager.getInt(prefix + "margin.content.bottom"));
        setMinHeightCommandArea(UIManager.getInt(prefix + "commandArea.minHeight"));
    }


    // Helper Code **********************************************************

    /**
     * Creates the prefix for resources that constitute a concrete layout type.
     *
     * @param layoutType  the layout type to be used as prefix
     */
    private String layoutPrefix(LayoutType layoutType) {
        // Example: a layout group "TabbedStyledPane" and a type prefix "x" give
        // "TabbedStyledPane.x.", so the left margin key becomes
        // "TabbedStyledPane.x.margin.pane.left".
        return pane.layoutGroup()
            + '.'
            + layoutType.getPrefix()
            + '.';
    }


    /**
     * Forwards to its wrapped pane - for use by subclasses.
     */
    protected final void firePropertyChange(String propertyName, int oldValue, int newValue) {
        // Events are fired on the pane, so listeners register on the pane, not on this
        // configuration.
        pane.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Forwards to its wrapped pane - for use by subclasses.
     */
    protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        pane.firePropertyChange(propertyName, oldValue, newValue);
    }

}

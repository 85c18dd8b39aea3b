/*
 * Adds two bound settings to the styled pane configuration: the gap between the main instruction
 * icon and its text, and how that icon aligns vertically. Each setter fires a property change
 * carrying the old and new value. The gap is read from UIManager when the layout is configured,
 * under the given prefix followed by gap.mainInstruction.iconText.
 */
package com.jgoodies.dialogs.core.pane.task;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.dialogs.core.pane.AbstractStyledPaneVisualConfiguration;

import javax.swing.UIManager;

/**
 * The visual configuration of a {@link TaskPane}: adds the gap between the main instruction
 * icon and text, and the vertical alignment of that icon.
 */
public final class TaskPaneVisualConfiguration extends AbstractStyledPaneVisualConfiguration {

    public static final String PROPERTY_GAP_MAIN_INSTRUCTION_ICON_TEXT = "gapMainInstructionIconText";

    public static final String PROPERTY_MAIN_INSTRUCTION_ICON_VERTICAL_ALIGNMENT = "mainInstructionIconVerticalAlignment";

    public enum MainInstructionIconVerticalAlignment { MAIN_INSTRUCTION, MAIN_INSTRUCTION_AND_CONTENT }

    /**
     * 0 until set or until configureLayout reads it from the UI defaults.
     */
    private int gapMainInstructionIconText;

    /**
     * By default the icon aligns with the main instruction alone.
     */
    private MainInstructionIconVerticalAlignment mainInstructionIconVerticalAlignment =
            MainInstructionIconVerticalAlignment.MAIN_INSTRUCTION;


    TaskPaneVisualConfiguration(TaskPane pane) {
        super(pane);
    }


    /**
     * Returns the gap between the main instruction icon and text in dlu.
     */
    public int getGapMainInstructionIconText() {
        return gapMainInstructionIconText;
    }

    public void setGapMainInstructionIconText(int dlu) {
        int oldValue = getGapMainInstructionIconText();
        gapMainInstructionIconText = dlu;
        firePropertyChange(PROPERTY_GAP_MAIN_INSTRUCTION_ICON_TEXT, oldValue, dlu);
    }

    public MainInstructionIconVerticalAlignment getMainInstructionIconVerticalAlignment() {
        return mainInstructionIconVerticalAlignment;
    }

    public void setMainInstructionIconVerticalAlignment(MainInstructionIconVerticalAlignment newValue) {
        // Null is rejected before any state changes, so the field never holds null.
        Preconditions.checkNotNull(newValue, "The %s must not be null.", "main instruction icon alignment");
        MainInstructionIconVerticalAlignment oldValue = getMainInstructionIconVerticalAlignment();
        mainInstructionIconVerticalAlignment = newValue;
        firePropertyChange(PROPERTY_MAIN_INSTRUCTION_ICON_VERTICAL_ALIGNMENT, oldValue, newValue);
    }


    @Override
    protected void configureLayout(String prefix) {
        // Calls super first so the inherited layout values are read before the gap.
        // UIManager.getInt returns 0 when the key is absent. For a prefix such as
        // TaskPane.default., the defaults registered by BasicAbstractStyledPaneUI give 7 dlu.
        super.configureLayout(prefix);
        setGapMainInstructionIconText(UIManager.getInt(prefix + "gap.mainInstruction.iconText"));
    }

}

/*
 * Collects the settings of a task pane through chained calls. Each call writes straight into one
 * TaskPane that is held from construction and then returns this builder. Nothing is buffered, so
 * settings take effect in the pane as they are called. The text setters format their pattern with
 * the given arguments before storing the result. showDialog passes that same pane to the inherited
 * dialog helper and returns what the helper yields.
 */
package com.jgoodies.dialogs.core.pane.task;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.base.Strings;
import com.jgoodies.dialogs.core.AspectRatio;
import com.jgoodies.dialogs.core.LayoutType;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.PreferredWidth;
import com.jgoodies.dialogs.core.Verification;
import com.jgoodies.dialogs.core.internal.AbstractPaneBuilder;

import javax.accessibility.AccessibleContext;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Builds a {@link TaskPane} and shows it in a modal dialog. The pane is created at once,
 * so {@link #build()} returns the same pane each time.
 */
public final class TaskPaneBuilder extends AbstractPaneBuilder<TaskPane, TaskPaneBuilder> {

    /**
     * The one pane that every setter writes to; it is final, so a builder configures exactly one
     * pane for its lifetime.
     */
    private final TaskPane pane;


    public TaskPaneBuilder() {
        // Starts from a fresh TaskPane, so a builder made this way begins with the pane's own
        // defaults.
        this(new TaskPane());
    }


    /**
     * Wraps a built pane, for example to show it with an owner and title.
     */
    public TaskPaneBuilder(TaskPane pane) {
        // Rejects null here so that every later setter can write to the pane without checking.
        this.pane = Preconditions.checkNotNull(pane, "The %s must not be null.", "task pane");
    }


    // Main Instruction ******************************************************

    public TaskPaneBuilder messageType(MessageType messageType) {
        pane.setMessageType(messageType);
        return this;
    }

    public TaskPaneBuilder mainInstructionIcon(Icon icon) {
        pane.setMainInstructionIcon(icon);
        return this;
    }

    public TaskPaneBuilder mainInstructionText(String text, Object... args) {
        // Strings.get formats the text with args before the pane sees it, so callers pass a
        // pattern plus values rather than a finished string.
        pane.setMainInstructionText(Strings.get(text, args));
        return this;
    }

    public TaskPaneBuilder mainInstructionLabelsContent(boolean labelsContent) {
        pane.setMainInstructionLabelsContent(labelsContent);
        return this;
    }


    // Content ***************************************************************

    public TaskPaneBuilder content(JComponent content) {
        pane.setContent(content);
        return this;
    }

    public TaskPaneBuilder contentText(String text, Object... args) {
        pane.setContentText(Strings.get(text, args));
        return this;
    }

    public TaskPaneBuilder expandedText(String text, Object... args) {
        pane.setExpandedText(Strings.get(text, args));
        return this;
    }


    // Verification **********************************************************

    public TaskPaneBuilder verification(Verification verification) {
        pane.setVerification(verification);
        return this;
    }

    public TaskPaneBuilder verificationText(String markedText, Object... args) {
        pane.setVerificationText(Strings.get(markedText, args));
        return this;
    }

    public TaskPaneBuilder verificationSelected(boolean selected) {
        pane.setVerificationSelected(selected);
        return this;
    }


    // Commands **************************************************************

    public TaskPaneBuilder commitCommands(Object... commitObjects) {
        // The commit objects reach the pane exactly as given; how they turn into buttons is up to
        // the pane.
        pane.setCommitCommands(commitObjects);
        return this;
    }

    /**
     * Sets buttons for the actions beside the commit buttons; they don't close the pane.
     */
    public TaskPaneBuilder additionalCommands(Action... actions) {
        // One button per action, in the same order as the actions.
        JButton[] buttons = new JButton[actions.length];
        for (int i = 0; i < actions.length; i++) {
            buttons[i] = new JButton(actions[i]);
            // The accessible name is read from the action's ACCESSIBLE_NAME_PROPERTY value, so it
            // is null when the action has none; a non-String value fails the cast.
            buttons[i].getAccessibleContext().setAccessibleName(
                    (String) actions[i].getValue(AccessibleContext.ACCESSIBLE_NAME_PROPERTY));
        }
        // The pane receives the whole array in one call, after every button is built.
        pane.setAdditionalCommandButtons(buttons);
        return this;
    }

    public TaskPaneBuilder defaultCommand(Object commitObject) {
        pane.setDefaultCommand(commitObject);
        return this;
    }

    public TaskPaneBuilder addRadioButton(Object value, String markedText) {
        pane.addRadioButton(value, markedText);
        return this;
    }

    public TaskPaneBuilder addCommandLink(Action action, boolean hyperlinkFlag) {
        pane.addCommandLink(action, hyperlinkFlag);
        return this;
    }

    public TaskPaneBuilder cancelAllowed(boolean allowed) {
        pane.setCancelAllowed(allowed);
        return this;
    }

    public TaskPaneBuilder initialFocusVisible(boolean visible) {
        pane.setInitialFocusVisible(visible);
        return this;
    }


    // Size and Layout *******************************************************

    public TaskPaneBuilder preferredWidth(PreferredWidth standardizedValue) {
        // Converts the standard width to its dlu value and delegates, so both overloads end in the
        // same pane setter.
        return preferredWidth(standardizedValue.getDluValue());
    }

    /**
     * @param customValue the preferred width in dlu
     */
    public TaskPaneBuilder preferredWidth(int customValue) {
        // The basic pane UI treats a value above 0 as a fixed width; zero or less lets the layout
        // decide.
        pane.setPreferredWidth(customValue);
        return this;
    }

    /**
     * Sets the width that a builder of this library starts with.
     */
    public TaskPaneBuilder internalPreferredWidth(PreferredWidth standardizedValue) {
        // Has the same effect as preferredWidth(PreferredWidth).
        return preferredWidth(standardizedValue);
    }

    public TaskPaneBuilder aspectRatio(AspectRatio standardizedValue) {
        // Converts the standard ratio to its double value and delegates to the custom overload.
        return aspectRatio(standardizedValue.getValue());
    }

    public TaskPaneBuilder aspectRatio(double customValue) {
        pane.setAspectRatio(customValue);
        return this;
    }

    public TaskPaneBuilder layoutType(LayoutType layoutType) {
        // Layout settings go to the pane's visual configuration, not to the pane itself.
        pane.getVisualConfiguration().setLayoutType(layoutType);
        return this;
    }

    public TaskPaneBuilder marginContentTop(int dlu) {
        // In dlu; the basic UI places this margin in the row above the content.
        pane.getVisualConfiguration().setMarginContentTop(dlu);
        return this;
    }

    public TaskPaneBuilder marginContentBottom(int dlu) {
        pane.getVisualConfiguration().setMarginContentBottom(dlu);
        return this;
    }


    // Building and Showing **************************************************

    public TaskPane build() {
        // Returns the live pane, so any later builder calls still change it.
        return pane;
    }

    /**
     * Shows the pane in a modal dialog and returns the commit value, null if cancelled.
     */
    public Object showDialog() {
        return showDialogReturnCommitValueOrNullIfCancelled(pane);
    }

}

package com.jgoodies.dialogs.core.pane;

import com.jgoodies.common.base.Strings;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.internal.BasicStyledPaneBuilder;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Builds a StyledPane.<p>
 *
 * You will set a content component or a static text for the pane's
 * content area. You can add additional command buttons that are placed in
 * the pane's button bar.
 *
 * @see CommandValue
 *
 * @see StyledPane
 */
public final class StyledPaneBuilder extends BasicStyledPaneBuilder<StyledPane, StyledPaneBuilder> {

    // Specifying the Pane Content ******************************************

    /**
     * Sets the pane's content component in the pane's content area.
     * A typical content component is a form.
     *
     * @param c the component to be shown as the pane's content
     * @return this builder for access to further configuration methods
     */
    public StyledPaneBuilder content(JComponent c) {
        pane.setContent(c);
        return this;
    }


    /**
     * Creates and sets the pane's content component from the given text.
     * The text is shown as a static text created by the current
     * JGComponentFactory.
     *
     * @param text the text to be shown in the pane's content area
     * @param args an optional list of arguments for the text template
     * @return this builder for access to further configuration methods
     */
    public StyledPaneBuilder contentText(String text, Object...args) {
        JGComponentFactory componentFactory = JGComponentFactory.getCurrent();
        // The text is formatted with the given arguments by Strings.get before the static text is
        // created.
        JComponent content = componentFactory.createStaticText(Strings.get(text, args));
        // Delegates to content, so the created label replaces any content set earlier.
        return content(content);
    }


    /**
     * Sets the pane's additional command buttons.
     * They are shown in the pane's button bar.
     *
     * @param buttons the array of additional buttons to be shown.
     * @return this builder for access to further configuration methods
     */
    public StyledPaneBuilder additionalCommandButtons(JButton... buttons) {
        pane.setAdditionalCommandButtons(buttons);
        return this;
    }


    // Creating the Pane *******************************************************

    /**
     * Creates the plain pane using MessageType.PLAIN
     * and a close command.
     */
    @Override
    protected StyledPane createPane() {
        // A null header is passed, so the built pane starts without a header until one is
        // configured.
        return new StyledPane(MessageType.PLAIN, null, CommandValue.CLOSE);
    }

}

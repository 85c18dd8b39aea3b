/*
 * A concrete styled pane whose UI delegate is looked up under its own class ID. It makes
 * setContent and setAdditionalCommandButtons public, so callers can change the content and the
 * extra buttons after creation.
 */
package com.jgoodies.dialogs.core.pane;

import com.jgoodies.dialogs.core.MessageType;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * A pane with a message type, an optional header, a content and commit buttons.
 *
 * @see StyledPaneBuilder
 */
public class StyledPane extends AbstractStyledPane<AbstractStyledPaneVisualConfiguration> {

    private static final String UI_CLASS_ID = "JSDL.StyledPaneUI";


    public StyledPane(MessageType messageType, JComponent header, Object... commitObjects) {
        // The header-only form passes a null content.
        this(messageType, header, null, commitObjects);
    }


    public StyledPane(MessageType messageType, JComponent header, JComponent content, Object... commitObjects) {
        super(messageType, header, content, commitObjects);
        // The UI is installed only after the superclass has set up the visual configuration and
        // any commit buttons.
        updateUI();
    }


    @Override
    public void setContent(JComponent content) {
        super.setContent(content);
    }


    @Override
    public void setAdditionalCommandButtons(JButton... buttons) {
        super.setAdditionalCommandButtons(buttons);
    }


    @Override
    protected String layoutGroup() {
        // Prefixes the UIManager keys, such as the header font key read in the superclass
        // constructor; returning a constant is what allows that early call.
        return "StyledPane";
    }


    @Override
    public String getUIClassID() {
        // UIManager.getUI finds the delegate class registered under this ID.
        return UI_CLASS_ID;
    }

}

package com.jgoodies.dialogs.basics.validation;

import com.jgoodies.application.ResourceMap;
import com.jgoodies.common.base.Preconditions;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.components.JGHyperlink;
import com.jgoodies.dialogs.basics.AbstractPane;
import com.jgoodies.dialogs.basics.BasicDialogResources;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.PreferredWidth;
import com.jgoodies.dialogs.core.pane.task.TaskPane;
import com.jgoodies.dialogs.core.pane.task.TaskPaneBuilder;
import com.jgoodies.layout.builder.FormBuilder;
import com.jgoodies.validation.Severity;
import com.jgoodies.validation.ValidationMessage;
import com.jgoodies.validation.ValidationResult;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

/**
 * A pane that visualizes a list of validation messages. Depending on the validation
 * result severity an error or a warning message is shown containing the message list.
 * <p>
 * By default the validation message component shows the severity's
 * icon and, on the right side, the message text both in a multiline label.
 */
public class ValidationPane extends AbstractPane {

    private final ValidationResult         validationResult;
    private final ValidationMessageRenderer renderer;

    // Instance Creation ********************************************************

    /**
     * Constructs a validation pane for the given validation result.
     *
     * @param validationResult  the chunk of validation messages
     *
     * @throws NullPointerException if the validation result is {@code null}
     */
    public ValidationPane(ValidationResult validationResult) {
        this(validationResult, null, null);
    }

    /**
     * Constructs a validation pane for the given validation result and renderer.
     *
     * @param validationResult the chunk of validation messages
     * @param renderer used to build the message component; may be {@code null}
     *        to use the default renderer, which displays icons and text
     *
     * @throws NullPointerException if the validation result is {@code null}
     */
    public ValidationPane(ValidationResult validationResult,
            ValidationMessageRenderer renderer) {
        this(validationResult, renderer, null);
    }

    /**
     * Constructs a validation pane for the given validation result and renderer.
     *
     * @param validationResult the chunk of validation messages
     * @param renderer used to build the message component; may be {@code null}
     *        to use the default renderer, which displays icons and text
     * @param resources the resources object this pane is using internally
     *
     * @throws NullPointerException if the validation result is {@code null}
     */
    public ValidationPane(ValidationResult validationResult,
            ValidationMessageRenderer renderer,
            ResourceMap resources) {

        super(resources);
        this.validationResult = Preconditions.checkNotNull(validationResult, "The %s must not be null.", "validation result");
        // A null renderer selects the shared default icon-and-text renderer.
        this.renderer = renderer != null ? renderer : IconAndTextRenderer.getInstance();
    }

    // Building and Showing the Dialogs *****************************************

    /**
     * Shows a validation result dialog with <em>Save Anyway</em> and <em>Cancel</em> buttons.
     * <p>If the validation result is empty, this method returns immediately, i.e. {@code true} is returned.
     * Otherwise an error or warning message dialog is shown, again optionally
     * parameterized with the given object name and containing a list of supplemental
     * validation hints. If the issued save command was confirmed, {@code true} is
     * returned; otherwise {@code false}.
     *
     * @param event the event that requests to show the dialog
     * @param optionalTitle  an optional title to display as the dialog title
     * @param optionalObjectName an optional object name to display as the dialog's main instruction
     * @return a boolean value indicating whether to proceed or not
     */
    public boolean showSaveErrorOrConfirmation(EventObject event,
            String optionalTitle, String optionalObjectName) {
        return showErrorOrConfirmation(event,
                optionalTitle, optionalObjectName, "save", CommandValue.SAVE_ANYWAY);
    }

    /**
     * Shows a validation result dialog with proceed and cancel buttons.
     *
     * <p>If the validation result is empty, this method returns immediately, i.e. {@code true} is returned.
     * Otherwise an error or warning message dialog is shown, again optionally
     * parameterized with the given object name and containing a list of supplemental
     * validation hints. If the confirm command was selected, {@code true} is
     * returned; otherwise {@code false}.
     *
     * @param event the event that requests to show the dialog
     * @param optionalTitle an optional title to display as the dialog title
     * @param optionalObjectName an optional object name to display as the dialog's main instruction
     * @param context a context that may be used for resources keys etc
     * @param proceedCommitValue the commit value that proceeds in the shown dialog
     * @return {@code true} on proceed; {@code false} on cancel
     */
    public boolean showErrorOrConfirmation(EventObject event,
            String optionalTitle, String optionalObjectName, String context, Object proceedCommitValue) {
        // An empty result shows no dialog and always counts as proceed.
        if (validationResult.isEmpty()) {
            return true;
        }

        TaskPane pane = buildErrorOrConfirmation(context, optionalObjectName, proceedCommitValue);
        pane.showDialog(
                event,
                getTitle(optionalTitle, "ValidationPane." + (context == null ? "" : context + ".") + "defaultTitle"));
        // Any non-cancel outcome is proceed; with errors only Close is offered, whose result
        // depends on how the pane classifies it.
        return !pane.isCancelled();
    }

    protected TaskPane buildErrorOrConfirmation(String context, String optionalObjectName, Object proceedCommitValue) {
        return buildPane(
                messageType(validationResult),
                mainInstruction(validationResult, context, optionalObjectName),
                supplementalInstruction(validationResult, context),
                commitValues(validationResult, proceedCommitValue));
    }

    /**
     * Builds the pane that shows the validation messages.
     *
     * @param messageType the message type, which may be used to support coloring
     * @param mainInstruction the main instruction text
     * @param supplementalInstruction the supplemental instruction text, may be {@code null}
     * @param commitButtons the various buttons shown in the button bar
     *
     * @return the built pane
     */
    protected TaskPane buildPane(MessageType messageType, String mainInstruction, String supplementalInstruction, Object... commitButtons) {
        return new TaskPaneBuilder()
                .messageType(messageType)
                .mainInstructionText(mainInstruction)
                .content(buildContent(supplementalInstruction))
                .commitCommands(commitButtons)
                .preferredWidth(PreferredWidth.MEDIUM)
                .marginContentBottom(7)
                .build();
    }

    protected String mainInstruction(ValidationResult result, String context, String optionalObjectName) {
        // A null context drops that key segment, e.g. "ValidationPane.errors.mainInstruction"
        // instead of "ValidationPane.save.errors.mainInstruction".
        String contextPart = context == null ? "" : context + ".";
        String key = "ValidationPane." + contextPart + keyType(result) + ".mainInstruction";
        return optionalObjectName == null
                ? getResources().getString(key)
                : getResources().getString(key + ".objectName", optionalObjectName);
    }

    protected String supplementalInstruction(ValidationResult result, String context) {
        // Warnings alone get no supplemental text; buildContent0 then shows just the message list.
        if (!result.hasErrors()) {
            return null;
        }
        String contextPart = context == null ? "" : context + ".";
        String key = "ValidationPane." + contextPart + keyType(result) + ".supplementalInstruction";
        return getResources().getString(key);
    }

    /**
     * Builds and returns a content based on the specified validation result.
     *
     * @param supplementalInstruction an optional instruction displayed as header, may be {@code null}
     * @return the dialog's content component displaying the list of validation messages
     */
    protected JComponent buildContent(String supplementalInstruction) {
        return new FormBuilder()
                .columns("fill:default:grow")
                .rows("f:100dlu:g")
                .add(buildContent0(supplementalInstruction)).xy(1, 1)
                .build();

    }

    /**
     * Builds and returns a content based on the specified validation result.
     *
     * @param supplementalInstruction an optional instruction displayed as header, may be {@code null}
     * @return the dialog's content component displaying the list of validation messages
     */
    protected JComponent buildContent0(String supplementalInstruction) {
        if (supplementalInstruction == null) {
            return buildMessagePanel(validationResult);
        } else {
            JComponent supplementalInstructionComponent = createSupplementalInstructionTextComponent(supplementalInstruction);

            return new FormBuilder()
                    .columns("fill:default:grow")
                    .rows("p, 3dlu, f:d:g")
                    .add(supplementalInstructionComponent).xy(1, 1)
                    .add(buildMessagePanel(validationResult)).xy(1, 3)
                    .build();
        }
    }

    protected MessageType messageType(ValidationResult result) {
        // Warnings only are shown as a question since the user can still choose to proceed.
        return result.hasErrors() ? MessageType.ERROR : MessageType.QUESTION;
    }

    /**
     * Errors block proceeding and offer only Close; warnings offer the proceed value and Cancel in
     * that order.
     */
    protected Object[] commitValues(ValidationResult result, Object proceedCommitValue) {
        return result.hasErrors()
                ? new Object[]{CommandValue.CLOSE}
                : new Object[]{proceedCommitValue, CommandValue.CANCEL};
    }

    /**
     * Creates a static text component that shows the supplemental instruction.
     * <p>
     * Subclasses may override to return a different component.
     *
     * @param text text to display in the supplemental instruction component
     */
    protected JComponent createSupplementalInstructionTextComponent(String text) {
        JGComponentFactory factory = JGComponentFactory.getCurrent();
        JComponent c = factory.createStaticText(text);
        // A zero minimum size lets the layout shrink the text and rewrap it instead of forcing its
        // preferred width.
        c.setMinimumSize(new Dimension(0, 0));
        return c;
    }

    /**
     * Builds and returns a component that shows the specified list of validation
     * messages. Returns a scroll pane wrapping a message list component
     * (created in {@link #buildMessageList(ValidationResult)}) if the validation
     * list size is larger than 5; otherwise that list component.
     *
     * @param result  the list of messages shown within the component
     * @return a container component displaying the validation messages
     */
    protected JComponent buildMessagePanel(ValidationResult result) {
        JComponent listView = buildMessageList(result);
        // Up to 5 messages are shown inline; 6 or more get a borderless, transparent scroll pane
        // so the dialog background shows through.
        if (result.size() <= 5) {
            return listView;
        } else {
            JScrollPane scrollPane = new JScrollPane(listView);
            scrollPane.setBorder(null);
            scrollPane.setOpaque(false);
            scrollPane.getViewport().setOpaque(false);
            return scrollPane;
        }
    }

    /**
     * Creates and returns the message list.
     *
     * @param result the chunk of messages to display
     * @return the messages list to view within a panel
     */
    protected JComponent buildMessageList(ValidationResult result) {
        ValidationResult sortedResult = sort(result);
        int resultCount = sortedResult.size();
        FormBuilder builder = new FormBuilder()
                .columns("fill:200dlu:grow")
                .rows("d, %s*(d)", resultCount);
        int row = 1;
        for (ValidationMessage message : sortedResult.getMessages()) {
            JComponent messageComponent = renderer.createMessageComponent(message, getResources());
            builder.add(messageComponent).xy(1, row++);
        }
        return builder.build();
    }

    /**
     * Sorts the specified validation results by severity; errors come first.
     *
     * @param unsorted the unsorted validation result
     * @return the sorted copy
     */
    protected ValidationResult sort(ValidationResult unsorted) {
        // Only errors and warnings are copied; messages of any other severity are dropped from the
        // shown list.
        ValidationResult sorted = new ValidationResult();
        sorted.addAll(unsorted.getErrors());
        sorted.addAll(unsorted.getWarnings());
        return sorted;
    }

    /**
     * Determines and returns if only errors, warnings, or both messages exist.
     * The returned string is used to select resource keys in the right context.
     *
     * @param result the chunk of validation messages
     *
     * @return "errors" if only errors exist; "messages" if errors and warnings exist;
     *         "warnings" otherwise
     */
    private static String keyType(ValidationResult result) {
        boolean hasErrors = result.hasErrors();
        boolean hasWarnings = result.hasWarnings();
        // Errors only give "errors", both give "messages", and anything else, including warnings
        // only, gives "warnings".
        if (hasErrors && !hasWarnings) {
            return "errors";
        } else if (hasErrors && hasWarnings) {
            return "messages";
        } else {
            return "warnings";
        }
    }

    @Override
    protected Class<?> getResourceProviderClass() {
        return BasicDialogResources.class;
    }

    // Inner Classes ************************************************************

    /**
     * Defines an abstract interface to create a component for a
     * validation message.
     */
    public interface ValidationMessageRenderer {

        /**
         * Creates and returns the component that visualizes the specified validation message.
         *
         * @param message the message that shall be rendered
         * @param resources ResourceMap to lookup renderer resources, such as icons and text patterns
         * @return the message component
         */
        JComponent createMessageComponent(ValidationMessage message, ResourceMap resources);

    }

    /**
     * Defines the abstract super class for validation message renderers.
     */
    public static abstract class AbstractValidationMessageRenderer implements ValidationMessageRenderer {

        /**
         * Creates and returns a component that includes a label that displays the severity icon and
         * a text component that shows the message's text.
         *
         * @param message
         *            the validation result message to render
         * @param resources
         *            ResourceMap to lookup renderer resources, such as icons and
         *            text patterns
         * @return the message component
         */
        @Override
        public JComponent createMessageComponent(ValidationMessage message, ResourceMap resources) {
            // The message is mandatory since its severity selects icon and accessible name and its
            // text is shown.
            Preconditions.checkNotNull(message, "The %s must not be null.", "message");
            JComponent labelComponent = createLabelComponent(message, resources);
            JComponent textComponent = createTextComponent(message);
            // Screen readers hear the severity prefix and the text together, e.g. "Error" followed
            // by the formatted message.
            String accessibleName = getAccessibleNamePrefix(message, resources)
                    + " "
                    + message.formattedText();
            textComponent.getAccessibleContext().setAccessibleName(accessibleName);

            return new FormBuilder()
                    .columns(getLayoutColumnSpecification())
                    .rows("p")
                    .add(labelComponent).xy(1, 1, "fill, top")
                    .add(textComponent).xy(3, 1)
                    .build();
        }

        /**
         * Builds the layout column specification used to layout the label and
         * the text component within a FormBuilder.
         *
         * @return the column specification
         */
        protected abstract String getLayoutColumnSpecification();

        /**
         * Builds a component that displays the message text.
         *
         * @param message the message whose text shall be shown
         * @return a component for the message text
         */
        protected abstract JComponent createTextComponent(ValidationMessage message);

        /**
         * Builds the icon label.
         * The icon is determined using the message's severity.
         *
         * @param message the validation message
         * @param resources Resources to lookup renderer resources, such as icons and
         *        text patterns
         */
        protected JComponent createLabelComponent(ValidationMessage message, ResourceMap resources) {
            Icon icon = getIcon(message, resources);
            return new JLabel(icon);
        }

        @SuppressWarnings("unused")
        protected Icon getIcon(ValidationMessage message, ResourceMap resources) {
            // Every non-error severity gets the warning icon.
            return resources.getIcon(
                    message.severity() == Severity.ERROR
                            ? "ValidationPane.error.icon"
                            : "ValidationPane.warning.icon");
        }

        protected String getAccessibleNamePrefix(ValidationMessage message, ResourceMap resources) {
            return resources.getString(
                    message.severity() == Severity.ERROR
                            ? "ValidationPane.error.accessibleNamePrefix"
                            : "ValidationPane.warning.accessibleNamePrefix");
        }

    }

    /**
     * Renders a validation message with an icon and text.
     * The icon reflects the message severity.
     *
     * The default layout shows the localized message text in a multi-line
     * static text component.
     * <p>
     * Subclasses may decide to override {@link #createTextComponent(ValidationMessage)}
     * to return a different text component.
     */
    public static class IconAndTextRenderer extends AbstractValidationMessageRenderer {

        private static IconAndTextRenderer instance;

        protected IconAndTextRenderer() {
        }

        /**
         * Lazy shared instance without synchronization; intended for single-threaded use.
         */
        public static IconAndTextRenderer getInstance() {
            if (instance == null) {
                instance = new IconAndTextRenderer();
            }
            return instance;
        }

        @Override
        protected String getLayoutColumnSpecification() {
            // Zero gap because the text component's own spacing separates it from the icon.
            return "pref, 0px, fill:pref:grow";
        }

        /**
         * Builds a static text component that displays the message text.
         *
         * @param message the message whose text shall be shown
         * @return a component for the message text
         */
        @Override
        protected JComponent createTextComponent(ValidationMessage message) {
            String text = message.formattedText();
            JTextComponent area = JGComponentFactory.getCurrent().createStaticText(text);
            // Remove the text component's invisible margin
            area.setMargin(new Insets(0, 0, 0, 0));
            area.setMinimumSize(new Dimension(0, 0));
            return area;
        }

    }

    /**
     * Provides the base for link renderers. Subclasses must provide the
     * logic for the hyperlink activation.
     */
    public static abstract class AbstractLinkRenderer extends AbstractValidationMessageRenderer {

        /**
         * Builds the layout column specification used to layout the label and
         * the text component within a FormBuilder. Uses a slightly larger gap than the
         * {@link IconAndTextRenderer}.
         */
        @Override
        protected String getLayoutColumnSpecification() {
            return "pref, 2epx, left:200:grow";
        }

        /**
         * Builds a hyperlink that displays the message text and
         * activates the message when clicked.
         *
         * @param message the message whose text shall be shown
         * @return a component for the message text
         */
        @Override
        protected JComponent createTextComponent(ValidationMessage message) {
            // Each link gets its own action bound to this renderer and the message, so clicks
            // report the right message.
            return new JGHyperlink(new LinkActivationAction(this, message), true);
        }

        /**
         * Implemented by subclasses to perform the link activation.
         * Invoked by an internal action that is called when the link was
         * clicked.
         *
         * @param e an action event describing the link activation
         * @param message the message whose activation is triggered by the event
         */
        protected abstract void activate(ActionEvent e, ValidationMessage message);

    }

    /**
     * An action that invokes the {@link AbstractLinkRenderer#activate(ActionEvent, ValidationMessage)}
     * method, which must be implemented by subclasses. Only separated from the enclosing
     * class in order to prevent to make the {@code activate} method public.
     */
    private static final class LinkActivationAction extends AbstractAction {

        private final AbstractLinkRenderer renderer;
        private final ValidationMessage message;

        LinkActivationAction(AbstractLinkRenderer renderer, ValidationMessage message) {
            // The formatted message text becomes the action name, which the hyperlink shows as its
            // text.
            super(message.formattedText());
            this.renderer = renderer;
            this.message = message;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            renderer.activate(e, message);
        }

    }

}

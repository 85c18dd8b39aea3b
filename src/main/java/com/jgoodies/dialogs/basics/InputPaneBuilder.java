package com.jgoodies.dialogs.basics;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.base.Strings;
import com.jgoodies.common.internal.DateUtils;
import com.jgoodies.components.JGComponentFactory;
import com.jgoodies.components.JGFormattedTextField;
import com.jgoodies.components.JGTextArea;
import com.jgoodies.components.JGTextField;
import com.jgoodies.dialogs.basics.internal.JSDLBasicsUtils;
import com.jgoodies.dialogs.core.AspectRatio;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.MessageType;
import com.jgoodies.dialogs.core.PreferredWidth;
import com.jgoodies.dialogs.core.Verification;
import com.jgoodies.dialogs.core.internal.AbstractPaneBuilder;
import com.jgoodies.dialogs.core.internal.JSDLCoreStyleChecker;
import com.jgoodies.dialogs.core.pane.task.TaskPane;
import com.jgoodies.dialogs.core.pane.task.TaskPaneBuilder;
import com.jgoodies.layout.builder.FormBuilder;

import java.awt.Dimension;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * A builder for JSDL input panes.
 * <p>
 * Used for displaying various input types, such as dates, choices,
 * and texts as well as regular input fields.
 * You can choose between various standard options dialogs such as
 * {@link #showButtonOptionDialog(Object[], Object) Button} and
 * {@link #showRadioButtonOptionDialog(Object[], Object) Radio Button}.
 *
 */
public final class InputPaneBuilder extends AbstractPaneBuilder<TaskPane, InputPaneBuilder> {


    // Instance Creation ****************************************************

    private final TaskPaneBuilder builder;
    private String supplementalInstructionText = null;
    private JComponent inputComponent = null;
    private boolean contentGrowsHorizontally = true;
    /**
     * Null means unset. contentGrowsVertically() then derives the value from the input component's
     * type.
     */
    private Boolean contentGrowsVertically = null;

    /**
     * Constructs an input pane builder.
     */
    public InputPaneBuilder() {
        builder = new TaskPaneBuilder();
        // MEDIUM is the starting width. The column-count variants of the show methods replace it
        // with NONE.
        builder.internalPreferredWidth(PreferredWidth.MEDIUM);
    }


    // Pane within dialog Building *********************************************

    /**
     * Sets the main instruction.
     *
     * @param text the formattable main instruction string
     * @param args the formatted parameters
     * @return this JSDL input pane builder
     * @see TaskPaneBuilder#mainInstructionText(String, Object...)
     * @see MessageFormat
     */
    public InputPaneBuilder mainInstructionText(String text, Object... args) {
        builder.mainInstructionText(text, args);
        return this;
    }


    // Content within pane Building *********************************************

    /**
     * Sets the supplemental instruction. Must be trimmed.
     *
     * @param text the formattable supplemental instruction string
     * @param args the format params
     * @return this JSDL input pane builder
     * @see TaskPaneBuilder#contentText(String, Object...)
     * @see MessageFormat
     * @see Strings#get(String, Object...)
     */
    public InputPaneBuilder supplementalInstructionText(
            String text, Object... args) {
        // The blank check applies to the formatted result, so args cannot make the text blank
        // unnoticed.
        supplementalInstructionText = Strings.get(text, args);
        Preconditions.checkNotBlank(supplementalInstructionText,
                "The %s must not be null, empty, or whitespace.", "supplemental instruction");
        return this;
    }

    /**
     * Sets the input component.
     *
     * @param component the component to be displayed for user input
     * @return this JSDL input pane builder
     * @see TaskPaneBuilder#content(JComponent)
     */
    protected InputPaneBuilder inputComponent(JComponent component) {
        // Null is accepted here; build() rejects it.
        inputComponent = component;
        return this;
    }


    // Verification Building ************************************************

    /**
     * Sets the verification check box text.
     *
     * @param text the formattable verification text
     * @param args the formatted parameters
     * @return this input pane builder
     * @see TaskPaneBuilder#verificationText(String, Object...)
     */
    public InputPaneBuilder verificationText(String text, Object... args) {
        builder.verificationText(text, args);
        return this;
    }

    /**
     * Sets the initial checked state of the verification component.
     *
     * @param selected the appearance of the verification checkbox if displayed
     * @return this dialog builder
     */
    public InputPaneBuilder verificationSelected(boolean selected) {
        builder.verificationSelected(selected);
        return this;
    }

    /**
     * Sets the verification to be displayed in the dialog.
     *
     * @param verification the verification checkBox component to display
     * @return this dialog builder
     */
    public InputPaneBuilder verification(Verification verification) {
        builder.verification(verification);
        return this;
    }


    // Preferred Size Building **********************************************

    /**
     * Sets a custom preferred width on the underlying task pane builder.
     */
    public InputPaneBuilder preferredWidth(int customValue) {
        builder.preferredWidth(customValue);
        return this;
    }

    /**
     * Sets a standardized preferred width on the underlying task pane builder.
     */
    public InputPaneBuilder preferredWidth(PreferredWidth standardizedValue) {
        builder.preferredWidth(standardizedValue);
        return this;
    }

    /**
     * Sets a custom aspect ratio on the underlying task pane builder.
     */
    public InputPaneBuilder aspectRatio(double customValue) {
        builder.aspectRatio(customValue);
        return this;
    }

    /**
     * Sets a standardized aspect ratio on the underlying task pane builder.
     */
    public InputPaneBuilder aspectRatio(AspectRatio standardizedValue) {
        builder.aspectRatio(standardizedValue);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public InputPaneBuilder resizable(boolean resizable) {
		return super.resizable(resizable);
	}

	/**
     * {@inheritDoc}
     */
    @Override
	public InputPaneBuilder minimumSize(Dimension minimumSize) {
		return super.minimumSize(minimumSize);
	}

	/**
     * {@inheritDoc}
     */
    @Override
	public InputPaneBuilder minimumSize(int minimumWidth, int minimumHeight) {
		return super.minimumSize(minimumWidth, minimumHeight);
	}

    /**
     * {@inheritDoc}
     */
    @Override
	public InputPaneBuilder maximumSize(Dimension maximumSize) {
		return super.maximumSize(maximumSize);
	}

	/**
     * {@inheritDoc}
     */
    @Override
	public InputPaneBuilder maximumSize(int maximumWidth, int maximumHeight) {
		return super.maximumSize(maximumWidth, maximumHeight);
	}

    
	// Content Building ****************************************************

    /**
     * Grow the dialog contents horizontally.
     * This is {@code true} by default.
     *
     * @param grows {@code true} set to let the contents grow
     * @return this builder
     */
	public InputPaneBuilder contentGrowsHorizontally(boolean grows) {
		contentGrowsHorizontally = grows;
		return this;
	}

    /**
     * Grow the dialog contents vertically.
     * By default this is {@code true} if the input component is a
     * {@link JScrollPane}, and otherwise {@code false}.
     *
     * @param grows {@code true} set to let the contents grow
     * @return this builder
     */
	public InputPaneBuilder contentGrowsVertically(boolean grows) {
		contentGrowsVertically = grows;
		return this;
	}


    // Pane Building ********************************************************

    /**
     * Builds and answers the input pane.
     *
     * @return the built JSDL input pane
     */
    public TaskPane build() {
        checkMainInstructionNotBlank(builder.build()
                .getMainInstructionText());
        Preconditions.checkNotNull(inputComponent,
                "The %s must not be null.", "input component");
        builder.mainInstructionLabelsContent(true);
        // Without a supplemental instruction the top margin drops to zero. This matches the
        // zero-height gap row in buildContent, so the input sits right below the main instruction.
        if (supplementalInstructionText == null)
            builder.marginContentTop(0);
        // The content is built after the checks, from the growth and instruction settings current
        // at this point.
        builder.content(buildContent());
        builder.commitCommands(CommandValue.OK, CommandValue.CANCEL);
        // Runs after the content is set, so it sees the final settings, and before the pane that
        // is returned is built.
        checkStyle();
        return builder.build();
    }


    // Building Helper Methods *****************************************************

    /**
     * Builds the content of the dialog.
     *
     * @return the content
     */
    private JComponent buildContent() {
        boolean hasInstruction = supplementalInstructionText != null;
        // "$pg" is the layout's paragraph-gap variable. "0" collapses the gap row when there is no
        // instruction.
        String instructionGap = hasInstruction ? "$pg" : "0";
        // Created even when the text is null, but added to the form only if hasInstruction.
        JComponent instruction = JGComponentFactory.getCurrent().createStaticText(
                supplementalInstructionText);

        String contentColumn = contentGrowsHorizontally ? "fill:default:grow" : "pref";
        // "pref, 0:grow" keeps the input at its preferred height and adds a growing empty row
        // below it that takes any extra height. Example: no instruction and no vertical growth
        // give rows "p, 0, pref, 0:grow".
        String contentRow = contentGrowsVertically() ? "fill:default:grow" : "pref, 0:grow";

        // Row 1 holds the instruction, row 2 the gap, and row 3 the input.
        return new FormBuilder().columns(contentColumn)
                .rows("p, %1$s, %2$s", instructionGap, contentRow)
                .add(hasInstruction, instruction).xy(1, 1)
                .add(inputComponent).xy(1, 3).build();
    }

    /**
     * An explicit setting wins. Otherwise only scroll panes grow vertically, so wrapped text areas
     * stretch and plain fields don't.
     */
    private boolean contentGrowsVertically() {
    	if (contentGrowsVertically != null) {
    		return contentGrowsVertically;
    	}
    	return inputComponent instanceof JScrollPane;
    }

	/**
     * Shows a dialog for the input component and answers whether the dialog
     * has been cancelled.
     *
     * @param inputComponent the component to display for input
     * @return {@code true} if cancelled, {@code false} if proceeded
     */
    public boolean showInputDialogReturnCancelled(JComponent inputComponent) {
        inputComponent(inputComponent);
        // Answers true if the dialog was cancelled.
        return showDialogReturnCancelled(build());
    }

    /**
     * Same as above, but answers true if the user proceeded.
     */
    public boolean showInputDialogReturnProceed(JComponent inputComponent) {
        inputComponent(inputComponent);
        return showDialogReturnProceed(build());
    }

    // Input Dialog Helper Methods *****************************************************

    /**
     * Asks for and answers a date value.
     *
     * @param initialValue the initial date to be added
     * @return the date value with the cancelled flag
     */
    public ReturnValue<Date> showDateInputDialog(Date initialValue) {
        JGFormattedTextField dateField = JGComponentFactory.getCurrent().createDateField();
        dateField.setValue(initialValue);
        boolean cancelled = showInputDialogReturnCancelled(dateField);
        // The field's value is returned even when cancelled, so callers must check the cancelled
        // flag before using it.
        return new ReturnValue<Date>(cancelled, (Date) dateField.getValue());
    }

    /**
     * Asks for and answers a date value.
     *
     * @param initialValue the initial date to be added
     * @return the date value with the cancelled flag
     */
    public ReturnValue<LocalDate> showLocalDateInputDialog(LocalDate initialValue) {
        JGFormattedTextField dateField = JGComponentFactory.getCurrent().createDateField();
        dateField.setValue(DateUtils.toDate(initialValue));
        boolean cancelled = showInputDialogReturnCancelled(dateField);
        // The Date held by the field is converted back to a LocalDate. The same cancelled-flag
        // rule applies.
        return new ReturnValue<LocalDate>(cancelled, DateUtils.toLocalDate((Date) dateField.getValue()));
    }

    /**
     * Asks for and answers a single line text.
     *
     * @param initialText the initial text to be added
     * @return the entered text
     */
    public String showSingleLineTextInputDialog(String initialText) {
        // -1 keeps the text field's default column count.
        return showSingleLineTextInputDialog(initialText, -1);
    }

    /**
     * Asks for and answers a single line text.
     *
     * @param initialText the initial text to be added
     * @param columns the number of text field columns, or -1 for the default
     * @return the entered text
     */
    public String showSingleLineTextInputDialog(String initialText, int columns) {
        JGTextField textField = JGComponentFactory.getCurrent().createTextField(initialText);
        // A fixed column count also stops horizontal growth and drops the preferred width, so the
        // dialog width follows the field. These settings stay on this builder for any later call.
        if (columns != -1) {
        	textField.setColumns(columns);
        	contentGrowsHorizontally(false);
        	preferredWidth(PreferredWidth.NONE);
        }
        // An explicit resizable(...) call wins. Otherwise single-line dialogs are not resizable.
        if (!resizableSet()) {
        	resizable(false);
        }
        boolean proceed = showInputDialogReturnProceed(textField);
        // Null means cancelled. An empty string means the user proceeded with no text.
        return proceed ? textField.getText() : null;
    }

    /**
     * Asks for and answers a single line text.
     *
     * @param initialText the initial text to be added
     * @param prompt the prompt shown in the text field
     * @return the entered text
     */
    public String showSingleLineTextInputDialog(String initialText, String prompt) {
        JGTextField textField = JGComponentFactory.getCurrent().createTextField(initialText);
        textField.setPrompt(prompt);
        textField.setPromptVisibleWhenFocused(true);
        // Unlike the columns variant, this always turns resizing off, even after an earlier
        // resizable(true).
        resizable(false);
        boolean proceed = showInputDialogReturnProceed(textField);
        return proceed ? textField.getText() : null;
    }

    /**
     * Asks for and answers a multi line text.
     * By default, the {@code JTextArea} has 5 rows. The scroll pane-based
     * input component implies an setting of the
     * {@link #contentGrowsVertically(boolean)} property.
     *
     * @param initialText the initial multi line text to add
     * @return the entered multi line text
     */
    public String showMultiLineTextInputDialog(String initialText) {
        // Uses 5 rows and the default column count.
        return showMultiLineTextInputDialog(initialText, -1, 5);
    }

    /**
     * Asks for and answers a multi line text.
     * The scroll pane-based input component implies an setting of the
     * {@link #contentGrowsVertically(boolean)} property.
     *
     * @param initialText the initial multi line text to add
     * @param columns the number of text area columns, or -1 for the default
     * @param rows the number of text area rows
     * @return the entered multi line text
     */
    public String showMultiLineTextInputDialog(String initialText,
            int columns, int rows) {
        JGTextArea textArea = JGComponentFactory.getCurrent().createTextArea(initialText);
        if (columns != -1) {
        	textArea.setColumns(columns);
        	contentGrowsHorizontally(false);
        	preferredWidth(PreferredWidth.NONE);
        }
        textArea.setRows(rows);
        // Wrapping in a JScrollPane makes the content grow vertically unless
        // contentGrowsVertically(false) was called.
        boolean proceed = showInputDialogReturnProceed(new JScrollPane(textArea));
        return proceed ? textArea.getText() : null;
    }

    /**
     * Asks for and answers a selected value from a list of button options.
     * All options are presented as buttons. The dialog's default
     * option is the first option from the list of options.
     *
     * @param options the options to be displayed
     * @return the selected option
     */
    @SuppressWarnings("unchecked")
    public <V> V showButtonOptionDialog(List<V> options) {
        // The options are passed as an Object[], and the chosen one is cast back to V unchecked.
        return (V) showButtonOptionDialog(options.toArray(), null);
    }

    /**
     * Asks for and answers a selected value from a list of button options.
     * All options are presented as buttons. The dialog's default
     * option is the first option from the list of options.
     *
     * @param options the options to be displayed
     * @return the selected option
     */
    public <V> V showButtonOptionDialog(V... options) {
        return showButtonOptionDialog(options, null);
    }

    /**
     * Asks for and answers a selected value from a list of button options.
     * All options are presented as buttons, followed by a cancel button.
     *
     * @param options the options to be displayed
     * @param defaultOption the default option or {@code null} to select the first option
     * @return the selected option or {@code null} if cancelled
     */
    @SuppressWarnings("unchecked")
    public <V> V showButtonOptionDialog(V[] options, V defaultOption) {
        // Cancel is appended as the last command. For example, options {A, B} give commands {A, B,
        // CANCEL}.
        Object[] optionsAndCancel = new Object[options.length + 1];
        System.arraycopy(options, 0, optionsAndCancel, 0, options.length);
        optionsAndCancel[options.length] = CommandValue.CANCEL;
        // With a null default, an empty options array throws ArrayIndexOutOfBoundsException here.
        if (defaultOption == null)
            defaultOption = options[0];
        // Option dialogs bypass build(). No input component is required, no style check runs, and
        // the supplemental instruction, possibly null, becomes the content text.
        builder.messageType(MessageType.QUESTION)
            .contentText(supplementalInstructionText)
            .commitCommands(optionsAndCancel)
            .defaultCommand(defaultOption);
        // Answers the chosen option, or null if Cancel was chosen.
        return (V) showDialogReturnCommitValueOrNullIfCancelled(builder.build());
    }

    /**
     * Asks for and answers a selected value from a list of command link options.
     * All options are presented as equally sized or adjusted sized commands with an
     * optional subtext. The dialog's default option is the first option
     * from the list of options.
     *
     * @param options the options to be added
     * @return the selected option
     */
    public Object showCommandLinkOptionDialog(List<Action> options) {
        return showCommandLinkOptionDialog(options.toArray(new Action[options.size()]), null);
    }

    /**
     * Asks for and answers a selected value from a list of command link options.
     * All options are presented as equally sized or adjusted sized commands with an
     * optional subtext. The dialog's default option is the first option
     * from the list of options.
     *
     * @param options the options to be added
     * @return the selected option or {@code null} if cancelled
     */
    public Object showCommandLinkOptionDialog(Action... options) {
        return showCommandLinkOptionDialog(options, null);
    }

    /**
     * Asks for and answers a selected value from a list of command link options.
     * All options are presented as equally sized or adjusted sized commands with an
     * optional subtext.
     *
     * @param options the options to be added
     * @param defaultOption the default option or {@code null} to select the first option
     * @return the selected option or {@code null} if cancelled
     */
    public Object showCommandLinkOptionDialog(Action[] options, Action defaultOption) {
        // As with the button options, an empty array with a null default throws here.
        if (defaultOption == null)
            defaultOption = options[0];
        builder.messageType(MessageType.QUESTION)
            .contentText(supplementalInstructionText)
            .commitCommands(CommandValue.CANCEL);
        for (Action option : options)
        	builder.addCommandLink(option, false);
        builder.defaultCommand(defaultOption);
        return showDialogReturnCommitValueOrNullIfCancelled(builder.build());
    }

    /**
     * Asks for and answers a selected value from a list of radio button options.
     * All options are presented with radio buttons and with the accompanying
     * text as the string representation of the value. The dialog's default
     * option is the first option from the list of options.
     *
     * @param options the options to be added
     * @return the selected option
     */
    @SuppressWarnings("unchecked")
    public <V> V showRadioButtonOptionDialog(List<V> options) {
        return (V) showRadioButtonOptionDialog(options.toArray(), null);
    }

    /**
     * Asks for and answers a selected value from a list of radio button options.
     * All options are presented with radio buttons and with the accompanying
     * text as the string representation of the value. The dialog's default
     * option is the first option from the list of options.
     *
     * @param options the options to be added
     * @return the selected option or {@code null} if cancelled
     */
    public <V> V showRadioButtonOptionDialog(V... options) {
        return showRadioButtonOptionDialog(options, null);
    }

    /**
     * Asks for and answers a selected value from a list of radio button options.
     * All options are presented with radio buttons and with the accompanying
     * text as the string representation of the value.
     *
     * @param options the options to be added
     * @param defaultOption the default option or {@code null} to select the first option
     * @return the selected option or {@code null} if cancelled
     */
    @SuppressWarnings("unchecked")
    public <V> V showRadioButtonOptionDialog(V[] options, V defaultOption) {
        if (defaultOption == null)
            defaultOption = options[0];
        builder.messageType(MessageType.QUESTION)
            .contentText(supplementalInstructionText)
            .commitCommands(CommandValue.OK, CommandValue.CANCEL);
        for (Object option : options)
        	builder.addRadioButton(option, option.toString());
        TaskPane pane = builder.build();
        // The default is applied to the built pane, after its radio buttons exist.
        pane.setRadioValue(defaultOption);
        boolean proceed = showDialogReturnProceed(pane);
        // On OK the selected radio value is answered; on cancel, null.
        return (V) (proceed ? pane.getRadioValue() : null);
    }


    // Overriding Superclass Behavior ***************************************

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getTitle() {
        // Falls back to the application title on first use and keeps it in the title field.
        if (title == null) {
            title = JSDLBasicsUtils.getApplicationTitle();
        }
        return title;
    }


    // Style Checker  *******************************************************

    private void checkStyle() {
        // The main instruction is read from a fresh builder.build() call.
        checkMainInstructionNotBlank(builder.build().getMainInstructionText());
        checkSupplementalInstructionNullOrNotBlank(supplementalInstructionText);
    }

    private static void checkMainInstructionNotBlank(String mainInstruction) {
    	Preconditions.checkNotBlank(mainInstruction,
                "The %s must not be null, empty, or whitespace.", "main instruction");
    }

    private static void checkSupplementalInstructionNullOrNotBlank(
            String supplementalInstruction) {
        // Null is allowed; a non-null instruction must not be blank.
        if (supplementalInstruction != null) {
            Preconditions.checkNotBlank(supplementalInstruction,
                    "The supplemental instruction must not be empty, or whitespace.");
        }
        // The trim check runs for null as well as for set text.
        JSDLCoreStyleChecker.getInstance()
            .checkSupplementalInstructionIsTrimmed(supplementalInstruction);
    }

}

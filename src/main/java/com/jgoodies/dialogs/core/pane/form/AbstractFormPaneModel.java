package com.jgoodies.dialogs.core.pane.form;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.bean.Bean;
import com.jgoodies.dialogs.core.CloseRequestHandler;
import com.jgoodies.dialogs.core.CommandValue;

import java.awt.event.ActionEvent;

/**
 * An abstract implementation of the {@link FormPaneModel} interface that
 * features change support for model properties. Subclasses must implement 
 * the model's action performed methods, namely {@link #onAcceptPerformed(ActionEvent)},
 * {@link #onApplyPerformed(ActionEvent)}, and {@link #onPaneClosing(java.util.EventObject, Runnable)}.
 *
 * @see FormPane
 * @see FormPaneModel
 */
public abstract class AbstractFormPaneModel 
	extends Bean
	implements
		FormPaneModel {

    private String markedAcceptText;
    private final boolean applyVisible;
    private boolean applyEnabled;

    
    // Instance Creation ****************************************************

    /**
     * Constructs a {@code FormPaneModel} with "Save" as accept button action text
     * and no Apply button shown.
     */
	public AbstractFormPaneModel() {
        // Delegates to the CommandValue constructor, so the accept text is the marked text of SAVE
        // and Apply stays hidden and disabled.
        this(CommandValue.SAVE);
    }

    /**
     * Constructs a {@code FormPaneModel} with the text of {@code acceptValue} as 
     * accept button action text and no Apply button shown.
     */
    public AbstractFormPaneModel(CommandValue acceptValue) {
        // The null check has to run inline, before the this(...) call dereferences acceptValue; a
        // null value fails here with a clear message instead of an anonymous NullPointerException.
        this(Preconditions.checkNotNull(acceptValue, "The %s must not be null.", "accept value").getMarkedText());
    }
    
    /**
     * Constructs a {@code FormPaneModel} with {@code markedAcceptText} as 
     * accept button action text and no Apply button.
     * 
     * @param markedAcceptText the Save/Accept button text; may be marked
     */
    public AbstractFormPaneModel(String markedAcceptText) {
    	this(markedAcceptText, false, false);
    }

    /**
     * Constructs a {@code FormPaneModel} with the text of {@code acceptValue} as 
     * accept button action text and Apply shown/enabled or hidden/disabled depending
     * on {@code applyVisible}/{@code applyEnabled}, respectively.
     */
    public AbstractFormPaneModel(CommandValue acceptValue, boolean applyVisible, boolean applyEnabled) {
        // Same inline null check as the single-argument CommandValue constructor, needed because
        // nothing may run before this(...).
        this(Preconditions.checkNotNull(acceptValue, "The %s must not be null.", "accept value").getMarkedText(), 
        		applyVisible, applyEnabled);
    }
    
    /**
     * Constructs a {@code FormPaneModel} with {@code markedAcceptText} as 
     * accept button action text and Apply shown/enabled or hidden/disabled depending
     * on {@code applyVisible}/{@code applyEnabled}, respectively.
     * 
     * @param markedAcceptText the Save/Accept button text; may be marked
     */
    public AbstractFormPaneModel(String markedAcceptText, boolean applyVisible, boolean applyEnabled) {
        // Every constructor ends here, so the accept text is never null, empty or whitespace from
        // construction on.
        this.markedAcceptText = Preconditions.checkNotBlank(markedAcceptText, "The %s must not be null, empty, or whitespace.", "accept text");
        this.applyVisible = applyVisible;
        this.applyEnabled = applyEnabled;
    }
    
	
    // Accessing Model properties ************************************************

   /**
    * Returns the action text of the Save/Accept button and Save/Accept menu item.
    * The text may be marked with mnemonics and ampersand.
    */
    @Override
	public final String getAcceptText() {
        return markedAcceptText;
    }

    /**
     * Sets the action text of the Save/Accept button and Save/Accept menu item.
     * The text may be marked with mnemonics and ampersand.
     * 
     * @param newMarkedAcceptText the new text
     * @throws NullPointerException if newMarkedAcceptText is {@code null}
     * @throws IllegalArgumentException if newMarkedAcceptText is empty or whitespace
     */
    public void setAcceptText(String newMarkedAcceptText) {
    	// Validate before reading the old value, so a rejected text leaves the model and its
    	// listeners untouched.
    	Preconditions.checkNotBlank(newMarkedAcceptText, "The %s must not be null, empty, or whitespace.", "accept text");
    	String oldText = getAcceptText();
        this.markedAcceptText = newMarkedAcceptText;
        // Listeners such as the Save/Accept action in FormPane rename themselves on this event;
        // setting the field without firing would leave the button text stale.
        firePropertyChange("acceptText", oldText, newMarkedAcceptText);
    }
    
    /**
     * Returns whether the Apply button and Apply menu item should be visible
     * in the property pane. The value is set at construction time.
     * 
     * @return {@code true} if Apply should be visible
     */
    @Override
	public final boolean isApplyVisible() {
        // Final and fixed at construction, because the pane decides whether to build an Apply
        // action only once, when it is created.
        return this.applyVisible;
    }
    
    /**
     * Returns whether the Apply button and Apply menu item should be enabled 
     * in the property pane. The initial value is set at construction time.<p>
     * 
     * Implementors are responsible for enabling/disabling Apply at appropriate times, e.g.
     * after each data change or modification, during Save/Accept, or during Apply.
     * 
     * @return {@code true} if Apply should be enabled; may differ from actual state
     */
	@Override
	public boolean isApplyEnabled() {
		return this.applyEnabled;
	}
	
    /**
     * Sets whether the Apply button and Apply menu item should be enabled 
     * in the property pane real time.
     * 
     * @param newApplyEnabled {@code true} if Apply should be enabled, {@code false} otherwise
     */
	public void setApplyEnabled(boolean newApplyEnabled) {
		// Reads through the getter, so a subclass that overrides isApplyEnabled reports its own
		// old value in the event.
		boolean oldValue = isApplyEnabled();
		this.applyEnabled = newApplyEnabled;
		// The Apply action in FormPane takes its enabled state from this event; no event is fired
		// when the old and new value are equal.
		firePropertyChange("applyEnabled", oldValue, newApplyEnabled);
	}
    
    /**
     * The default cancel operation, invoked when the Cancel button or Cancel menu 
     * item is invoked; delegates to {@code onPaneClosing} with a no-op post operation.
     * 
     * @param e the optional {@code ActionEvent} that caused the invocation
     */
	@Override
	public void onCancelPerformed(ActionEvent e) {
		// Cancel is treated as a close request; NO_OPERATION means nothing extra runs after the
		// model has handled the closing.
		onPaneClosing(e, CloseRequestHandler.NO_OPERATION);
	}
	
}

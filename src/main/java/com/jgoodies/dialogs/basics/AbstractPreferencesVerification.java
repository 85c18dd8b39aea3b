package com.jgoodies.dialogs.basics;

import com.jgoodies.application.Application;
import com.jgoodies.common.base.Preconditions;
import com.jgoodies.dialogs.core.Verification;

import java.util.Locale;
import java.util.prefs.Preferences;

/**
 * An abstract base verification component that synchronizes its state with
 * {@link Preferences}. Used for implementing the "Don't ask again next time"
 * verification component.
 * <p>
 * Concrete instances must implement {@link #toDisplayString(String, Locale)}.
 *
 */
public abstract class AbstractPreferencesVerification
        implements Verification
{
    private final String textKey;
    private final Preferences prefs;
    private final String prefsKey;
    private final boolean selectedDefault;


    // Instance Building ****************************************************

    /**
     * Creates a new verification component with the given textKey,
     * preferences root key, and default selected value.
     *
     * @param textKey the key of the text to be displayed besides the verification check box
     * @param prefs the preferences to read from and write to
     * @param prefsKey the preferences key to be used
     * @param selectedDefault  the selection state of a missing key, restored by {@link #reset()}
     *
     * @throws NullPointerException if textKey, prefs, or prefsKey is {@code null}
     * @throws IllegalArgumentException if textKey or prefsKey is empty
     */
    protected AbstractPreferencesVerification(
            String textKey,
            Preferences prefs,
            String prefsKey,
            boolean selectedDefault)
    {
        // Null, empty and whitespace-only keys all throw here, not only null and empty ones.
        this.textKey         = Preconditions.checkNotBlank (textKey,     "The %s must not be null, empty, or whitespace.", "text key");
        this.prefs           = Preconditions.checkNotNull  (prefs,       "The %s must not be null.",                       "preferences");
        this.prefsKey        = Preconditions.checkNotBlank (prefsKey,    "The %s must not be null, empty, or whitespace.", "preferences key");
        this.selectedDefault = selectedDefault;
    }
    
    /**
     * Returns the verification preferences root node.
     * All preferences are stored in a single 'verification' node
     * below the application's user preferences.
     *
     * @return the verification storage preferences root node
     */
    protected static Preferences getPreferencesRoot() {
    	Preferences userRoot = Application.getInstance().getContext().getUserPreferences();
        // All verifications built on this shared node use one key space, so each needs its own
        // prefsKey.
        return userRoot.node("verification");
    }


    // Implementing Verification Defaults ***********************************

    @Override
    public final boolean isSelected() {
        // A missing key reads as selectedDefault.
        return prefs.getBoolean(prefsKey, selectedDefault);
    }

    @Override
    public final void setSelected(boolean selected) {
        // Writes straight to the preferences node. No separate save step follows in this class.
        prefs.putBoolean(prefsKey, selected);
    }

    @Override
    public final String getMarkedText() {
        // The default locale is read on every call, so a changed default applies the next time.
        return getMarkedText(Locale.getDefault());
    }

    public final String getMarkedText(Locale locale) {
        return toDisplayString(textKey, locale);
    }


    // Template Methods ******************************************************

    /**
     * Returns the text to be displayed for the specified language.
     *
     * @param textKey an identifier for the displayed text,
     *     for example, a message key
     * @param locale the locale to be used to select the displayed text
     * @return the verification display string
     */
    protected abstract String toDisplayString(String textKey, Locale locale);

    
    // Reusable Verification Behavior ***************************************

    /**
     * Reset this verification by setting its selection to the default value.
     *
     * @see #isSelected()
     * @see #setSelected(boolean)
     */
    public void reset() {
        // Goes through setSelected, so the default is stored in the preferences, not just held in
        // memory.
        setSelected(selectedDefault);
    }

    
    // String Representation  ***********************************************

    @Override
    public String toString() {
        // For example "p.FooVerification[textKey=a.text; prefsKey=askAgain]".
        StringBuilder builder = new StringBuilder(getClass().getName());
        builder.append("[");
        buildParamString(builder);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Subclasses may override this to append more parameters, keeping the "; " separator between
     * entries.
     */
    protected void buildParamString(StringBuilder builder) {
        builder.append("textKey=").append(textKey)
               .append("; prefsKey=").append(prefsKey);
    }

}

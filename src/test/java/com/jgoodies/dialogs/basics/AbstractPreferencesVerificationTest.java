/*
 * Checks how a verification keeps its selection in a preferences node. The node is shared by every
 * instance made with `verification(...)`, so one instance's writes show up in another's reads. The
 * test covers the stored boolean under "askAgain", the fallback to each instance's own default,
 * and `reset()`.
 */
package com.jgoodies.dialogs.basics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AbstractPreferencesVerificationTest {

    /**
     * The `nanoTime` suffix gives each test object its own node, so nothing stored by one run is
     * read by the next; `removeNode` after each test deletes it.
     */
    private final Preferences prefs = Preferences.userRoot().node("preferencesVerificationTest" + System.nanoTime());

    @AfterEach
    void removePrefs() throws Exception {
        prefs.removeNode();
    }

    @Test
    void keepsTheSelectionInThePreferencesAndResetsToTheDefault() {
        AbstractPreferencesVerification verification = verification(true);
        assertEquals("ask.text@de", verification.getMarkedText(Locale.GERMAN));
        assertTrue(verification.isSelected());
        // Nothing has been stored yet, so the new instance's own default decides.
        assertFalse(verification(false).isSelected());
        verification.setSelected(false);
        assertFalse(prefs.getBoolean("askAgain", true));
        assertFalse(verification.isSelected());
        prefs.putBoolean("askAgain", true);
        assertTrue(verification(false).isSelected());
        // The true-default instance reads false afterwards, so reset stores the resetting
        // instance's default (false) rather than leaving the reader to fall back to its own
        // default of true.
        verification(false).reset();
        assertFalse(verification.isSelected());
    }

    private AbstractPreferencesVerification verification(boolean selectedDefault) {
        return new AbstractPreferencesVerification("ask.text", prefs, "askAgain", selectedDefault) {
            @Override
            protected String toDisplayString(String textKey, Locale locale) {
                return textKey + "@" + locale.getLanguage();
            }
        };
    }

}

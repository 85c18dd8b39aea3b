package com.jgoodies.dialogs.basics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AbstractPreferencesVerificationTest {

    private final Preferences prefs = Preferences.userRoot().node("preferencesVerificationTest" + System.nanoTime());

    @AfterEach
    void removePrefs() throws Exception {
        prefs.removeNode();
    }

    @Test
    void keepsTheSelectionInThePreferencesAndResetsToTheDefault() {
        AbstractPreferencesVerification verification = new AbstractPreferencesVerification("ask.text", prefs, "askAgain", true) {
            @Override
            protected String toDisplayString(String textKey, Locale locale) {
                return textKey + "@" + locale.getLanguage();
            }
        };
        assertEquals("ask.text@de", verification.getMarkedText(Locale.GERMAN));
        assertFalse(verification.isSelected());
        verification.setSelected(true);
        assertTrue(prefs.getBoolean("askAgain", false));
        prefs.putBoolean("askAgain", false);
        assertFalse(verification.isSelected());
        verification.reset();
        assertTrue(prefs.getBoolean("askAgain", false));
        assertTrue(verification.isSelected());
    }

}

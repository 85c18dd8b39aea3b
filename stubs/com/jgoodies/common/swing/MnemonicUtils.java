// Stand-in for the outside library's MnemonicUtils: a small working replacement written from its callers here.
package com.jgoodies.common.swing;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * Handles texts with a mnemonic marker: '&amp;' marks the next character as mnemonic,
 * "&amp;&amp;" stands for a literal '&amp;'. A trailing single '&amp;' marks nothing and is dropped.
 */
public final class MnemonicUtils {

    private static final char MARKER = '&';

    private MnemonicUtils() {
        // Static helpers only
    }

    /** Returns the text without markers, {@code null} for {@code null}. */
    public static String plainText(String marked) {
        if (marked == null) {
            return null;
        }
        StringBuilder b = new StringBuilder(marked.length());
        for (int i = 0; i < marked.length(); i++) {
            char c = marked.charAt(i);
            if (c == MARKER) {
                if (++i == marked.length()) {
                    break;
                }
                c = marked.charAt(i);
            }
            b.append(c);
        }
        return b.toString();
    }

    public static boolean containsMarker(String marked) {
        return mnemonicIndex(marked) != -1;
    }

    /** Returns the mnemonic's index in the plain text, or -1 if the text has no mnemonic. */
    public static int mnemonicIndex(String marked) {
        if (marked == null) {
            return -1;
        }
        int plainIndex = 0;
        for (int i = 0; i < marked.length(); i++, plainIndex++) {
            if (marked.charAt(i) == MARKER && i + 1 < marked.length()) {
                if (marked.charAt(++i) != MARKER) {
                    return plainIndex;
                }
            }
        }
        return -1;
    }

    public static void configure(AbstractButton button, String marked) {
        String plain = plainText(marked);
        int index = mnemonicIndex(marked);
        button.setText(plain);
        button.setMnemonic(keyCode(plain, index));
        button.setDisplayedMnemonicIndex(index);
    }

    public static void configure(JLabel label, String marked) {
        String plain = plainText(marked);
        int index = mnemonicIndex(marked);
        label.setText(plain);
        label.setDisplayedMnemonic(keyCode(plain, index));
        label.setDisplayedMnemonicIndex(index);
    }

    public static void configure(JTabbedPane tabbedPane, int tabIndex, String marked) {
        String plain = plainText(marked);
        int index = mnemonicIndex(marked);
        tabbedPane.setTitleAt(tabIndex, plain);
        tabbedPane.setMnemonicAt(tabIndex, keyCode(plain, index));
        tabbedPane.setDisplayedMnemonicIndexAt(tabIndex, index);
    }

    private static int keyCode(String plain, int index) {
        return index == -1 ? 0 : KeyEvent.getExtendedKeyCodeForChar(plain.charAt(index));
    }
}

package com.jgoodies.common.jsdl.action;

import com.jgoodies.common.swing.MnemonicUtils;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

/**
 * An action whose name and mnemonic come from a marked text, where '&amp;' marks the mnemonic.
 */
public abstract class AbstractMnemonicAction extends AbstractAction {

    /**
     * Name and mnemonic are set at once, so the action is complete before it is handed out.
     */
    protected AbstractMnemonicAction(String markedText) {
        setName(markedText);
    }


    /**
     * Sets the plain text as NAME and the marked character as mnemonic and displayed mnemonic
     * index; a {@code null} or unmarked text removes the mnemonic.
     */
    public void setName(String markedText) {
        String text = markedText == null ? null : MnemonicUtils.plainText(markedText);
        int index = markedText == null ? -1 : MnemonicUtils.mnemonicIndex(markedText);
        putValue(NAME, text);
        // The index is used as a position in the plain text. For "&Save", NAME is "Save" and the
        // key is that of 'S'.
        putValue(MNEMONIC_KEY, index == -1 ? null : KeyEvent.getExtendedKeyCodeForChar(text.charAt(index)));
        // Storing null removes the key, so a mnemonic from an earlier text doesn't linger.
        putValue(DISPLAYED_MNEMONIC_INDEX_KEY, index == -1 ? null : index);
    }

}

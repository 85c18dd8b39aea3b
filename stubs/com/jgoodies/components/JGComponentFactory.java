// Stand-in for the outside library's JGComponentFactory: a small working replacement written from its callers here.
package com.jgoodies.components;

import java.awt.Font;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLEditorKit;

import com.jgoodies.common.swing.MnemonicUtils;

/** Creates the components that the dialogs use. Texts marked "marked" may carry a mnemonic marker '&amp;'. */
public class JGComponentFactory {

    private static final JGComponentFactory CURRENT = new JGComponentFactory();

    public static JGComponentFactory getCurrent() {
        return CURRENT;
    }

    public JLabel createLabel(String markedText) {
        JLabel label = new JLabel();
        MnemonicUtils.configure(label, markedText);
        return label;
    }

    /** Returns a label with a bold font 1.25 times the size of the label font. */
    public JLabel createHeaderLabel(String markedText) {
        JLabel label = createLabel(markedText);
        Font font = label.getFont();
        label.setFont(font.deriveFont(Font.BOLD, font.getSize2D() * 1.25f));
        return label;
    }

    /**
     * Returns a read-only, non-opaque, borderless JEditorPane that wraps its lines and shows the
     * text as HTML if it starts with "&lt;html&gt;", else as plain text, in the label font and colour.
     * Its preferred height follows the width it has been given. It is not focusable.
     */
    public JTextComponent createStaticText(String text) {
        JEditorPane pane = new JEditorPane();
        boolean html = text != null && text.regionMatches(true, 0, "<html>", 0, 6);
        // A styled kit wraps plain text at word boundaries.
        pane.setEditorKit(html ? new HTMLEditorKit() : new StyledEditorKit());
        // Makes HTML content use the component's font and foreground.
        pane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        pane.setFont(UIManager.getFont("Label.font"));
        pane.setForeground(UIManager.getColor("Label.foreground"));
        pane.setText(text);
        pane.setCaretPosition(0);
        pane.setEditable(false);
        pane.setOpaque(false);
        pane.setBorder(BorderFactory.createEmptyBorder());
        pane.setMargin(new Insets(0, 0, 0, 0));
        pane.setFocusable(false);
        return pane;
    }

    /** Formats the text with the arguments via String.format, if there are any, and returns a static text for it. */
    public JTextComponent createStaticText(String format, Object... args) {
        return createStaticText(args == null || args.length == 0 ? format : String.format(format, args));
    }

    /** Returns a static text that, if the listener is non-null, reports hyperlink events to it and is focusable. */
    public JTextComponent createStaticText(String text, HyperlinkListener listener) {
        JTextComponent c = createStaticText(text);
        if (listener != null) {
            ((JEditorPane) c).addHyperlinkListener(listener);
            c.setFocusable(true);
        }
        return c;
    }

    public JTabbedPane createTabbedPane() {
        return new JTabbedPane();
    }

    public <V> JList<V> createList(List<V> elements) {
        DefaultListModel<V> model = new DefaultListModel<>();
        model.addAll(elements);
        return new JList<>(model);
    }

    public JButton createButton(String markedText) {
        JButton button = new JButton();
        MnemonicUtils.configure(button, markedText);
        return button;
    }

    public JCheckBox createCheckBox(String markedText) {
        JCheckBox box = new JCheckBox();
        MnemonicUtils.configure(box, markedText);
        return box;
    }

    public JGTextField createTextField(String text) {
        JGTextField field = new JGTextField();
        field.setText(text);
        return field;
    }

    /** Returns a text area that wraps lines at word boundaries. */
    public JGTextArea createTextArea(String text) {
        JGTextArea area = new JGTextArea();
        area.setText(text);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        return area;
    }

    /** Returns a field for java.util.Date values in the short date format, committing each valid edit. */
    public JGFormattedTextField createDateField() {
        DateFormatter formatter = new DateFormatter(DateFormat.getDateInstance(DateFormat.SHORT));
        formatter.setValueClass(Date.class);
        formatter.setCommitsOnValidEdit(true);
        JGFormattedTextField field = new JGFormattedTextField();
        field.setFormatterFactory(new DefaultFormatterFactory(formatter));
        return field;
    }
}

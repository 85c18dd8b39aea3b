// Stand-in for the outside library's JGFormattedTextField: a small working replacement written from its callers here.
package com.jgoodies.components;

import javax.swing.JFormattedTextField;

/** The formatted field type that {@link JGComponentFactory#createDateField()} returns. */
public class JGFormattedTextField extends JFormattedTextField {
}

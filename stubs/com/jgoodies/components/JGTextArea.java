// Stand-in for the outside library's JGTextArea: a small working replacement written from its callers here.
package com.jgoodies.components;

import javax.swing.JTextArea;

/** The text area type that {@link JGComponentFactory#createTextArea(String)} returns. */
public class JGTextArea extends JTextArea {
}

// Stand-in for the outside library's ValueModel: a small working replacement written from its callers here.
package com.jgoodies.binding.value;

import java.beans.PropertyChangeListener;

/** Holds a value and reports its changes as events of the property "value". */
public interface ValueModel {

    Object getValue();

    void setValue(Object newValue);

    void addValueChangeListener(PropertyChangeListener listener);

    void removeValueChangeListener(PropertyChangeListener listener);

}

// Stand-in for the outside library's ValueHolder: a small working replacement written from its callers here.
package com.jgoodies.binding.value;

import java.beans.PropertyChangeListener;

import com.jgoodies.common.bean.Bean;

/** A plain ValueModel; no event is fired if old and new value are equal and not null. */
public class ValueHolder extends Bean implements ValueModel {

    private Object value;

    public ValueHolder() {
        this(null);
    }

    public ValueHolder(Object initialValue) {
        this.value = initialValue;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object newValue) {
        Object oldValue = value;
        value = newValue;
        firePropertyChange("value", oldValue, newValue);
    }

    @Override
    public void addValueChangeListener(PropertyChangeListener listener) {
        addPropertyChangeListener("value", listener);
    }

    @Override
    public void removeValueChangeListener(PropertyChangeListener listener) {
        removePropertyChangeListener("value", listener);
    }

}

// Stand-in for the outside library's BeanAdapter: a small working replacement written from its callers here.
package com.jgoodies.binding.beans;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Method;

import com.jgoodies.binding.value.ValueModel;

/**
 * Adapts the bean held by a bean channel. If it observes changes, it listens to the current bean
 * (through the bean's public add/removePropertyChangeListener(PropertyChangeListener)), moves its
 * listener when the channel's bean changes, and forwards the bean's events unchanged to the bean
 * property change listeners.
 */
public class BeanAdapter<B> {

    private final ValueModel beanChannel;
    private final boolean observeChanges;
    private final PropertyChangeSupport beanListeners = new PropertyChangeSupport(this);
    private final PropertyChangeListener forwarder = beanListeners::firePropertyChange;
    private Object observedBean;

    public BeanAdapter(ValueModel beanChannel, boolean observeChanges) {
        this.beanChannel = beanChannel;
        this.observeChanges = observeChanges;
        if (observeChanges) {
            beanChannel.addValueChangeListener(evt -> observe(beanChannel.getValue()));
            observe(beanChannel.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    public B getBean() {
        return (B) beanChannel.getValue();
    }

    public void addBeanPropertyChangeListener(PropertyChangeListener listener) {
        beanListeners.addPropertyChangeListener(listener);
    }

    private synchronized void observe(Object bean) {
        if (observedBean != null) {
            invoke(observedBean, "removePropertyChangeListener");
        }
        observedBean = null;
        if (bean != null) {
            invoke(bean, "addPropertyChangeListener");
            observedBean = bean;
        }
    }

    private void invoke(Object bean, String methodName) {
        try {
            Method method = bean.getClass().getMethod(methodName, PropertyChangeListener.class);
            method.trySetAccessible(); // public method of a non-public class
            method.invoke(bean, forwarder);
        } catch (ReflectiveOperationException e) {
            // For a bean without these methods the library's BeanAdapter throws
            // PropertyUnboundException; this stub throws IllegalArgumentException.
            throw new IllegalArgumentException("Cannot call " + methodName + " on the bean "
                    + bean.getClass().getName() + '.', e);
        }
    }

}

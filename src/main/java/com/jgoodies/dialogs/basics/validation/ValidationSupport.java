/*
 * Validates a bean held in a value model whenever one of its properties changes, and publishes
 * each result through a validation result model. Property changes from the BeanAdapter go to a
 * delayed handler, which after the delay calls validateInBackground; that starts a SwingWorker
 * whose done() stores the result on the event dispatch thread. validateImmediately stops a pending
 * delayed call, cancels a running worker and validates on the caller's thread. Both validate
 * methods synchronize on this object and share the validationWorker field, which holds at most one
 * worker at a time.
 */
package com.jgoodies.dialogs.basics.validation;

import com.jgoodies.binding.beans.BeanAdapter;
import com.jgoodies.binding.beans.DelayedPropertyChangeHandler;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.common.base.Preconditions;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.ValidationResultModel;
import com.jgoodies.validation.Validator;
import com.jgoodies.validation.util.DefaultValidationResultModel;

import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public final class ValidationSupport<T> {

    /**
     * Default wait in milliseconds between a property change and the background validation it
     * triggers; the two-argument constructor uses it.
     */
    private static final int    DEFAULT_DELAY_MS = 200;

    private static final Logger LOGGER           = Logger.getLogger(ValidationSupport.class.getName());

    private final BeanAdapter<T>             beanAdapter;
    private final Validator<T>               validator;
    private final DelayedPropertyChangeHandler delayedValidationHandler;
    private final ValidationResultModel      validationResultModel;
    /**
     * Guarded by this object's lock in the validate methods, but cleared in done() on the event
     * dispatch thread without that lock, and only by the worker it still holds.
     */
    private SwingWorker<ValidationResult, Object> validationWorker;

    public ValidationSupport(ValueModel beanChannel, Validator<T> validator) {
        this(beanChannel, validator, DEFAULT_DELAY_MS);
    }

    /**
     * Both arguments are checked for null before any listener is registered, so a failed check
     * leaves nothing attached to the bean channel. The adapter's only listener here is the delayed
     * handler, which calls onDelayedPropertyChange after delay ms.
     */
    public ValidationSupport(ValueModel beanChannel, Validator<T> validator, int delay) {
        this.validator        = Preconditions.checkNotNull(validator, "The %s must not be null.", "validator");
        Preconditions.checkNotNull(beanChannel, "The %s must not be null.", "bean channel");
        this.beanAdapter      = new BeanAdapter<>(beanChannel, true);
        this.validationResultModel = new DefaultValidationResultModel();
        this.delayedValidationHandler =
            new DelayedPropertyChangeHandler(this::onDelayedPropertyChange, delay, true);
        this.beanAdapter.addBeanPropertyChangeListener(delayedValidationHandler);
    }


    public Validator<T> getValidator() {
        return validator;
    }


    public ValidationResultModel getValidationResultModel() {
        return validationResultModel;
    }


    /**
     * Returns the result computed on the calling thread. Stopping the delayed handler first keeps
     * a pending change from starting a worker right afterwards, and cancelling the current worker
     * keeps its done() from replacing this result. The result model is written only on the event
     * dispatch thread; from any other thread the write is queued, so for a short time the returned
     * result can be newer than the model.
     */
    public synchronized ValidationResult validateImmediately() {
        delayedValidationHandler.stop();
        if (validationWorker != null) {
            validationWorker.cancel(true);
        }
        LOGGER.log(Level.FINER, "Validating in foreground");
        ValidationResult result = getValidator().validate(getBean());
        if (EventQueue.isDispatchThread()) {
            validationResultModel.setResult(result);
        } else {
            EventQueue.invokeLater(() -> validationResultModel.setResult(result));
        }
        return result;
    }


    /**
     * The running worker is cancelled before the new one is stored, so only the latest worker sets
     * a result; cancelled workers skip setResult in done().
     */
    public synchronized void validateInBackground() {
        if (validationWorker != null) {
            validationWorker.cancel(true);
        }
        validationWorker = new ValidationWorker();
        validationWorker.execute();
    }



    /**
     * Unchecked cast: the adapter's bean is taken to be of type T.
     */
    private T getBean() {
        return (T) beanAdapter.getBean();
    }


    private void onDelayedPropertyChange(PropertyChangeEvent evt) {
        validateInBackground();
    }



    /**
     * doInBackground runs off the event dispatch thread, and done() runs on it, as SwingWorker
     * guarantees.
     */
    private final class ValidationWorker extends SwingWorker<ValidationResult, Object> {

        @Override
        protected ValidationResult doInBackground() throws Exception {
            LOGGER.log(Level.FINER, "Validating in background");
            return getValidator().validate(getBean());
        }

        @Override
        protected void done() {
            // A cancelled worker writes no result, so an older validation can't overwrite a newer
            // one.
            if (isCancelled()) {
                // A newer worker may be stored by now; it must stay reachable for cancelling.
                if (validationWorker == this) {
                    validationWorker = null;
                }
                return;
            }
            try {
                // get() doesn't wait here because done() runs after doInBackground has finished; a
                // validator exception arrives as ExecutionException, is only logged, and leaves
                // the previous result in the model.
                getValidationResultModel().setResult(get());
            } catch (InterruptedException e) {
                LOGGER.log(Level.FINEST, "ValidationWorker interrupted", e);
            } catch (ExecutionException e) {
                LOGGER.log(Level.INFO, "ValidationWorker execution failed", e);
            }
            // Clears the field only if no newer worker has replaced this one in the meantime.
            if (validationWorker == this) {
                validationWorker = null;
            }
        }
    }
}

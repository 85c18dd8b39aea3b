/*
 * Tests ValidationSupport, which validates a bean held in a ValueHolder. The first test checks
 * that a property change leads to a validation run off the event thread, only after the given
 * delay, and that its result is published to the result model. It also checks that
 * validateImmediately runs on the event thread and drops the run still pending from a change. The
 * second test blocks two background runs and checks that their stale results cannot replace a
 * later immediate result.
 */
package com.jgoodies.dialogs.basics.validation;

import static com.jgoodies.dialogs.DialogDriver.onEdt;
import static com.jgoodies.dialogs.DialogDriver.runOnEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.common.bean.Bean;
import com.jgoodies.validation.ValidationResult;

import java.awt.EventQueue;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class ValidationSupportTest {

    /**
     * A bean whose setter fires a name change event; the first test relies on that event to start
     * delayed validation.
     */
    public static final class Person extends Bean {
        private String name = "Al";

        public String getName() {
            return name;
        }

        public void setName(String newName) {
            String oldName = name;
            name = newName;
            firePropertyChange("name", oldName, newName);
        }
    }

    @Test
    void validatesChangesAfterTheDelayInTheBackgroundAndImmediatelyOnDemand() throws Exception {
        Person person = new Person();
        List<Boolean> ranOnEdt = new CopyOnWriteArrayList<>();
        // On each run, records whether it ran on the event thread, so the number and thread of
        // runs can be checked.
        ValidationSupport<Person> support = new ValidationSupport<>(new ValueHolder(person), p -> {
            ranOnEdt.add(EventQueue.isDispatchThread());
            ValidationResult result = new ValidationResult();
            if (p.getName().isBlank()) {
                result.addError("Name is missing");
            }
            return result;
        }, 300);
        CompletableFuture<ValidationResult> published = new CompletableFuture<>();
        // Completes with the first published result; complete ignores any later calls.
        support.getValidationResultModel().addPropertyChangeListener(
                evt -> published.complete((ValidationResult) evt.getNewValue()));

        runOnEdt(() -> person.setName(""));
        // Checked right after the change returns, well inside the 300 ms delay.
        assertTrue(ranOnEdt.isEmpty(), "not before the delay");
        ValidationResult background = published.get(5, TimeUnit.SECONDS);
        assertTrue(background.hasErrors());
        // Exactly one run so far, and it did not run on the event thread.
        assertEquals(List.of(false), ranOnEdt);
        assertSame(background, onEdt(() -> support.getValidationResultModel().getResult()));

        // The change and the immediate validation happen in one event-thread task, so the change
        // has already scheduled a delayed run when validateImmediately is called.
        ValidationResult immediate = onEdt(() -> {
            person.setName("Bob");
            ValidationResult r = support.validateImmediately();
            assertSame(r, support.getValidationResultModel().getResult());
            return r;
        });
        assertFalse(immediate.hasErrors());
        assertEquals(List.of(false, true), ranOnEdt);
        // Sleeps past the 300 ms delay; if the delayed run from setting Bob were still due, a
        // third entry would appear.
        Thread.sleep(500);
        assertEquals(2, ranOnEdt.size(), "the pending delayed run was dropped");
    }

    @Test
    void aWorkerReplacedOffTheEventThreadCannotOverwriteALaterResult() throws Exception {
        // Held at 1, so the first two runs spin until countDown.
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger runs = new AtomicInteger();
        ValidationSupport<Person> support = new ValidationSupport<>(new ValueHolder(new Person()), p -> {
            ValidationResult result = new ValidationResult();
            // Runs one and two report Outdated and block; from the third run on, the result is
            // empty.
            if (runs.incrementAndGet() <= 2) {
                result.addError("Outdated");
                while (release.getCount() > 0) {
                    Thread.onSpinWait();
                }
            }
            return result;
        });
        support.validateInBackground();
        // Waits until the first worker is inside the validator before replacing it.
        while (runs.get() < 1) {
            Thread.onSpinWait();
        }
        support.validateInBackground();
        while (runs.get() < 2) {
            Thread.onSpinWait();
        }
        // Extra time for both workers to be parked in the spin loop.
        Thread.sleep(200);
        // The third run, on the event thread, gives no errors.
        assertFalse(onEdt(support::validateImmediately).hasErrors());
        release.countDown();
        // Both blocked workers now finish with Outdated, and the 500 ms give them time to try to
        // publish.
        Thread.sleep(500);
        // The model still holds the later, error-free result.
        assertFalse(onEdt(() -> support.getValidationResultModel().getResult()).hasErrors());
    }

}

package com.jgoodies.dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

/**
 * Drives dialogs in tests: starts a call that shows a modal dialog on the event dispatch
 * thread, waits for the dialog, finds and presses its components and waits for the result.
 */
public final class DialogDriver {

    /**
     * Bounds both the wait for a dialog and the wait for a result: 10,000 ms, that is 10 seconds.
     */
    private static final long TIMEOUT_MILLIS = 10_000;

    private DialogDriver() {
    }


    /**
     * Starts the call on the event dispatch thread, where it may show a modal dialog.
     */
    public static <T> Future<T> start(Callable<T> call) {
        CompletableFuture<T> future = new CompletableFuture<>();
        // invokeLater rather than invokeAndWait, because a modal dialog blocks the call until it
        // closes. The test thread must stay free to drive the dialog.
        EventQueue.invokeLater(() -> {
            try {
                future.complete(call.call());
            } catch (Throwable t) {
                future.completeExceptionally(t);
            }
        });
        return future;
    }


    /**
     * Waits for the call's result, after the dialog has been closed.
     */
    public static <T> T result(Future<T> future) throws Exception {
        // A call that is still running after 10 seconds ends in a TimeoutException. A failed call
        // ends in an ExecutionException carrying the call's exception.
        return future.get(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    }


    /**
     * Waits until a dialog is showing and returns the one opened last.
     */
    public static JDialog awaitDialog() throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        // Polls every 50 ms until the deadline.
        while (System.currentTimeMillis() < end) {
            JDialog dialog = onEdt(() -> {
                JDialog last = null;
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        // Later entries in the window list overwrite earlier ones.
                        last = (JDialog) window;
                    }
                }
                return last;
            });
            if (dialog != null) {
                return dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No dialog is showing.");
    }


    /**
     * Returns the first component of the given type in the container's tree that matches.
     */
    public static <C extends Component> C find(Container root, Class<C> type, Predicate<? super C> condition)
            throws Exception {
        // The search is depth first and checks the root itself before its children.
        C found = onEdt(() -> search(root, type, condition));
        if (found == null) {
            throw new AssertionError("No matching " + type.getSimpleName() + " found.");
        }
        return found;
    }


    /**
     * Returns the button or check box with the given text.
     */
    public static <B extends AbstractButton> B button(Container root, Class<B> type, String text) throws Exception {
        // The text must match exactly.
        return find(root, type, b -> text.equals(b.getText()));
    }


    public static void click(AbstractButton button) throws Exception {
        // doClick runs the listeners synchronously. A listener that shows a modal dialog keeps
        // this call from returning until that dialog closes.
        runOnEdt(() -> button.doClick());
    }


    public static void runOnEdt(Runnable runnable) throws Exception {
        onEdt(() -> {
            runnable.run();
            return null;
        });
    }


    public static <T> T onEdt(Callable<T> call) throws Exception {
        // Runs directly on the event dispatch thread, where invokeAndWait would throw.
        if (EventQueue.isDispatchThread()) {
            return call.call();
        }
        Object[] result = new Object[1];
        try {
            EventQueue.invokeAndWait(() -> {
                try {
                    result[0] = call.call();
                } catch (Exception e) {
                    // Runnable cannot throw checked exceptions, so they arrive wrapped in an
                    // IllegalStateException.
                    throw new IllegalStateException(e);
                }
            });
        } catch (InvocationTargetException e) {
            // An Error cause is not an Exception, so the InvocationTargetException itself is
            // thrown.
            throw (Exception) (e.getCause() instanceof Exception ? e.getCause() : e);
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }


    private static <C extends Component> C search(Component c, Class<C> type, Predicate<? super C> condition) {
        if (type.isInstance(c) && condition.test(type.cast(c))) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                C found = search(child, type, condition);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}

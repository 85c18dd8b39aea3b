/*
 * Shows a task dialog with OK and Cancel buttons and a verification check box. It then prints
 * whether that dialog was cancelled and whether the box was ticked. Last, it shows a single-line
 * input dialog and prints the text typed into it.
 */
package example;

import com.jgoodies.dialogs.basics.InputPaneBuilder;
import com.jgoodies.dialogs.core.CommandValue;
import com.jgoodies.dialogs.core.pane.task.TaskPane;
import com.jgoodies.dialogs.core.pane.task.TaskPaneBuilder;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

/**
 * Shows a task dialog and an input dialog as a caller of the library does,
 * and prints what the user chose and typed.
 */
public final class TaskDialogExample {

    private TaskDialogExample() {
    }


    public static void main(String[] args) throws InterruptedException, InvocationTargetException {
        // invokeAndWait blocks main until run returns, so both dialogs are built and shown on the
        // event dispatch thread.
        EventQueue.invokeAndWait(TaskDialogExample::run);
    }


    private static void run() {
        TaskPaneBuilder builder = new TaskPaneBuilder()
                .title("Example")
                .mainInstructionText("Delete the old backup files?")
                .contentText("The files can't be restored once they are deleted.")
                .verificationText("&Don't ask me again")
                .commitCommands(CommandValue.OK, CommandValue.CANCEL);
        // The built pane is kept so its cancel flag and check box state can be read once
        // showDialog returns.
        TaskPane pane = builder.build();
        builder.showDialog();
        System.out.println("Task dialog cancelled: " + pane.isCancelled());
        System.out.println("Check box ticked: " + pane.isVerificationSelected());

        // As in the verification text above, the & marks the mnemonic character of the
        // instruction.
        String name = new InputPaneBuilder()
                .title("Example")
                .mainInstructionText("Enter your &name:")
                .showSingleLineTextInputDialog("");
        System.out.println("Typed: " + name);
    }

}

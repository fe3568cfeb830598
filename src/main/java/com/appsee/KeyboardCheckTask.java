/*
 * A task that asks the shared KeyboardMonitor to check whether the keyboard is visible.
 */
package com.appsee;

public class KeyboardCheckTask implements ThrowingTask {
    public final SessionController owner;

    public KeyboardCheckTask(SessionController o) {
        owner = o;
    }

    @Override
    public void execute() throws Exception {
        KeyboardMonitor.getInstance().checkKeyboardVisibility();
    }
}

package com.appsee;

public class KeyboardCheckTask implements ThrowingTask {
    public final CrashSender owner;

    public KeyboardCheckTask(CrashSender o) {
        owner = o;
    }

    @Override
    public void execute() throws Exception {
        KeyboardMonitor.getInstance().checkKeyboardVisibility();
    }
}

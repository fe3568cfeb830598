package com.appsee;

public final class FlushTask2 implements ThrowingTask {
    public final CrashReport controller;

    public FlushTask2(CrashReport controller) {
        this.controller = controller;
    }

    @Override public void execute() throws Exception {
        CrashHandler.reportNow(controller);
    }
}

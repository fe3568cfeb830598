package com.appsee;

import java.util.List;

public class FlushTask implements ThrowingTask {
    public final CrashSender owner;

    public FlushTask(CrashSender o) {
        owner = o;
    }

    @Override
    public void execute() throws Exception {
        Logger2.logMessage(1, CaptureController.decodeString(""));
        List<TouchWatcher> watchers = ViewRootMonitor.getInstance().getRoots();
        if (watchers != null && !watchers.isEmpty()) {
            for (TouchWatcher w: watchers) {
                w.installTouchHook();
            }
            ScreenWatcher.getInstance().analyzeScreen();
        }
    }
}

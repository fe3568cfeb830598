package com.appsee;

import java.util.List;

public class FlushTask implements ThrowingTask {
    public final SessionController owner;

    public FlushTask(SessionController o) {
        owner = o;
    }

    @Override
    public void execute() throws Exception {
        Logger2.logMessage(1, AppIconLoader.decodeString(""));
        List<ActivityListener> watchers = ViewRootMonitor.getInstance().getRoots();
        if (watchers != null && !watchers.isEmpty()) {
            for (ActivityListener w: watchers) {
                w.installTouchHook();
            }
            ScreenWatcher.getInstance().analyzeScreen();
        }
    }
}

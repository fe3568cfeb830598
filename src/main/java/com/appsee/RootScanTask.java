/*
 * Logs at debug level, installs the touch hook on every root that ViewRootMonitor lists, then has
 * ScreenWatcher analyze the current screen.
 */
package com.appsee;

import java.util.List;

public class RootScanTask implements ThrowingTask {
    public final SessionController owner;

    public RootScanTask(SessionController o) {
        owner = o;
    }

    @Override
    public void execute() throws Exception {
        Logger2.logMessage(1, AppIconLoader.decodeString(""));
        List<ActivityListener> watchers = ViewRootMonitor.getInstance().getRoots();
        // With no roots, whether null or empty, neither hooks nor screen analysis run.
        if (watchers != null && !watchers.isEmpty()) {
            for (ActivityListener w: watchers) {
                w.installTouchHook();
            }
            ScreenWatcher.getInstance().analyzeScreen();
        }
    }
}

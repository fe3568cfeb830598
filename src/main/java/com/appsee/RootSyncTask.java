/*
 * Syncs ViewRootMonitor's roots under its lock while its focus monitor runs, and logs any failure
 * instead of rethrowing it.
 */
package com.appsee;

public class RootSyncTask implements ThrowingTask {
    public final ViewRootMonitor session;

    public RootSyncTask(ViewRootMonitor session) {

        this.session = session;
    }

    @Override
    public void execute() throws Exception {
        try {
            ViewRootMonitor.getFocusMonitor(session).start();
            synchronized (ViewRootMonitor.getLock(session)) {
                ViewRootMonitor.syncRootsStatic(session);
            }
        } catch (Exception ex) {
            Logger.logException(ex, NameValueList.unscramble(""));
        }
        finally {
            // Runs on every path, so the focus monitor is stopped and the collected views are
            // cleared even after an error.
            ViewRootMonitor.getFocusMonitor(session).stop();
            ViewRootMonitor.getViews(session).clear();
        }
    }
}

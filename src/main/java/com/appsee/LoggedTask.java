/*
 * Adapts a ThrowingTask to Runnable, logging any exception together with the tag instead of
 * letting it escape run.
 */
package com.appsee;

public final class LoggedTask implements Runnable {
    public final ThrowingTask task;
    public final String tag;

    public LoggedTask(ThrowingTask task, String tag) {
        this.task = task;
        this.tag = tag;
    }

    @Override public void run() {
        try {
            this.task.execute();
        } catch (Exception e) {
            Logger.logError(e, TouchDetector.unmask(""), tag);
        }
    }
}

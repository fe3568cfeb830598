package com.appsee;

public class DeferredRunnable implements Runnable {
    public final Session task;

    public DeferredRunnable(Session deferredSession) {
        this.task = deferredSession;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.task.process();
    }
}

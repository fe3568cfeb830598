package com.appsee;

public class DeferredRunnable implements Runnable {
    public final SessionController task;

    public DeferredRunnable(SessionController deferredSession) {
        this.task = deferredSession;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.task.process();
    }
}

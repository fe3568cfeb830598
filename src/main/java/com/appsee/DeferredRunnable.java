package com.appsee;

public class DeferredRunnable implements Runnable {
    public final CrashSender task;

    public DeferredRunnable(CrashSender deferredSession) {
        this.task = deferredSession;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.task.process();
    }
}

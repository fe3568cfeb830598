package com.appsee;

public final class SyncedCallback implements ThrowingTask {
    public final SessionEndingSource callback;

    public SyncedCallback(SessionEndingSource l) {
        this.callback = l;
    }

    @Override
    public void execute() {
        synchronized (TaskDispatcher.getDispatchLock()) {
            TaskDispatcher.notifyListeners(this.callback);
        }
    }
}

package com.appsee;

public final class SyncedCallback implements ThrowingTask {
    public final ListenerNotification callback;

    public SyncedCallback(ListenerNotification l) {
        this.callback = l;
    }

    @Override
    public void execute() {
        synchronized (TaskDispatcher.getDispatchLock()) {
            TaskDispatcher.notifyListeners(this.callback);
        }
    }
}

/*
 * Delivers one notification to the listeners through TaskDispatcher while holding the dispatcher's
 * lock, so it is serialized with other code that takes that lock.
 */
package com.appsee;

public final class NotifyListenersTask implements ThrowingTask {
    public final ListenerNotification notification;

    public NotifyListenersTask(ListenerNotification notification) {
        this.notification = notification;
    }

    @Override
    public void execute() {
        synchronized (TaskDispatcher.getDispatchLock()) {
            TaskDispatcher.notifyListeners(this.notification);
        }
    }
}

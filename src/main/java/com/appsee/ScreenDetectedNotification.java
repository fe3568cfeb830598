package com.appsee;

public class ScreenDetectedNotification implements ListenerNotification {

    public final ScreenTracker owner;
    public final AppseeScreenDetectedInfo info;

    public ScreenDetectedNotification(ScreenTracker owner, AppseeScreenDetectedInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void dispatch(AppseeListener listener) {
        listener.onAppseeScreenDetected(info);
    }
}

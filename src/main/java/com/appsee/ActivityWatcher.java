/*
 * The resume, pause, stop and destroy callbacks each wrap a task that carries this watcher and
 * hand it to TaskDispatcher.runTask; the create, start and save-state callbacks do nothing.
 * Posting also sets a flag, read through getEventSeen, which records that at least one of those
 * four events has arrived.
 */
package com.appsee;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// Hands the activity lifecycle on to the session-ending manager
public class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
    public final Uploader owner;
    private boolean eventSeen = false;

    /**
     * The second argument is ignored.
     */
    public ActivityWatcher(Uploader owner, Object unused) {
        this.owner = owner;
    }

    public boolean getEventSeen() {
        return eventSeen;
    }

    /**
     * The flag is set before the task is handed off, so it stays set even if runTask throws.
     */
    private void post(ThrowingTask task) {
        eventSeen = true;
        TaskDispatcher.runTask(task);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        post(new ActivityCallback(this, activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        post(new ActivityPauseTask(this));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        post(new ActivityStopTask(this, activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        post(new ActivityConfigTask(this, activity));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

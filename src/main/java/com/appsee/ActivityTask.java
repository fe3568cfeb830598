/*
 * Wraps one activity with its instrumentation as a deferred task; running it tells the session
 * manager that this activity has become visible.
 */
package com.appsee;

import android.app.Activity;

public class ActivityTask implements ThrowingTask {
    public final ActivityInstrumentation controller;
    public final Activity activity;

    public ActivityTask(ActivityInstrumentation activityInstrumentation, Activity activity) {
        this.controller = activityInstrumentation;
        this.activity = activity;
    }

    @Override // com.appsee.ThrowingTask
    public void execute() throws Exception {
        this.controller.sessionManager.onActivityVisibility(this.activity, true);
    }
}

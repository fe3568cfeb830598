package com.appsee;

import android.app.Activity;

public class ActivityConfigTask implements ThrowingTask {

	public final ActivityLifecycleListener listener;
    public final Activity activity;

    public ActivityConfigTask(ActivityLifecycleListener listener, Activity activity) {

        this.listener = listener;
        this.activity = activity;
    }

    @Override
	public void execute() throws Exception {
		ActivityTracker.updateActivityOf(listener.owner,activity,false,activity.isChangingConfigurations());
		ActivityTracker.removeActivityOf(listener.owner,activity);
	}
}

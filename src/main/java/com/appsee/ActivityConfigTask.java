/*
 * Runs when an activity is being torn down: tells Uploader about the activity for the watcher's
 * owner, passing whether it is changing configuration, then removes it from that owner.
 */
package com.appsee;

import android.app.Activity;

public class ActivityConfigTask implements ThrowingTask {

	public final ActivityWatcher listener;
    public final Activity activity;

    public ActivityConfigTask(ActivityWatcher listener, Activity activity) {

        this.listener = listener;
        this.activity = activity;
    }

    @Override
	public void execute() throws Exception {
		Uploader.updateActivityOf(listener.owner,activity,false,activity.isChangingConfigurations());
		Uploader.removeActivityOf(listener.owner,activity);
	}
}

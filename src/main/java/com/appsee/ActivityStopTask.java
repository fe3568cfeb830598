/*
 * Deferred task that calls the uploader's activity update for one activity, passing the watcher's
 * owner, a false flag, and whether the activity is being recreated for a configuration change.
 */
package com.appsee;

import android.app.Activity;

public class ActivityStopTask implements ThrowingTask {
	public final ActivityWatcher owner;
	public final Activity activity;

	public ActivityStopTask(final ActivityWatcher owner, final Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void execute() throws Exception {
		Uploader.updateActivityOf(owner.owner, activity, false, activity.isChangingConfigurations());
	}
}

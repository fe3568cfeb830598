/*
 * Task that, when executed, reports its activity as visible by calling
 * onActivityVisibility(activity, true) on the watcher's owner.
 */
package com.appsee;

import android.app.Activity;

public class ActivityCallback implements ThrowingTask
{
	public final ActivityWatcher owner;
	public final Activity activity;

	public ActivityCallback(ActivityWatcher owner, Activity activity)
	{
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void execute() throws Exception
	{
		owner.owner.onActivityVisibility(activity, true);
	}
}

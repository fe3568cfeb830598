/*
 * Deferred task that, when run, reports an activity to the uploader through its owner's session
 * manager.
 */
package com.appsee;

import android.annotation.TargetApi;
import android.app.Activity;

public class ActivityStateTask implements ThrowingTask
{
	public final ActivityInstrumentation owner;
	public final Activity activity;
	
	public ActivityStateTask(ActivityInstrumentation owner, Activity activity)
	{
		this.owner = owner;
		this.activity = activity;
	}
	
	@TargetApi(11)
	@Override
	public void execute() throws Exception 
	{
		// True only while the activity is being destroyed so it can be recreated after a
		// configuration change, such as a rotation. The API 11 annotation covers this call.
		boolean isRotating = activity.isChangingConfigurations();
		Uploader.updateActivityOf(owner.sessionManager, activity, false, isRotating);
	}
}

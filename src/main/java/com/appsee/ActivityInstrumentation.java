/*
 * Forwards activity lifecycle callbacks by overriding Instrumentation. Each callback posts a task
 * through TaskDispatcher, and the platform's own handling runs afterwards. Destroy also hands the
 * activity and the shared Uploader to removeActivityOf.
 */
package com.appsee;

import android.app.Activity;
import android.app.Instrumentation;

public class ActivityInstrumentation extends Instrumentation
{
	public final Uploader sessionManager;
	
	public ActivityInstrumentation(Uploader _sessionManager)
	{
		sessionManager = _sessionManager;
	}
	
	/**
	 * Stop and destroy share this path: both post an ActivityStateTask bound to this
	 * instrumentation and the activity.
	 */
	private void postActivityEvent(final Activity activity) {
		TaskDispatcher.runTask(new ActivityStateTask(this, activity));
	}
	
	@Override
	public void callActivityOnDestroy(Activity activity)
	{
		postActivityEvent(activity);
		Uploader.removeActivityOf(sessionManager, activity);
		super.callActivityOnDestroy(activity);
	}
	
	@Override
	public void callActivityOnPause(Activity activity)
	{
		// Pause posts a FinishSessionTask that carries only this instrumentation, not the
		// activity.
		TaskDispatcher.runTask(new FinishSessionTask(this));
		super.callActivityOnPause(activity);
	}

	@Override
	public void callActivityOnResume(Activity activity) {
		TaskDispatcher.runTask(new ActivityTask(this, activity));
		super.callActivityOnResume(activity);
	}

	@Override
	public void callActivityOnStop(Activity activity) {
		postActivityEvent(activity);
		super.callActivityOnStop(activity);
	}
}

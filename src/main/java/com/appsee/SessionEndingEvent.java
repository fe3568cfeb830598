package com.appsee;

public class SessionEndingEvent implements SessionEndingSource
{
	public final ForegroundTracker sessionManager;
	public final AppseeSessionEndingInfo info;
	
	public SessionEndingEvent(ForegroundTracker sessionManager, AppseeSessionEndingInfo info)
	{
		this.sessionManager = sessionManager;
		this.info = info;
	}
	
	@Override
	public void dispatch(AppseeListener listener) {
		listener.onAppseeSessionEnding(info);
	}
}

package com.appsee;

public class SessionEndingEvent implements ListenerNotification
{
	public final Uploader sessionManager;
	public final AppseeSessionEndingInfo info;
	
	public SessionEndingEvent(Uploader sessionManager, AppseeSessionEndingInfo info)
	{
		this.sessionManager = sessionManager;
		this.info = info;
	}
	
	@Override
	public void dispatch(AppseeListener listener) {
		listener.onAppseeSessionEnding(info);
	}
}

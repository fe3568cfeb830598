/*
 * A notification that passes its session-ending info to a listener's onAppseeSessionEnding.
 * Dispatch passes on only the info.
 */
package com.appsee;

public class SessionEndingEvent implements ListenerNotification
{
	public final Uploader uploader;
	public final AppseeSessionEndingInfo info;
	
	public SessionEndingEvent(Uploader uploader, AppseeSessionEndingInfo info)
	{
		this.uploader = uploader;
		this.info = info;
	}
	
	@Override
	public void dispatch(AppseeListener listener) {
		listener.onAppseeSessionEnding(info);
	}
}

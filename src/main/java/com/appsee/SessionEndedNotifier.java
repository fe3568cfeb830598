/*
 * Notification passed to listeners to report that a session has ended, carrying the id of the
 * previous session.
 */
package com.appsee;

public class SessionEndedNotifier implements ListenerNotification
{
	public final SessionController owner;
	public final String prevSessionId;
	
	public SessionEndedNotifier(SessionController owner, String prevSessionId)
	{
		this.owner = owner;
		this.prevSessionId = prevSessionId;
	}
	
	@Override
	public void dispatch(AppseeListener listener) 
	{
		listener.onAppseeSessionEnded(new AppseeSessionEndedInfo(prevSessionId));
	}
}

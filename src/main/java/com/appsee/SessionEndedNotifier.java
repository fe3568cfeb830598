package com.appsee;

public class SessionEndedNotifier implements SessionEndingSource
{
	public final Session owner;
	public final String prevSessionId;
	
	public SessionEndedNotifier(Session owner, String prevSessionId)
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

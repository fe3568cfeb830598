package com.appsee;

public class SessionStartingEvent implements ListenerNotification
{
	public final AppseeSessionStartingInfo info;
	public final SessionController session;



	public SessionStartingEvent( SessionController session, AppseeSessionStartingInfo info )
	{
		this.session = session;
		this.info = info;
	}



	@Override
	public void dispatch( AppseeListener listener )
	{
		listener.onAppseeSessionStarting( info );
	}

}

package com.appsee;

public class SessionStartingEvent implements SessionEndingSource
{
	public final AppseeSessionStartingInfo info;
	public final Session session;



	public SessionStartingEvent( Session session, AppseeSessionStartingInfo info )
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

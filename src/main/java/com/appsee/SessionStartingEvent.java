/*
 * Delivers session-start information to a listener: dispatch forwards only the stored info to
 * onAppseeSessionStarting.
 */
package com.appsee;

public class SessionStartingEvent implements ListenerNotification
{
	public final AppseeSessionStartingInfo info;
	public final SessionController controller;



	public SessionStartingEvent( SessionController controller, AppseeSessionStartingInfo info )
	{
		this.controller = controller;
		this.info = info;
	}



	@Override
	public void dispatch( AppseeListener listener )
	{
		// Any exception the listener throws propagates out of dispatch.
		listener.onAppseeSessionStarting( info );
	}

}

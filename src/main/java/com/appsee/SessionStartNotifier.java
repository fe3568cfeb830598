/*
 * Notification that, when dispatched to a listener, reports a session start with the session id
 * and screen-recording setting read from the Settings singleton at dispatch time.
 */
package com.appsee;

public class SessionStartNotifier implements ListenerNotification {

	public final SessionController controller;

	public SessionStartNotifier(final SessionController controller) {
		this.controller = controller;
	}

	@Override
	public void dispatch( final AppseeListener listener) {
		listener.onAppseeSessionStarted( new AppseeSessionStartedInfo(Settings.getInstance().getSessionId(),
																					 Settings.getInstance().isScreenRecordingEnabled()));

	}
}

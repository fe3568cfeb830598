package com.appsee;

public class SessionStartNotifier implements ListenerNotification {

	public final SessionController state;

	public SessionStartNotifier(final SessionController state) {
		this.state = state;
	}

	@Override
	public void dispatch( final AppseeListener listener) {
		listener.onAppseeSessionStarted( new AppseeSessionStartedInfo(Settings.getInstance().getSessionId(),
																					 Settings.getInstance().isScreenRecordingEnabled()));

	}
}

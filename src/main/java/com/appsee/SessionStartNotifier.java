package com.appsee;

public class SessionStartNotifier implements SessionEndingSource {

	public final CrashSender state;

	public SessionStartNotifier(final CrashSender state) {
		this.state = state;
	}

	@Override
	public void dispatch( final AppseeListener listener) {
		listener.onAppseeSessionStarted( new AppseeSessionStartedInfo(Settings.getInstance().getSessionId(),
																					 Settings.getInstance().isScreenRecordingEnabled()));

	}
}

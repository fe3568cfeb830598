package com.appsee;

/**
 * Interface for Appsee actions that can be listened to
 */
public interface AppseeListener {
	void onAppseeSessionStarting(AppseeSessionStartingInfo info);
	void onAppseeSessionStarted(AppseeSessionStartedInfo info);
	void onAppseeScreenDetected(AppseeScreenDetectedInfo info);
	void onAppseeSessionEnding(AppseeSessionEndingInfo info);
	void onAppseeSessionEnded(AppseeSessionEndedInfo info);
}

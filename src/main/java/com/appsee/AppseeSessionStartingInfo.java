package com.appsee;

/**
 * This class keeps information about Appsee session that is going to start
 */
public class AppseeSessionStartingInfo {

	public AppseeSessionStartingInfo(boolean shouldStartSession) {
		this.shouldStartSession = shouldStartSession;
	}

	private boolean shouldStartSession = true;

	/**
	 * Sets whether this session should start
	 */
	public void setShouldStartSession(boolean shouldStartSession) {
		this.shouldStartSession = shouldStartSession;
	}
	
	/**
	 * Returns whether this session should start
	 */
	public boolean shouldStartSession() {
		return shouldStartSession;
	}

}

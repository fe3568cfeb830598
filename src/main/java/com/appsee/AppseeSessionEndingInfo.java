package com.appsee;

/**
 * This class keeps information about Appsee session that is being ended by Appsee
 */
public class AppseeSessionEndingInfo {

	public AppseeSessionEndingInfo(String sessionId, boolean shouldEndSession) {
		this.sessionId = sessionId;
		setShouldEndSession(shouldEndSession);
	}

	private String sessionId;
	private boolean shouldEndSession = true;

	/**
	 * Returns session identifier
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Sets whether this session should end
	 */
	public void setShouldEndSession(boolean shouldEndSession) {
		this.shouldEndSession = shouldEndSession;
	}

	/**
	 * Gets whether this session should end
	 */
	public boolean shouldEndSession() {
		return shouldEndSession;
	}

}

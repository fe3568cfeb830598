package com.appsee;

/**
 * This class keeps information about Appsee session that has ended
 */
public class AppseeSessionEndedInfo {

	public AppseeSessionEndedInfo(String sessionId) {
		this.sessionId = sessionId;
	}

	private String sessionId;

	/**
	 * Returns session identifier
	 */
	public String getSessionId() {
		return sessionId;
	}

}

package com.appsee;

/**
 * This class keeps information about Appsee session that has begun
 */
public class AppseeSessionStartedInfo {

	public AppseeSessionStartedInfo(String sId, boolean isVideo) {
		sessionId = sId;
		videoRecorded = isVideo;
	}

	private String sessionId;
	private boolean videoRecorded;

	/**
	 * Gets the session identifier
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Gets whether video is getting recorded for this session
	 */
	public boolean isVideoRecorded() {
		return videoRecorded;
	}

}

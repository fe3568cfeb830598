package com.appsee;

/**
 * This class keeps information about a screen Appsee detected; a listener may rename it, or
 * drop it by setting an empty name
 */
public class AppseeScreenDetectedInfo {

	public AppseeScreenDetectedInfo(String screenName) {
		this.screenName = screenName;
	}

	private String screenName;

	/**
	 * Returns the screen name
	 */
	public String getScreenName() {
		return screenName;
	}

	/**
	 * Sets the screen name
	 */
	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

}

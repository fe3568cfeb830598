/*
 * Receives keyboard state changes, either plain or with an extra remote flag.
 */
package com.appsee;

public interface KeyboardStateListener {

	void onStateChanged(boolean active);
	
	void onStateChangedDetailed(boolean active, boolean remote);
	
}

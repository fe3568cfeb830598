package com.appsee;

public interface StateListener {

	void onStateChanged(boolean active);
	
	void onStateChangedDetailed(boolean active, boolean remote);
	
}

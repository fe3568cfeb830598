package com.appsee;

import android.view.MotionEvent;

// Told by PinchRotateDetector of a two-finger rotation (its angle in degrees) or pinch (the change of the fingers' distance in dp)
public interface PinchRotateListener
{
	void recordRotation( float angle, short[] pointerIds, MotionEvent event );

	void recordPinch( int distance, short[] pointerIds, MotionEvent event );
}

package com.appsee;

import android.view.MotionEvent;

public interface TouchEventListener
{
	void recordScroll( float x, short[] t, MotionEvent event );

	void recordKeyEvent( int motionType, short[] t, MotionEvent event );
}

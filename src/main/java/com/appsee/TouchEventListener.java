package com.appsee;

import android.view.MotionEvent;

public interface TouchEventListener
{
	void onTouch( float x, short[] t, MotionEvent event );

	void onTouch( int motionType, short[] t, MotionEvent event );
}

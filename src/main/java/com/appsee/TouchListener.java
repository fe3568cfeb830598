package com.appsee;

import android.view.MotionEvent;

public interface TouchListener
{
	void onTouch( MotionEvent event );
}

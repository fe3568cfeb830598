/*
 * Callback contract for receiving touch MotionEvents to record.
 */
package com.appsee;

import android.view.MotionEvent;

public interface TouchListener
{
	void recordTouch( MotionEvent event );
}

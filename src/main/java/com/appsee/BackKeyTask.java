/*
 * Task queued for every key event the window wrapper sees. When run, it records a back action only
 * on the back key's press-down, so the key-up of the same press is not counted a second time.
 */
package com.appsee;

import android.view.KeyEvent;

public class BackKeyTask implements ThrowingTask
{
	public final WindowCallbackWrapper owner;
	public final KeyEvent event;
	
	public BackKeyTask(WindowCallbackWrapper owner, KeyEvent event)
	{
		this.owner = owner;
		this.event = event;
	}
	
	@Override
	public void execute() throws Exception 
	{
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())
		{
			InteractionTracker.getInstance().recordEvent(ActionType.BACK, null, null, null);
		}
	}
}

package com.appsee;

import android.view.KeyEvent;

public class BackKeyTask implements Task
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
			EventSender.getInstance().recordKeyEvent(ActionType.BACK, null, null, null);
		}
	}
}

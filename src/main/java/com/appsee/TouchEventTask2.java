package com.appsee;

import android.view.MotionEvent;
import android.view.View;

public class TouchEventTask2 implements ThrowingTask
{
	public final ViewTouchDelegate owner;
	public final MotionEvent event;

	public TouchEventTask2(ViewTouchDelegate owner, MotionEvent event)
	{
		this.owner = owner;
		this.event = event;
	}

	@Override
	public void execute() throws Exception
	{
		final int actionMasked = event.getActionMasked();

		switch (actionMasked)
		{
		case MotionEvent.ACTION_DOWN:
		{
			final View view = ViewTouchDelegate.getViewRef(owner).get();
			if (view != null)
			{
				ActivityListener.forwardTouchEventToView(owner.owner, event, view);
				GestureTracker.getInstance().recordGesture(GestureType.DOWN, event, null, view);
			}
		}
			break;
		}
	}
}

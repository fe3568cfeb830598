package com.appsee;

import android.view.MotionEvent;
import android.view.View;

// A touch down that reached a view's touch delegate: dispatched at that view and recorded as a tap
public class ViewTouchDownTask implements ThrowingTask
{
	public final ViewTouchDelegate owner;
	public final MotionEvent event;

	public ViewTouchDownTask(ViewTouchDelegate owner, MotionEvent event)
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

package com.appsee;

import android.view.MotionEvent;

public class TouchEventTask implements ThrowingTask {
	public final WindowTouchListener owner;
	public final MotionEvent event;

	public TouchEventTask(final WindowTouchListener owner, final MotionEvent event) {
		this.owner = owner;
		this.event = event;
	}

	@Override
	public void execute() throws Exception {
		ActivityListener.forwardTouchEvent(owner.root, event);
	}
}

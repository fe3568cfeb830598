package com.appsee;

import android.view.MotionEvent;

// Hands a touch on a popup window to the touch tracking of its root
public class PopupTouchTask implements ThrowingTask {
	public final WindowTouchListener owner;
	public final MotionEvent event;

	public PopupTouchTask(final WindowTouchListener owner, final MotionEvent event) {
		this.owner = owner;
		this.event = event;
	}

	@Override
	public void execute() throws Exception {
		ActivityListener.forwardTouchEvent(owner.root, event);
	}
}

package com.appsee;

import android.view.MotionEvent;

// A touch up the window did not handle: the tap it ended is marked as not user-initiated
public class UnhandledTouchUpTask implements ThrowingTask {

	public final WindowCallbackWrapper owner;
    public final boolean handled;

    public UnhandledTouchUpTask(WindowCallbackWrapper owner, boolean handled, MotionEvent event) {

        this.owner = owner;
        this.handled = handled;
        this.event = event;
    }

    public final MotionEvent event;

    @Override
	public void execute() throws Exception {
    	if (!handled && (event.getActionMasked() == MotionEvent.ACTION_UP))
    		GestureTracker.getInstance().cancelLastEvent(event);
	}
}

package com.appsee;

import android.view.MotionEvent;

public class TouchEventTask3 implements ThrowingTask {

	public final WindowCallbackWrapper owner;
    public final boolean afterLog;

    public TouchEventTask3(WindowCallbackWrapper owner, boolean afterLog, MotionEvent event) {

        this.owner = owner;
        this.afterLog = afterLog;
        this.event = event;
    }

    public final MotionEvent event;

    @Override
	public void execute() throws Exception {
    	if (!afterLog && (event.getActionMasked() == MotionEvent.ACTION_UP))
    		GestureTracker.getInstance().cancelLastEvent(event);
	}
}

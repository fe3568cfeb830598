package com.appsee;

import android.view.MotionEvent;

public class TouchDispatchTask implements ThrowingTask {

    public final WindowCallbackWrapper owner;
    public final MotionEvent event;

    public TouchDispatchTask(WindowCallbackWrapper owner, MotionEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void execute() throws Exception {
        ActivityListener.forwardTouchEvent(owner.host, event);
    }
}

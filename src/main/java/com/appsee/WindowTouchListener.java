package com.appsee;

import android.view.MotionEvent;
import android.view.View;

// Touch interceptor of a popup window: reports the touch, then passes it on to the popup's own interceptor
public class WindowTouchListener implements View.OnTouchListener {
    public final ActivityListener root;

    public WindowTouchListener(ActivityListener root, Object unused) {
        this.root = root;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TaskDispatcher.runTask(new PopupTouchTask(this, event));
        View.OnTouchListener original = ActivityListener.getTouchListener(root);
        return original != null && original.onTouch(v, event);
    }
}

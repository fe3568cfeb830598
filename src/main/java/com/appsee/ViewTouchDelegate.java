/*
 * Observes touches on a view without replacing its handling. Each event is first passed to a
 * ViewTouchDownTask through TaskDispatcher, then forwarded to the delegate the view had when this
 * one was built.
 */
package com.appsee;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.lang.ref.WeakReference;

public class ViewTouchDelegate extends TouchDelegate {
    public final ActivityListener owner;
    private TouchDelegate originalDelegate;
    private WeakReference<View> viewRef;

    public ViewTouchDelegate(ActivityListener owner, View target) {
        // With a null target, the owner's view is used; viewRef and originalDelegate stay null, so
        // onTouchEvent then returns false.
        super(new Rect(), target == null ? owner.getView() : target);
        this.owner = owner;
        if (target == null) {
            return;
        }
        this.viewRef = new WeakReference<View>(target);
        this.originalDelegate = target.getTouchDelegate();
    }

    public static WeakReference<View> getViewRef(ViewTouchDelegate local) {
        return local.viewRef;
    }

    // Reports the touch, then passes it on to the view's original delegate
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TaskDispatcher.runTask(new ViewTouchDownTask(this, event));
        TouchDelegate delegate = originalDelegate;
        if (delegate != null) {
            return delegate.onTouchEvent(event);
        } else {
            return false;
        }
    }
}

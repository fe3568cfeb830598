/*
 * Turns raw touch input into recorded gestures while a session is active. handleTouch feeds each
 * MotionEvent to three detectors, each built with this class as its listener, and every recording
 * callback funnels into the four-argument recordGesture. That method looks up the event's pointer
 * ids, takes the time span of matching TouchTracker records, resolves a target view for taps and
 * appends a TouchEvent to pendingEvents. The pending list is emptied by clearEvents or
 * drainEvents(true). viewRef must be set by handleTouch before the detector reports a single tap.
 */
package com.appsee;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TabWidget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GestureTracker implements PinchRotateListener,GestureDetector.OnGestureListener,TouchListener{
    private static GestureTracker instance;

    /**
     * Gestures recorded but not yet drained, in arrival order; every access except
     * drainEvents(false) locks on this list.
     */
    private List<TouchEvent> pendingEvents = new ArrayList<>();
    /**
     * Created on the first handleTouch call, because it needs the application context.
     */
    private GestureDetector gestureDetector;
    private PinchRotateDetector pinchRotateDetector = new PinchRotateDetector(this);
    private TouchDetector touchDetector = new TouchDetector(this);
    /**
     * Root view of the current touch; set in handleTouch and read once by onSingleTapUp, which
     * then drops it.
     */
    private WeakReference<View> viewRef;

    private GestureTracker() {}

    @Override
    public void recordTouch(MotionEvent event) {
        // No pointer ids are passed, so recordGesture looks them up from TouchTracker by the
        // event's hashCode.
        recordGesture(GestureType.TOUCH,event);
    }

    /**
     * Demotes the newest pending event to non-user-initiated only if it is a TAP created from this
     * same MotionEvent, matched by hashCode; any other last event, or an empty list, is left as
     * is.
     */
    public void cancelLastEvent(MotionEvent e) {
        synchronized (pendingEvents) {
            TouchEvent last = pendingEvents.isEmpty() ? null : pendingEvents.get(pendingEvents.size() - 1);
            if (last != null && last.getType() == GestureType.TAP && last.getEventHash() == e.hashCode() ) {
                last.setUserInitiated(false);
            }
        }
    }
    /**
     * True only when the root's ActivityListener asks for callback wrapping and the first shown
     * AbsListView in the window cannot scroll; with no list or no wrapping the answer is false.
     */
    private boolean isInScrollableList(View rootView) throws Exception {
        View applicationRoot = rootView.getRootView();
        ActivityListener w = ViewRootMonitor.getInstance().findRoot(applicationRoot);
        if (w != null && w.shouldWrapCallback()) {
            // Now check if there is any list view in hierarchy
            AbsListView topList = ViewUtils.firstShownView(ViewUtils.findViewsOfClass(applicationRoot, AbsListView.class));
            return topList != null && !ViewUtils.canScroll(topList);
        }
        return false;
    }


    /**
     * Chooses the view whose screen bounds become the event bounds. As called from recordGesture,
     * the second argument is the touched view and the third is its clickable ancestor.
     */
    private void resolveTarget(TouchEvent event, View clickedX, View clickedView, View clickedUp) {
        if (!Settings.getInstance().isTargetTrackingEnabled()) {
            return;
        }
        try{
            // The list check uses the first view argument, the one the finger landed on.
            boolean inList = isInScrollableList(clickedX);
            View nav;

            if (!ViewUtils.isNavigable(clickedView) && !inList) {
                // Save up/scrollable view as target. If no up view, use down view as target
                if (clickedView instanceof TabWidget) {
                    nav = ViewUtils.findChildContaining((ViewGroup)clickedView,clickedX);
                } else if(!ViewUtils.isInKind(ViewKind.SCROLLABLE,clickedView)) {
                    nav = ViewUtils.findScrollableAncestor(clickedX);
                    if (nav == null) {
                        nav = (clickedUp != null) ? clickedUp : clickedX;
                    }
                } else {
                    // A target that is itself of the scrollable kind is used as is.
                    nav = clickedView;
                }
            }else {
                if (inList && clickedView instanceof AbsListView) { // Find clicked child if in list scroll only
                    // Inside a list, the tapped row is the list's child that contains the touched
                    // view.
                    nav = ViewUtils.findChildContaining((ViewGroup) clickedView, clickedX);
                } else {
                    nav = clickedView;
                }
            }
            // Add touch event bounds
            event.setBounds(ViewUtils.rotateRect(ViewUtils.getScreenBounds(nav)));
            Logger2.logFormatted(1,AppIconLoader.decodeString(""),ViewUtils.describeView(nav));
        }catch(Exception ce) {
            // Any failure in lookup or bounds computation is swallowed and leaves the event
            // without bounds, so the tap is still recorded.
            event.setBounds((Rect)null);
        }
    }

    /**
     * Classifies the fling by its dominant axis and sign, e.g. dx = -120 and dy = 30 give
     * SWIPE_LEFT. A tie in magnitude goes to the vertical branch, so a zero move records SWIPE_UP.
     * Velocities are ignored, and false reports the fling as not handled.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
        float yOffset = e2.getY() - e1.getY();
        float xOffset = e2.getX() - e1.getX();

        if (Math.abs(xOffset) > Math.abs(yOffset)) {
            if (xOffset > 0) {
                recordGesture(GestureType.SWIPE_RIGHT, e2);
            } else {
                recordGesture(GestureType.SWIPE_LEFT,e2);
            }
        } else {
            if (yOffset > 0) {
                recordGesture(GestureType.SWIPE_DOWN,e2);
            } else {
                recordGesture(GestureType.SWIPE_UP,e2);
            }
        }
        return false;
    }

    /**
     * Resolves the tapped view from the root stored by handleTouch, then drops the reference so a
     * later tap cannot reuse a stale root.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        View captureView = ViewUtils.findViewAtEvent(event,viewRef.get());
        viewRef = null; // Release weak ref to view
        recordGesture(GestureType.TAP,event,null,captureView);
        return false;
    }

    /**
     * This and the following callbacks record nothing; returning false reports them as not
     * handled.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }
    @Override
    public void onLongPress(MotionEvent motionEvent) {}
    @Override
    public void onShowPress(MotionEvent motionEvent) {}
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * Lazily created shared instance; synchronized so concurrent first calls get the same object.
     */
    public static synchronized GestureTracker getInstance() {
        if (instance == null) {
            instance = new GestureTracker();
        }
        return instance;
    }

    /**
     * Convenience overloads that pass no view and, in the two-argument form, no pointer ids.
     */
    private void recordGesture(GestureType et,MotionEvent e,short[] ids) {
        recordGesture(et,e,ids,null);
    }
    private void recordGesture(GestureType et,MotionEvent e) {
        recordGesture(et,e,null);
    }
    /**
     * Records nothing while the session is inactive, or when no pointer ids are given or found for
     * the event. The time span is the earliest and latest timestamp among TouchTracker records
     * whose pointer id is in the set. For example, ids {3} with records at 100, 140 and 120 give
     * start 100 and end 140. With no matching record the gesture is dropped.
     */
    public void recordGesture(GestureType et,MotionEvent e,short[] ids,View touchedView) {
        if (!SessionManager.getInstance().isActive()) { // Check is not stopped
            return;
        }
         TouchEvent evt;
        ids = (ids == null || ids.length == 0) ? TouchTracker.getInstance().getEventPointers(e.hashCode()) : ids;
        if (ids != null && ids.length != 0) {
            // Create event with unset times
            evt = new TouchEvent(et,true,ids,-1,-1,null,e != null ? e.hashCode() : 0);
            // Check for event ids to compute event bounds
            synchronized (TouchTracker.getInstance().getEvents()) {
                // The scan holds the monitor of the list TouchTracker returns, so writers that
                // lock the same list cannot change it mid-iteration.
                List<EventRecord> toScan = TouchTracker.getInstance().getEvents();
                List<Short> evtIds = evt.getTargetIds();
                if (evtIds != null) {
                    short code;
                    for (EventRecord ev : toScan) {
                        code = ev.getPointerId();
                        if (evtIds.contains(code)) {
                            // -1 marks an unset time, so the first matching record sets both start
                            // and end.
                            if (evt.getStartTime() == -1 || ev.getTimestamp() < evt.getStartTime()) {
                                evt.setStartTime(ev.getTimestamp());
                            }
                            if (evt.getEndTime() == -1 || ev.getTimestamp() > evt.getEndTime()) {
                                evt.setEndTime(ev.getTimestamp());
                            }
                        }
                    }
                }
            }
            if (evt.getStartTime() != -1 && evt.getEndTime() != -1) { //At least one
                View clickedX, clickedView, clickedUp;
                //Clear target ids when target tracking is disabled
                if (!Settings.getInstance().isTargetTrackingEnabled()) {
                    // The ids have already served for timing above; clearing them keeps them out
                    // of the serialized event only.
                    evt.clearTargetIds();
                }
                // Process tap event
                if (et == GestureType.TAP) {
                    // Failures in view lookup or logging are only logged, and the tap still
                    // reaches the pending list below.
                    try {
                        Set<LogFlag> viewsToLog = Settings.getInstance().getFlags();
                        clickedX = ViewUtils.findClickableAncestor(touchedView);
                        clickedView = touchedView;
                        clickedUp = ViewUtils.findClickableUp(touchedView);
                        // Argument order is touched view, clickable ancestor, then clickable-up
                        // view.
                        resolveTarget(evt, clickedView, clickedX, clickedUp);
                        if (viewsToLog.contains(LogFlag.VIEW_TREE) || viewsToLog.contains(LogFlag.ROOT_TREE)) {
                            Logger2.logFormatted(1,Logger.decodeXor(""),ViewUtils.describeView(clickedView));
                            Logger2.logFormatted(1,AppIconLoader.decodeString(""),ViewUtils.describeView(clickedX));
                            ViewUtils.logViewTree(clickedView.getRootView(),viewsToLog.contains(LogFlag.VIEW_TREE),viewsToLog.contains(LogFlag.ROOT_TREE));
                        }
                        //Record touch event for interaction tracker
                        InteractionTracker.getInstance().recordTouch(clickedX, clickedView, evt,e);
                        //If tap not on clickable target, mark as non-user initiated
                        if (!Settings.getInstance().isClickableOnly() && clickedUp == null) {
                            // Applies only when the clickable-only setting is off; with it on,
                            // every tap keeps its user-initiated flag.
                            evt.setUserInitiated(false);
                        }
                    } catch (Exception x) {
                        Logger.logException(x,Logger.decodeXor(""));
                    }
                }

                // Skip a swipe with the same times as the previous pointer event
                synchronized (pendingEvents) {
                    TouchEvent last = pendingEvents.isEmpty() ? null : pendingEvents.get(pendingEvents.size() - 1);
                    // A swipe is dropped when the newest pending event is a POINTER_DOWN or
                    // POINTER_UP with exactly the same start and end. For example, a pinch
                    // spanning 100 to 140 followed by a fling spanning 100 to 140 keeps only the
                    // pinch.
                    if (last != null && last.isTap() && evt.isScrollType() && last.getStartTime() == evt.getStartTime()
                            && last.getEndTime() == evt.getEndTime()) {
                        // Same gesture already recorded
                    }else {
                        // Appending at the end keeps the list's last element the most recent,
                        // which both cancelLastEvent and the check above read.
                        pendingEvents.add(evt);
                        Logger2.logFormatted(1, AppIconLoader.decodeString(""), et.toString(), evt.getStartTime(), evt.getEndTime());
                    }
                }
            }
        }
    }

    public void clearEvents() {
        synchronized (pendingEvents) {
            pendingEvents.clear();
        }
    }

    /**
     * Handles one MotionEvent and does nothing when gesture tracking is disabled. The root is
     * stored first because GestureDetector calls onSingleTapUp and onFling from inside
     * onTouchEvent. The three detectors see each event in a fixed order. On ACTION_UP, the
     * clickable ancestor of the view under the finger goes to InteractionTracker.recordSeekBar.
     */
    public void handleTouch(MotionEvent e, View r) throws Exception {
        if (!Settings.getInstance().isGestureTrackingEnabled()) {
            return;
        }
        this.viewRef = new WeakReference<View>(r);
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(AppContextHolder.getContext(),this);
        }
        pinchRotateDetector.onTouchEvent(e);
        gestureDetector.onTouchEvent(e);
        touchDetector.onTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            View clickedX = ViewUtils.findViewAtEvent(e,r);
            View seekBar = ViewUtils.findClickableAncestor(clickedX);
            InteractionTracker.getInstance().recordSeekBar(seekBar);
        }
    }

    /**
     * With clear true, returns a snapshot and empties the pending list under its lock in one step.
     * With false, it returns the live list itself without copying or locking, so later additions
     * appear in it.
     */
    public List<TouchEvent> drainEvents(boolean clear) {
        List<TouchEvent> retVal = pendingEvents;
        if (clear) {
            synchronized (pendingEvents) {
                retVal = new ArrayList<>(pendingEvents);
                pendingEvents.clear();
            }
        }
        return retVal;
    }

    @Override
    public void recordRotation(float angle,short[] ptrIds,MotionEvent evt) {
        // A rotation is recorded as SCROLL, and the angle is not kept.
        recordGesture(GestureType.SCROLL,evt,ptrIds);
    }

    @Override
    public void recordPinch(int distance,short[] ptrIds,MotionEvent evt) {
        // A non-negative distance records POINTER_DOWN and a negative one POINTER_UP; distance 0,
        // for example, gives POINTER_DOWN. The distance itself is not kept.
        recordGesture(distance >= 0 ? GestureType.POINTER_DOWN : GestureType.POINTER_UP,evt,ptrIds);
    }
}

/*
 * A singleton that turns MotionEvents into EventRecords. Each touch gets a fresh id, and
 * view-relative coordinates become rotated screen coordinates. Closely spaced MOVE records are
 * dropped. For each event it also stores the array of mapped pointer ids, keyed by the event's
 * hashCode, before passing the event to GestureTracker. Callers take the collected records with
 * drainEvents or discard them with clearEvents.
 */
package com.appsee;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouchTracker {

	private static TouchTracker instance;
	/**
	 * Incremented on every DOWN, so each touch gets an id not used before in this tracker.
	 */
	private short pointerCounter = 0;
	/**
	 * Indexed by MotionEvent pointer id. Ids of 10 or more are never mapped, and entries never
	 * assigned stay 0.
	 */
	private short[] pointerMap = new short[10]; //Support up to 10 multi touch pointers, should be enough! 
	private List<EventRecord> events = new ArrayList<EventRecord>();
    /**
     * Keyed by MotionEvent.hashCode, and guarded by synchronizing on the map.
     */
    private final Map<Integer, short[]> multiTouchEvents = new HashMap<Integer, short[]>();
    private final int TOUCH_EVENT_MIN_GAP = 120; // ms
    private final int RECENT_TOUCH_WINDOW = 500; // ms

    /**
     * For example, with the counter at 4, a DOWN for pointer 1 sets pointerMap[1] to 5 and returns
     * 5. An out-of-range pointer returns -1 without using up a number.
     */
    private short getNextPointerId(int motionEventPointerId) {
        if (motionEventPointerId < pointerMap.length) {
            ++pointerCounter;
            pointerMap[motionEventPointerId] = pointerCounter;
            return pointerCounter;
        }
        return -1;
    }
    
    private TouchTracker() { }

    public synchronized static TouchTracker getInstance() {
        if (instance == null) {
            instance = new TouchTracker();
        }
        return instance;
    }
	
    /**
     * Returns the live list. Other methods lock on this same list object.
     */
    public List<EventRecord> getEvents() {
        return events;
    }

    /**
     * With autoClear false, it returns the live list untouched. With true, it copies and clears
     * under the list's lock, so no record is lost or returned twice, and it also empties the
     * pointer map.
     */
    public List<EventRecord> drainEvents(boolean autoClear) {
        List<EventRecord> existing = events;
        if (autoClear) {
            synchronized (events) {
            	existing = new ArrayList<EventRecord>(events);
            	events.clear();
            }
            synchronized (multiTouchEvents) {
                multiTouchEvents.clear();
            }
        }			
        return existing;
    }
    
    public void clearEvents() {
        synchronized (events) {
            events.clear();
        }
        synchronized (multiTouchEvents) {
            multiTouchEvents.clear();
        }
    }
    
    /**
     * Returns 0 for a pointer that never went down and -1 beyond the map.
     */
    public short getPointerId(int motionEventPointerId) {
        return motionEventPointerId < pointerMap.length? pointerMap[motionEventPointerId]:-1;
    }

    private void recordEvent(short pointerId, short rawX, short rawY, EventKind kind, View view) throws Exception {

        // Nothing is recorded outside an active session or while the session time is -1.
        if (!SessionManager.getInstance().isActive()) {
            return;
        }
        if (SessionManager.getInstance().getSessionTime() == -1) {
            return;
        }

        if (kind == EventKind.DOWN || kind == EventKind.UP) {
            ViewRootMonitor.getInstance().cancelUpdates();
        }

        Rect screenBounds = ViewUtils.getScreenBounds(view);
        // Adds the view's screen offset to turn view-relative coordinates into screen coordinates
        // before rotation. The log below prints the unrotated values.
        short globalX = (short)(rawX + screenBounds.left);
        short globalY = (short)(rawY + screenBounds.top);
        Point coordRotated = ViewUtils.rotatePoint(new Point(globalX, globalY));

        // Touches are dropped while the screen recorder is running but paused.
        if (ScreenRecorder.getInstance().isRunning() && ScreenRecorder.getInstance().isPaused()) {
            Logger2.logMessage(1, AppIconLoader.decodeString(""));
            return;
        }

        EventRecord eventRecord = new EventRecord(
            pointerId, (short)coordRotated.x, (short)coordRotated.y,
            SessionManager.getInstance().getSessionTime(), kind,
            KeyboardMonitor.getInstance().isKeyboardShown()
        );

        synchronized (events) {
            if (kind == EventKind.MOVE) {

                EventRecord lastEvent = null;

                int size = events.isEmpty() ? -1 : events.size();
                if (size > -1) {
                    lastEvent = events.get(size - 1);
                }
                
                // A MOVE arriving under 120 ms after the list's last record, when that record is
                // also a MOVE, is dropped whatever its pointer. With the last MOVE at 1000, one at
                // 1100 is dropped and one at 1130 is kept.
                if (lastEvent != null && lastEvent.getKind() == EventKind.MOVE) {
                    if (eventRecord.getTimestamp() - lastEvent.getTimestamp() < TOUCH_EVENT_MIN_GAP) {
                        return;
                    }
                }
            }

            Logger2.logFormatted(
                1, TimestampedRect.unscramble(""),
                pointerId, globalX, globalY
            );

            events.add(eventRecord);
        }
    }

    public void onTouchEvent(MotionEvent event, View view) throws Exception {

    	EventKind kind = EventKind.MOVE;

    	// These are the coordinates of the action index, used for DOWN and UP. MOVE reads each
    	// pointer's own coordinates instead.
    	int touchX = (int)(event.getX(event.getActionIndex()));
    	int touchY = (int)(event.getY(event.getActionIndex()));

    	short mappedId = -1;
    	
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            	kind = EventKind.DOWN;
                mappedId = getNextPointerId(event.getPointerId(event.getActionIndex()));
                break;

            case MotionEvent.ACTION_MOVE:
                short[] allPointerIds = new short[event.getPointerCount()];
                for (int i = 0; i < event.getPointerCount(); ++i) {
                    allPointerIds[i] = getPointerId(event.getPointerId(i));
                    mappedId = allPointerIds[i];
                    // Skips pointers with no mapping (0) or out of range (-1). The stored array
                    // still keeps those entries.
                    if (allPointerIds[i] > 0) {
                    	touchX = (int)(event.getX(i));
                    	touchY = (int)(event.getY(i));
                    	this.recordEvent((short)allPointerIds[i], (short)touchX, (short)touchY, kind, view);
                    }
                }
                storeEventPointers(event, allPointerIds, view);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                kind = EventKind.UP;
                // UP reuses the id assigned at DOWN; the map entry is overwritten only by the next
                // DOWN of that pointer.
                mappedId = getPointerId(event.getPointerId(event.getActionIndex()));
                break;
        }

        // Other actions, such as cancel, leave kind as MOVE and mappedId as -1, so nothing is
        // recorded or stored for them.
        if (kind != EventKind.MOVE && mappedId > 0) {
        	this.recordEvent((short)mappedId, (short)touchX, (short)touchY, kind, view);
        	storeEventPointers(event, new short[] { mappedId }, view);
        }
    }

    /**
     * The ids are stored before GestureTracker runs, so a lookup by this event's hash during that
     * call finds them.
     */
    private void storeEventPointers(MotionEvent event, short[] ids, View view) throws Exception {
        synchronized (multiTouchEvents) {
            multiTouchEvents.put(event.hashCode(), ids);
        }
        GestureTracker.getInstance().handleTouch(event, view);
    }

    public short[] getEventPointers(int motionEventHash) {
        return multiTouchEvents.containsKey(motionEventHash) ? multiTouchEvents.get(motionEventHash) : null;
    }

    /**
     * True only when the last record is a MOVE within 500 ms of the current session time. With the
     * last record at 2000, a session time of 2400 gives true and 2600 gives false.
     */
    public boolean isLastTapRecent() {
        synchronized (events) {
            if (events.isEmpty()) return false;
            EventRecord lastEvent = events.get(events.size() - 1);
            return lastEvent != null
                && lastEvent.getKind() == EventKind.MOVE
                && SessionManager.getInstance().getSessionTime() - lastEvent.getTimestamp() <= RECENT_TOUCH_WINDOW;
        }
    }
    
}

/*
 * Holds one recorded gesture: its type, time span, optional screen bounds, covered pointer ids,
 * source MotionEvent hash and user-initiated flag. getJson serializes it, writing the type by
 * ordinal and the bounds as origin plus size. GestureTracker creates events with times of -1,
 * meaning unset, and fills them in afterwards.
 */
package com.appsee;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TouchEvent implements JsonSource {
    private long startTime;
    private long endTime;
    private GestureType type;
    private Rect bounds;
    private int eventHash;
    private boolean userInitiated;

    private List<Short> targetIds;



    /**
     * Ids are copied into a list only when at least one is given; null or empty input leaves
     * targetIds null.
     */
    public TouchEvent(GestureType type,boolean isUserInitiated,short[] targetIds,long startTime,long endTime,Rect bounds,int eventHash) {
        this.type = type;
        this.userInitiated = isUserInitiated;
        this.startTime = startTime;
        this.endTime = endTime;
        setBounds(bounds);
        this.eventHash = eventHash;
        if (targetIds != null && targetIds.length > 0) {
            this.targetIds = new ArrayList<Short>(targetIds.length);
            for (short s : targetIds) {
                this.targetIds.add(s);
            }
        }
    }

    /**
     * Converts edges to left, top, width and height, e.g. Rect(10, 20, 110, 70) becomes 10, 20,
     * 100, 50; returns null when there are no bounds.
     */
    private JSONObject boundsJson() throws JSONException {
        JSONObject evalObj = null;
        if (bounds != null) {
            evalObj = new JSONObject();
            evalObj.put(ViewMasker.unscramble(""),bounds.left);
            evalObj.put(Debouncer.unscrambleText(""),bounds.top);
            evalObj.put(ViewMasker.unscramble(""),(bounds.right - bounds.left));
            evalObj.put(Debouncer.unscrambleText(""),(bounds.bottom - bounds.top));
        }
        return evalObj;
    }

    @Override
    public JSONObject getJson() throws JSONException {
        JSONObject obj = new JSONObject();
        // Ordinal encoding means reordering GestureType changes the numbers written here.
        obj.put(ViewMasker.unscramble(""),this.type.ordinal());
        obj.put(Debouncer.unscrambleText(""),userInitiated ? 1: 0);
        obj.put(ViewMasker.unscramble(""),startTime);
        obj.put(Debouncer.unscrambleText(""),endTime);
        if (targetIds != null && !targetIds.isEmpty()) {
            obj.put(ViewMasker.unscramble(""), new JSONArray(targetIds));
        }
        // org.json removes a key put with null, so events without bounds omit this entry.
        obj.put(Debouncer.unscrambleText(""),boundsJson());
        return obj;
    }

    public void setType(GestureType type) {
        this.type = type;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public Rect getBounds() {
        return this.bounds;
    }

    public void setBounds(Rect bounds) {
        // Stores a copy so later changes to the caller's Rect do not alter this event.
        this.bounds = bounds != null ? new Rect(bounds) : null;
    }

    public int getEventHash() {
        return eventHash;
    }

    public void setEventHash(int eventHash) {
        this.eventHash = eventHash;
    }

    public List<Short> getTargetIds() {
        return targetIds;
    }

    public void clearTargetIds() {
        this.targetIds = null;
    }

    public GestureType getType() {
        return type;
    }

    public boolean isTap() {
        // True only for POINTER_DOWN and POINTER_UP, the types recordPinch produces;
        // GestureTracker uses it to drop a swipe with identical times.
        return type == GestureType.POINTER_DOWN || type == GestureType.POINTER_UP;
    }

    public boolean isUserInitiated() {
        return userInitiated;
    }

    public void setUserInitiated(boolean userInitiated) {
        this.userInitiated = userInitiated;
    }

    public boolean isScrollType() {
        // The four swipe types that onFling produces.
        return type == GestureType.SWIPE_DOWN || type == GestureType.SWIPE_LEFT || type == GestureType.SWIPE_RIGHT || type == GestureType.SWIPE_UP;
    }
}

package com.appsee;

import android.view.MotionEvent;

import java.util.HashMap;

public class TouchDetector
{

    public int tapSlop = 30;

    public short holdDurationMs = 1500;

    private HashMap<Integer, PointEvent> touchDownPoints = new HashMap<Integer, PointEvent>();
    private TouchListener listener;

    public TouchDetector(TouchListener l)
    {
        listener = l;
    }

    private void recordDown(int idx, float x, float y, long ts)
    {
        touchDownPoints.put(idx, new PointEvent(this, x, y, ts));
    }

    private void checkTap(int idx, float x, float y, long ts, MotionEvent event)
    {
        PointEvent pt = touchDownPoints.get(idx);
        if (listener != null &&
                DeviceInfo.pixelsToDp(Math.abs(x - pt.x)) < tapSlop &&
                DeviceInfo.pixelsToDp(Math.abs(y - pt.y)) < tapSlop &&
                ts - pt.timestamp >= holdDurationMs)
        {

            listener.recordTouch(event);
        }
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        int actionIndex = event.getActionIndex();
        int id = event.getPointerId(actionIndex);
        int action = event.getActionMasked();

        switch (action)
        {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                recordDown(id, event.getX(actionIndex), event.getY(actionIndex), event.getEventTime());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                checkTap(id, event.getX(actionIndex), event.getY(actionIndex), event.getEventTime(), event);
                break;
        }

        return false;
    }

    // Unmasks a string by XOR-ing its characters from the end with two alternating keys.
    public static String unmask(String maskedString) {
        char[] result = new char[maskedString.length()];

        for (int i = result.length - 1; i >= 0; ) {
            result[i] = (char) (maskedString.charAt(i) ^ 98);
            i--;
            if (i >= 0) {
                result[i] = (char) (maskedString.charAt(i) ^ 54);
                i--;
            } else {
                return new String(result);
            }
        }
        return new String(result);
    }
}

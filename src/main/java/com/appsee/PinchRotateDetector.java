/*
 * Tracks the first two pointers of a touch gesture and records where they start when the second
 * finger goes down and where they end when either one lifts. On the final ACTION_UP it computes
 * the rotation between the start and end pointer vectors and the change in their distance. It
 * reports a rotation above 30 degrees and a distance change above 40 dp to the listener; both can
 * fire for one gesture.
 */
package com.appsee;

import android.view.MotionEvent;

public class PinchRotateDetector {

	/**
	 * Sentinel meaning no pointer is tracked in that slot.
	 */
	private static final int INVALID_POINTER = -1;
	
    private int primaryPointerId;
    private int secondaryPointerId;
    
	private float firstX, firstY, secondX, secondY;
    private float startFirstX, startFirstY, startSecondX, startSecondY;
    private PinchRotateListener listener;
    /**
     * Holds the TouchTracker ids of the two tracked pointers, captured when one lifts and passed
     * to the listener.
     */
    private short[] pointerSlots;
	/**
	 * Set when a tracked pointer lifts and cleared on ACTION_DOWN. ACTION_UP reports only when it
	 * is set.
	 */
	private boolean gestureEnded;

    public PinchRotateDetector (PinchRotateListener listener) {
        this.listener = listener;
        primaryPointerId = secondaryPointerId = INVALID_POINTER;
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                gestureEnded = false;
                // A first finger starts a new gesture and drops any previous second pointer.
                primaryPointerId = event.getPointerId(event.getActionIndex());
                secondaryPointerId = INVALID_POINTER;
                break;
                
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the first extra finger after a tracked primary becomes the second pointer;
                // a third finger is ignored.
                if (secondaryPointerId == INVALID_POINTER && primaryPointerId != INVALID_POINTER) {
                    secondaryPointerId = event.getPointerId(event.getActionIndex());

                    startFirstX = event.getX(event.findPointerIndex(primaryPointerId));
					startFirstY = event.getY(event.findPointerIndex(primaryPointerId));

					startSecondX = event.getX(event.findPointerIndex(secondaryPointerId));
					startSecondY = event.getY(event.findPointerIndex(secondaryPointerId));
                }
                break;

            case MotionEvent.ACTION_MOVE:
                //do nothing
                break;
                
            case MotionEvent.ACTION_POINTER_UP:
            	final int pointerId = event.getPointerId(event.getActionIndex());
                // Lifting an untracked pointer, such as a third finger, leaves the captured state
                // alone.
                if (pointerId == primaryPointerId || pointerId == secondaryPointerId) {
                    
					// The ids are looked up before the pointer slots are reset below.
					pointerSlots = new short[] { TouchTracker.getInstance().getPointerId(primaryPointerId), TouchTracker.getInstance().getPointerId(secondaryPointerId) };
					gestureEnded = true;
            		
                    firstX = event.getX(event.findPointerIndex(primaryPointerId));
					firstY = event.getY(event.findPointerIndex(primaryPointerId));
					
					secondX = event.getX(event.findPointerIndex(secondaryPointerId));
					secondY = event.getY(event.findPointerIndex(secondaryPointerId));

					// With the primary reset, later POINTER_DOWN events cannot form a new pair
					// until the next ACTION_DOWN.
					primaryPointerId = INVALID_POINTER;
					secondaryPointerId = INVALID_POINTER;
                }
                break;

            case MotionEvent.ACTION_UP:
            	if (gestureEnded) {
                    // Both vectors run from the first pointer to the second, at the start and at
                    // the end.
                    final float angle = angleBetween(startSecondX, startSecondY, startFirstX, startFirstY, secondX, secondY, firstX, firstY);
            		final int startDist = distanceBetween(startFirstX, startFirstY, startSecondX, startSecondY), 
            				  lastDist = distanceBetween(firstX, firstY, secondX, secondY);
                    // A positive value means the fingers spread apart and a negative one means
                    // they closed. For example, a start distance of 100 px and an end distance of
                    // 300 px pass 200 px to pixelsToDp.
                    final int dist = (int)DeviceInfo.pixelsToDp(lastDist - startDist);
                    
                    if (listener != null) {
                    	if (Math.abs(angle) > 30 ) {
                    		listener.recordRotation(angle, pointerSlots, event);
                    	}
                    	
                    	if (Math.abs(dist) > 40) {
                    		listener.recordPinch(dist, pointerSlots, event);
                    	}
                    }
            	}
                primaryPointerId = INVALID_POINTER;
                break;
        }
    }

    /**
     * Takes the atan2 angle of each vector, subtracts the end angle from the start angle in
     * degrees, and folds the result into the range -180 to 180. For example, a start angle of 170
     * and an end angle of -170 give 340, which becomes -20.
     */
    private float angleBetween(float firstX1, float firstY1, float firstX2, float firstY2, float secondX1, float secondY1, float secondX2, float secondY2) {
        float angle1 = (float) Math.atan2((firstY1 - firstY2), (firstX1 - firstX2));
        float angle2 = (float) Math.atan2((secondY1 - secondY2), (secondX1 - secondX2));

        float angle = ((float) Math.toDegrees(angle1 - angle2)) % 360;
        if (angle < -180.f) angle += 360.0f;
        if (angle > 180.f) angle -= 360.0f;
        return angle;
    }

	/**
	 * The Euclidean distance is truncated toward zero to an int pixel count.
	 */
	private int distanceBetween(float firstX, float firstY, float secondX, float secondY) {
		float x = firstX - secondX;
		float y = firstY - secondY;
		return (int)Math.sqrt(x * x + y * y);
	}

    /**
     * Walks from the last character backwards, XOR-ing characters alternately with 0x56 and 0x6a,
     * beginning with 0x56. The break handles odd lengths, and the output has the same length as
     * the input.
     */
    public static String unscramble(String unintelligible) {
		char[] tmp = new char[unintelligible.length()];
		for (int i = unintelligible.length() - 1; i >= 0; ) {
			tmp[i] = (char)(unintelligible.charAt(i--) ^ 0x56);
			if (i < 0) break;
			tmp[i] = (char)(unintelligible.charAt(i--) ^ 0x6a);
		}
		return new String(tmp);
	}
    
}

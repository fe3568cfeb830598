package com.appsee;

/**
 * Type of a recorded gesture; sent by ordinal (TouchEvent).
 */
public enum GestureType {
    TOUCH,
    TAP,
    SWIPE_RIGHT,
    SWIPE_LEFT,
    SWIPE_DOWN,
    SWIPE_UP,
    SCROLL,
    POINTER_DOWN,
    POINTER_UP;

    // A touch down on a popup's view is recorded as a tap on that view
    public static final GestureType DOWN = TAP;
}

package com.appsee;

/**
 * How a screen was detected; sent by ordinal (TimedEvent).
 */
public enum ScreenType {
    ACTIVITY,
    FRAGMENT,
    LIST,
    DIALOG,
    NONE,
    FORM
}

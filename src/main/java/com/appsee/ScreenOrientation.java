package com.appsee;

/**
 * Orientation of the display as DeviceInfo computes it; sent by ordinal (OrientationChange, SessionManager).
 */
public enum ScreenOrientation {
    PORTRAIT,
    LANDSCAPE,
    REVERSE_PORTRAIT,
    REVERSE_LANDSCAPE,
    UNKNOWN;

    // Rotation that ViewUtils undoes to map screen coordinates to the portrait image
    public static final ScreenOrientation ROTATION_0 = PORTRAIT;
    public static final ScreenOrientation ROTATION_90 = REVERSE_LANDSCAPE;
    public static final ScreenOrientation ROTATION_180 = REVERSE_PORTRAIT;
    public static final ScreenOrientation ROTATION_270 = LANDSCAPE;
}

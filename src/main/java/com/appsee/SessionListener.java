package com.appsee;

public interface SessionListener {
    void flush() throws Exception;

    void recordTouch(int x, int y, int x2, int y2, String name, boolean flag) throws Exception;

    void recordEvent(BitmapCanvas bitmapCanvas, long timestamp) throws Exception;

    boolean isActive();
}

package com.appsee;

// One of the screen video's encoders, which CaptureController picks for the device
public interface FrameEncoder {
    void flush() throws Exception;

    void start(int width, int height, int bitRate, int frameRate, String outputPath, boolean verbose) throws Exception;

    void encodeFrame(BitmapCanvas bitmapCanvas, long timestamp) throws Exception;

    boolean isMuxing();
}

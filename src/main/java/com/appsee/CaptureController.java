package com.appsee;

import android.os.Build;

/**
 * The screen video's encoder: picks the one that fits the device and hands the recording to it.
 * VideoRecorder (API 21+) and VideoEncoder (API 18+) draw frames on the codec's input Surface,
 * ByteBufferVideoEncoder (API 16+) fills its byte buffers; below that only the native encoder of
 * SessionRecorder is left.
 */
public class CaptureController {
    private final FrameEncoder encoder;

    public CaptureController() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            encoder = new VideoRecorder();
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            encoder = new VideoEncoder();
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            encoder = new ByteBufferVideoEncoder();
        else
            encoder = new SessionRecorder();
    }

    public void startRecording(int width, int height, int bitRate, int frameRate, String path, boolean verbose) throws Exception {
        encoder.start(width, height, bitRate, frameRate, path, verbose);
    }

    public void captureFrame(BitmapCanvas frame, long timeUs) throws Exception {
        encoder.encodeFrame(frame, timeUs);
    }

    public void stop() throws Exception {
        encoder.flush();
    }

    public void release() throws Exception {
        stop();
    }

    // true while the encoder writes the finished file (muxing), which may take longer than a frame
    public boolean isMuxing() {
        return encoder.isMuxing();
    }
}

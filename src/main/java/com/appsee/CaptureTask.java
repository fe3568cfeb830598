/*
 * Runs on a worker thread: it installs a new CaptureController as the recorder's encoder, starts
 * it with the recorder's surface size, bitrate, frame rate and output path, and then runs the
 * recorder's loop. If startup throws, it deletes the output, stores the error and clears the
 * worker.
 */
package com.appsee;

import java.util.concurrent.CountDownLatch;

public class CaptureTask implements Runnable {
    public final CountDownLatch doneLatch;
    public final ScreenRecorder recorder;

    public CaptureTask(ScreenRecorder recorder, CountDownLatch doneLatch) {
        this.recorder = recorder;
        this.doneLatch = doneLatch;
    }

    @Override public void run() {
        try {
            ScreenRecorder.setEncoder(recorder, new CaptureController());
            ScreenRecorder.getEncoder(recorder).startRecording(
                ScreenRecorder.getSurfaceSize(recorder).getWidth(),
                ScreenRecorder.getSurfaceSize(recorder).getHeight(),
                ScreenRecorder.getBitrate(recorder),
                ScreenRecorder.getFrameRate(recorder),
                ScreenRecorder.getOutputPath(recorder),
                Settings.getInstance().getFlags().contains(LogFlag.SCREEN_RECORDING)
            );
        } catch (Exception e) {
            ScreenRecorder.deleteOutputFor(recorder);
            ScreenRecorder.setError(recorder, e);
            ScreenRecorder.setWorker(recorder, null);
            return;
        } finally {
            // This runs on success and on failure, so a thread waiting on the latch resumes once
            // startup ends rather than when recording ends.
            doneLatch.countDown();
        }

        ScreenRecorder.runLoopFor(recorder);

        ScreenRecorder.setWorker(recorder, null);
    }
}

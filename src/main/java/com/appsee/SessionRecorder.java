/*
 * Encodes captured frames into a file through a native encoder, then wraps that output into a
 * container with a muxer. start configures the encoder with size, rates, the configured codec list
 * and quality, and it must succeed before encodeFrame or flush will work. Each frame's timestamp
 * is kept so that writeContainer can pass the timing list to the muxer. flush finishes encoding,
 * muxes, deletes the intermediate output, and reports an encoder failure only after muxing has
 * been tried.
 */
package com.appsee;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SessionRecorder implements FrameEncoder {
    private TimingCounter frameTimer = CounterRegistry.getInstance().getCounter(ViewMasker.unscramble(""));
    private int frameCount = 0;
    private int width;
    private int height;
    private String outputPath;
    /**
     * True only while writeContainer runs inside flush; isMuxing reads it.
     */
    private boolean packing;
    private boolean started;
    private boolean verbose;
    /**
     * One entry per encoded frame, in call order, handed to the muxer.
     */
    private List<Long> frameTimestamps = new ArrayList<>();
    private int bitRate;
    private int frameRate;
    private String videoPath;

    private void writeContainer() throws Exception {
        File file = AppFileUtils.getFile(this.outputPath);

        // The muxer reads the intermediate file and writes to videoPath. The file is deleted only
        // if mux returns without throwing.
        new media.muxer.Muxer().mux(file, this.videoPath, this.frameTimestamps);
        AppFileUtils.deleteRecursively(file);
    }

    @Override
    public boolean isMuxing() {
        return this.packing;
    }

    @Override
    public void start(int width, int height, int bitRate, int frameRate, String videoPath, boolean verbose) throws Exception {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.videoPath = videoPath;
        // The output path is built from the session id, so each session writes its own
        // intermediate file.
        this.outputPath = String.format(Uploader.decode(""), Settings.getInstance().getSessionId(), "");
        this.verbose = verbose;
        // Clearing the timestamps and the count lets one recorder be started again for a new
        // video.
        this.frameTimestamps.clear();
        this.frameCount = 0;
        Logger2.logMessage(1, ViewMasker.unscramble(""));
        List<CodecInfo> codecInfos = Settings.getInstance().getCodecInfos();
        // The codec list is split into parallel arrays of names and color formats, where index i
        // in both arrays describes the same codec.
        String[] codecNames = new String[codecInfos.size()];
        int[] codecSupport = new int[codecInfos.size()];
        for (int i = 0; i < codecInfos.size(); i++) {
            codecNames[i] = codecInfos.get(i).name;
            codecSupport[i] = codecInfos.get(i).colorFormat;
        }
        this.started = AppseeNativeExtensions.k(AppFileUtils.getFile(this.outputPath).getAbsolutePath(), this.width, this.height, this.frameRate, this.bitRate, codecNames, codecSupport, Settings.getInstance().getQuality(), Logger2.getLogLevel() <= 1, this.verbose);
        if (!this.started) {
            throw new Exception(Uploader.decode(""));
        }
    }

    @Override
    public void flush() throws Exception {
        this.frameTimer.log();
        if (!this.started) {
            throw new Exception(ViewMasker.unscramble(""));
        }
        Logger2.logFormatted(1, Uploader.decode(""), Integer.valueOf(this.frameCount));
        // A failed native finish is logged, but muxing still runs, and the exception is thrown
        // only afterwards.
        boolean result = AppseeNativeExtensions.k_4();
        if (!result) {
            Logger2.logMessage(1, ViewMasker.unscramble(""));
        }
        Logger2.logMessage(1, Uploader.decode(""));
        try {
            this.packing = true;
            TimingCounter packingTimer = CounterRegistry.getInstance().getCounter(ViewMasker.unscramble(""));

            packingTimer.start();
            writeContainer();
            packingTimer.stop();
            packingTimer.log();
        } finally {
            // Resets packing even when muxing throws.
            this.packing = false;
        }
        if (!result) {
            throw new Exception(Uploader.decode(""));
        }
    }

    @Override
    public void encodeFrame(BitmapCanvas bitmap, long timeSinceStart) throws Exception {
        // A call made before a successful start throws instead of encoding.
        if (this.started) {
            this.frameTimer.start();
            if (this.verbose) {
                Logger2.logMessage(1, ViewMasker.unscramble(""));
            }
            this.frameCount++;
            this.frameTimestamps.add(Long.valueOf(timeSinceStart));
            AppseeNativeExtensions.k(this.width, this.height, bitmap.getBitmap(), timeSinceStart, this.verbose);
            this.frameTimer.stop();
            return;
        }
        throw new Exception(Uploader.decode(""));
    }
}

/*
 * Records the app's own view hierarchy into a video file. captureFrame, reached through
 * captureFrameFor, walks the window root views and skips or blanks frames under several
 * settings-driven conditions. It draws each window scaled and rotated onto a pooled bitmap with
 * matching views hidden, then queues it together with the rectangles to paint over. runLoop,
 * reached through runLoopFor, drains that queue at the configured frame rate, paints the mask
 * rectangles and passes each bitmap to the encoder with a microsecond timestamp relative to the
 * first frame. start must run first: it sizes the pool, builds the output path, launches the
 * worker and blocks on a latch, while stop clears running, waits for the worker to pad and release
 * the encoder, and then renames or deletes the output.
 */
package com.appsee;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.Build;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ScreenRecorder {

    /**
     * Queue cap used by enqueueFrame: a snapshot is dropped only once the queue already holds more
     * than 10, so up to 11 can wait.
     */
    private static final int MAX_PENDING = 10;
    /**
     * Sleep between checks of stopped in stop; 100 polls of 100 ms give a 10 s wait, and 300 polls
     * give 30 s.
     */
    private static final int POLL_MS = 100;
    /**
     * logStats writes memory usage at most once per 2000 ms of elapsed realtime.
     */
    private static final int LOG_INTERVAL_MS = 2000;
    /**
     * Monitor guarding cachedFrame for getFrame and takeFrame.
     */
    private final Object lock = new Object();
    private int bitrate;
    private int frameRate;
    private String outputPath;
    private long lastLogTime;
    /**
     * Screen size in pixels, read only on the first start; applyRotation divides by it, so it must
     * be non-zero.
     */
    private Dimension screenSize;
    /**
     * Target bitmap size from Settings; together with screenSize it gives the scale factors in
     * applyRotation.
     */
    private Dimension surfaceSize;
    private CaptureController encoder;
    /**
     * Timestamp in ms of the first frame sent to the encoder; 0 means not yet set, and
     * processFrame fills it from the next snapshot it handles.
     */
    private long startTime;
    /**
     * Frames accepted by the encoder since the last reset; encodeFrames pads the video until this
     * exceeds twice the frame rate.
     */
    private int frameCount;
    /**
     * Relative time in microseconds of the last encoded frame; processFrame rejects frames that
     * are not strictly later, except while this is 0.
     */
    private long lastFrameTime;
    private Debouncer frameTimer;
    /**
     * Elapsed realtime when a SurfaceView or TextureView was first seen; 0 while none is visible.
     */
    private long surfaceSeenAt = 0;
    /**
     * Volatile because runLoop polls it on the worker thread while start and stop change it from
     * the caller's thread.
     */
    private volatile boolean running = false;
    private boolean paused;
    private boolean released;
    /**
     * Set by markStopped once the worker has released the encoder; stop polls it to choose between
     * renaming and deleting the output.
     */
    private boolean stopped;
    /**
     * Set true at the start of every stop and cleared only when the worker finishes in time, so
     * hasFailed stays true after a timed-out stop.
     */
    private boolean failed;
    /**
     * Bitmap handed out by getFrame; captureAll takes it and uses its existing contents without
     * rendering the views again.
     */
    private BitmapCanvas cachedFrame;
    /**
     * Paint for mask rectangles: dark gray from the constructor, replaced by the Settings mask
     * color in start.
     */
    private Paint maskPaint;
    private static ScreenRecorder instance;
    /**
     * Scratch map reused by collectClips, from each mask view (or null) to the rectangle to paint;
     * emptied before and after use.
     */
    private final HashMap<View, Rect> clipRects = new HashMap<>();
    /**
     * Scratch rectangle for drawClips, set for each mask to that mask's size at the canvas origin.
     */
    private final Rect tmpRect = new Rect();
    /**
     * Scratch list of live top-level views for one captureFrame call, emptied in its finally
     * block.
     */
    private final List<View> visibleViews = new ArrayList<>();
    /**
     * Stored through setError; start reads it after the latch opens and rethrows it.
     */
    private Exception error;
    /**
     * Worker thread created in start; while it is non-null, start refuses to run again, and stop
     * interrupts it if it does not finish in time.
     */
    private Thread worker;
    /**
     * Pool of two surface-sized bitmaps; createFrame and captureAll acquire from it, while
     * processFrame and captureAll's failure path recycle into it.
     */
    private BitmapPool framePool;

    /**
     * Timing counters bracket phases: drawTimer covers captureAll, captureTimer mask painting in
     * processFrame, layoutTimer the encoder hand-off, sendTimer the masker scan, hierarchyTimer
     * cancelUpdates, renderTimer the shared state refresh, walkTimer shouldSkipCapture, and
     * saveTimer fetching and sorting roots; stop logs them and reset zeroes them.
     */
    private TimingCounter drawTimer = CounterRegistry.getInstance().getCounter(ViewMasker.unscramble(""));
    private TimingCounter captureTimer = CounterRegistry.getInstance().getCounter(TimingCounter.xorString(""));
    private TimingCounter layoutTimer = CounterRegistry.getInstance().getCounter(ViewMasker.unscramble(""));
    private TimingCounter flushTimer = CounterRegistry.getInstance().getCounter(TimingCounter.xorString(""));
    private TimingCounter encodeTimer = CounterRegistry.getInstance().getCounter(ViewMasker.unscramble(""));
    private TimingCounter sendTimer = CounterRegistry.getInstance().getCounter(TimingCounter.xorString(""));
    private TimingCounter hierarchyTimer = CounterRegistry.getInstance().getCounter(ViewMasker.unscramble(""));
    private TimingCounter renderTimer = CounterRegistry.getInstance().getCounter(TimingCounter.xorString(""));
    private TimingCounter walkTimer = CounterRegistry.getInstance().getCounter(ViewMasker.unscramble(""));
    private TimingCounter saveTimer = CounterRegistry.getInstance().getCounter(TimingCounter.xorString(""));
    /**
     * Snapshots waiting for the worker, guarded by the list's own monitor; enqueueFrame appends
     * and drainQueue removes from the front, so frames reach the encoder in queue order.
     */
    private final List<ViewSnapshot> frameQueue = new ArrayList<>();

    private ScreenRecorder() {
        maskPaint = new Paint();
        maskPaint.setColor(Color.rgb(25, 25, 25));
    }

    /**
     * Recursively removes the output at outputPath; used when encoder release fails and when stop
     * times out.
     */
    private void deleteOutput() {
        Logger2.log(2, ViewMasker.unscramble(""));
        AppFileUtils.deleteRecursively(new File(outputPath));
    }

    /**
     * Pops one snapshot at a time under the queue lock and processes it outside the lock, so
     * frames can still be enqueued while encoding runs; returns once the queue is empty.
     */
    private void drainQueue() {
        while (true) {
            ViewSnapshot snapshot = null;
            synchronized (frameQueue) {
                if (!frameQueue.isEmpty()) snapshot = frameQueue.remove(0);
            }
            if (snapshot == null) break;
            processFrame(snapshot);
        }
    }

    /**
     * Final step of the worker: drops the encoder and error, resets counters and pool, and only
     * then sets stopped, so stop sees the flag after cleanup is done.
     */
    private void markStopped() {
        encoder = null;
        error = null;
        Logger2.log(1, ViewMasker.unscramble(""));
        reset();
        stopped = true;
    }

    /**
     * Worker loop paced by the frame interval: with frameRate 10 the interval is 1000 / 10 = 100
     * ms, so a drain that took 30 ms is followed by a 70 ms sleep, and an overrun skips the sleep.
     * After running turns false, one more drain picks up frames queued meanwhile before
     * encodeFrames pads and closes the video. frameRate must be positive, since 1000 / frameRate
     * throws on zero.
     */
    private void runLoop() {
        try {
            while (running) {
                long frameStart = DeviceInfo.getElapsedRealtime();
                logStats();
                drainQueue();
                long elapsed = DeviceInfo.getElapsedRealtime() - frameStart;
                long remaining = 1000 / frameRate - elapsed;
                if (remaining > 0) Thread.sleep(remaining);
            }
            drainQueue();
            Logger2.log(1, TimingCounter.xorString(""));
            encodeFrames();
        } catch (Exception e) {
            Logger.logException(e, ViewMasker.unscramble(""));
        }
    }

    /**
     * Pads the video to a minimum length using pooled bitmaps without redrawing views,
     * timestamping each padding frame one interval after the previous one.
     */
    private void encodeFrames() throws Exception {
        ViewSnapshot last = createFrame();
        // lastFrameTime is in microseconds relative to startTime, so dividing by 1000 gives ms;
        // e.g. startTime 5000, lastFrameTime 300000 and frameRate 10 give 5000 + 300 + 100 = 5400.
        long timestamp = (lastFrameTime / 1000L) + startTime + 1000 / frameRate;
        if (last != null) {
            last.setTimestamp(timestamp);
            processFrame(last);
        }
        // With frameRate 10 this runs until 21 frames are counted; frameCount rises only when
        // processFrame hands a frame to the encoder, and an empty pool makes allocateOne add a
        // bitmap before the next try.
        while (frameCount <= frameRate * 2) {
            // These interrupt checks let stop's interrupt after a timeout end the worker without
            // releasing the encoder or marking it stopped.
            if (Thread.currentThread().isInterrupted()) return;
            ViewSnapshot next = createFrame();
            if (next != null) {
                timestamp += 1000 / frameRate;
                next.setTimestamp(timestamp);
                Logger2.log(1, TimingCounter.xorString(""), next.getTimestamp());
                processFrame(next);
            } else {
                Logger2.log(2, ViewMasker.unscramble(""));
                framePool.allocateOne();
            }
        }
        if (Thread.currentThread().isInterrupted()) return;
        try {
            // A failed release leaves an unusable file, so the output is deleted.
            encoder.release();
        } catch (Exception e) {
            Logger.logException(e, TimingCounter.xorString(""));
            deleteOutput();
        }
        if (Thread.currentThread().isInterrupted()) return;
        markStopped();
    }

    /**
     * Exceptions are swallowed so that a logging failure never ends the worker loop.
     */
    private void logStats() {
        try {
            long now = DeviceInfo.getElapsedRealtime();
            if (now - lastLogTime > LOG_INTERVAL_MS) {
                if (Logger2.shouldLog(0)) {
                    Logger2.log(0, TimingCounter.xorString(""),
                            DeviceInfo.getMemoryUsagePercent());
                }
                lastLogTime = now;
            }
        } catch (Exception ignored) {
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void clearFailure() {
        failed = false;
    }

    public boolean hasFailed() {
        return failed;
    }

    public void resetStartTime() {
        startTime = 0L;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Shared by start, stop and markStopped: clears running so the worker loop exits, zeroes frame
     * bookkeeping, cancels the capture timer, zeroes the timing counters and returns pooled
     * bitmaps. startTime is left alone; resetStartTime clears it.
     */
    public void reset() {
        running = false;
        lastFrameTime = 0L;
        frameCount = 0;
        released = true;
        Debouncer timer = frameTimer;
        if (timer != null) timer.cancel();
        drawTimer.reset();
        captureTimer.reset();
        layoutTimer.reset();
        flushTimer.reset();
        encodeTimer.reset();
        sendTimer.reset();
        hierarchyTimer.reset();
        renderTimer.reset();
        walkTimer.reset();
        saveTimer.reset();
        BitmapPool pool = framePool;
        if (pool != null) {
            pool.releaseAll();
            // drop any frame handed out by getFrame()
            takeFrame();
        }
    }

    /**
     * Static bridge letting code that holds a recorder remove its output.
     */
    public static void deleteOutputFor(ScreenRecorder recorder) {
        recorder.deleteOutput();
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Capture step per timer tick. Nothing is captured without an active session, or during a
     * recent tap unless recording while touching is allowed. A frame with a newly seen surface
     * view, or one that shouldSkipCapture flags, adds nothing to the queue. Paused, excluded or
     * empty screens still enqueue an undrawn pooled frame, so the video still gets a frame for
     * that tick.
     */
    private void captureFrame() throws Exception {
        if (!SessionManager.getInstance().isActive()) return;
        if (!Settings.getInstance().recordWhileTouching() && TouchTracker.getInstance().isLastTapRecent()) {
            Logger2.log(1, TimingCounter.xorString(""));
            return;
        }

        hierarchyTimer.start();
        ViewRootMonitor.getInstance().cancelUpdates();
        hierarchyTimer.stop();
        renderTimer.start();
        DeviceInfo.getSharedState().refresh();
        renderTimer.stop();

        List<? extends WeakReference<View>> refs;
        try {
            saveTimer.start();
            Object[] roots = ViewRootMonitor.getInstance().fetchRootViews();
            if (hasSurfaceView(roots)) {
                Logger2.log(1, ViewMasker.unscramble(""));
                return;
            }
            refs = ViewUtils.sortWindowViews(roots);
        } finally {
            saveTimer.stop();
        }

        // Weak references may already be cleared; only views still alive are captured.
        visibleViews.clear();
        if (refs != null) {
            for (WeakReference<View> wr : refs) {
                View view = wr.get();
                if (view != null) visibleViews.add(view);
            }
        }

        try {
            boolean skip;
            try {
                walkTimer.start();
                skip = shouldSkipCapture(visibleViews);
            } finally {
                walkTimer.stop();
            }
            if (skip) return;

            boolean mediaPlaying = ViewMasker.getInstance().isScreenExcluded();
            // Later assignments overwrite the reason, so an empty view list wins over an excluded
            // screen, which wins over paused.
            if (paused || mediaPlaying || visibleViews.isEmpty()) {
                String reason = TimingCounter.xorString("");
                if (mediaPlaying) reason = ViewMasker.unscramble("");
                if (visibleViews.isEmpty()) reason = TimingCounter.xorString("");
                Logger2.log(1, ViewMasker.unscramble(""), reason);
                queueFrame();
                return;
            }

            captureAll(visibleViews);
        } finally {
            visibleViews.clear();
            ViewMasker.getInstance().clearRectCache();
        }
    }

    /**
     * Blocks the caller until the latch opens; a non-null error at that point resets running, is
     * rethrown, and no capture timer is created. Throws while worker is non-null, and setWorker is
     * the shown way to clear it before a restart.
     */
    public void start() throws Exception {
        if (worker != null)
            throw new Exception(ViewMasker.unscramble(""));
        if (running) {
            Logger.logWarning(TimingCounter.xorString(""));
            return;
        }
        if (screenSize == null)
            screenSize = DeviceInfo.getSharedState().getScreenSize(true);
        surfaceSize = new Dimension(Settings.getInstance().getVideoWidth(), Settings.getInstance().getVideoHeight());
        // Settings gives the rate in kilo units; e.g. 500 becomes 500 * 1024 = 512000.
        bitrate = Settings.getInstance().getBitrateKb() * 1024;
        frameRate = (int) Settings.getInstance().getFrameRate();
        maskPaint.setColor(Settings.getInstance().getMaskColor());
        // reset runs before the pool is resized and the queue cleared, so bitmaps and frames left
        // from a prior session are discarded first.
        reset();
        resetStartTime();
        if (framePool == null)
            framePool = new BitmapPool(2, surfaceSize.getWidth(), surfaceSize.getHeight());
        else
            framePool.resize(2, surfaceSize.getWidth(), surfaceSize.getHeight());
        synchronized (frameQueue) {
            frameQueue.clear();
        }
        outputPath = AppFileUtils.getFile(
                String.format(ViewMasker.unscramble(""),
                        Settings.getInstance().getSessionId(),
                        Settings.getInstance().useAlternateFormat() ? "" : "")
        ).getAbsolutePath();
        Logger2.log(1, TimingCounter.xorString(""), outputPath);
        final CountDownLatch latch = new CountDownLatch(1);
        worker = new Thread(new CaptureTask(this, latch), ViewMasker.unscramble(""));
        // running is set before the worker starts, so its loop does not exit at once.
        running = true;
        stopped = false;
        error = null;
        worker.start();
        latch.await();
        if (error != null) {
            running = false;
            throw error;
        }
        // The timer fires every 1000 / frameRate ms, and queueFrame puts a first frame in the
        // queue right away, from which processFrame can take startTime.
        frameTimer = new Debouncer(new FrameCaptureTask(this), 1000 / frameRate);
        frameTimer.schedule();
        queueFrame();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Lazily created; synchronized so concurrent first calls share one recorder.
     */
    public static synchronized ScreenRecorder getInstance() {
        if (instance == null)
            instance = new ScreenRecorder();
        return instance;
    }

    /**
     * Static accessors expose private state to other code that holds a recorder.
     */
    public static int getFrameRate(ScreenRecorder recorder) {
        return recorder.frameRate;
    }

    public static Dimension getSurfaceSize(ScreenRecorder recorder) {
        return recorder.surfaceSize;
    }

    public static TimingCounter getEncodeTimer(ScreenRecorder recorder) {
        return recorder.encodeTimer;
    }

    public static CaptureController getEncoder(ScreenRecorder recorder) {
        return recorder.encoder;
    }

    public static CaptureController setEncoder(ScreenRecorder recorder, CaptureController encoder) {
        recorder.encoder = encoder;
        return encoder;
    }

    public static Exception setError(ScreenRecorder recorder, Exception error) {
        recorder.error = error;
        return error;
    }

    public static String getOutputPath(ScreenRecorder recorder) {
        return recorder.outputPath;
    }

    public static Thread setWorker(ScreenRecorder recorder, Thread worker) {
        recorder.worker = worker;
        return worker;
    }

    public static void runLoopFor(ScreenRecorder recorder) {
        recorder.runLoop();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void hideViews(View parent, Map<View, Float> hidden) {
        // Hides each shown view that findViewsMatching returns for the Settings class list, by
        // alpha 0 or by INVISIBLE, and records the old alpha (null when visibility was used) so
        // captureAll can restore it after drawing.
        List<Object> redactRefs = Settings.getInstance().getViewClasses("");
        if (redactRefs == null || redactRefs.isEmpty()) return;
        for (View view : ViewUtils.findViewsMatching(parent, redactRefs)) {
            if (view.isShown()) {
                Float originalAlpha = null;
                if (Settings.getInstance().hideWithAlpha()) {
                    originalAlpha = view.getAlpha();
                    view.setAlpha(0f);
                } else
                    view.setVisibility(View.INVISIBLE);
                hidden.put(view, originalAlpha);
            }
        }
    }

    /**
     * Wraps a pooled bitmap with the current time and orientation without drawing into it; returns
     * null when the pool has none, and callers then treat it as no frame.
     */
    private ViewSnapshot createFrame() throws Exception {
        ViewSnapshot snapshot = new ViewSnapshot();
        snapshot.setTimestamp(DeviceInfo.getElapsedRealtime());
        snapshot.setOrientation(DeviceInfo.getSharedState().getOrientation());
        snapshot.setSource(framePool.acquire());
        if (snapshot.getSource() == null) return null;
        return snapshot;
    }

    /**
     * Queues a frame with no views, so enqueueFrame receives a null view list.
     */
    private void queueFrame() throws Exception {
        enqueueFrame(createFrame(), null);
    }

    /**
     * Lazily reserves one pooled bitmap under lock and returns that same bitmap on later calls
     * until takeFrame removes it; returns null if acquisition throws.
     */
    public BitmapCanvas getFrame() {
        synchronized (lock) {
            if (cachedFrame == null) {
                try {
                    cachedFrame = framePool.acquire();
                } catch (Exception ignored) {
                    cachedFrame = null;
                }
            } else
                Logger2.logDebug(1, TimingCounter.xorString(""));
            return cachedFrame;
        }
    }

    public static int getBitrate(ScreenRecorder recorder) {
        return recorder.bitrate;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void captureAll(List<View> topLevelViews) throws Exception {
        if (topLevelViews == null || topLevelViews.isEmpty()) return;
        drawTimer.start();
        sendTimer.start();
        // Scans the visibleViews field, which is the same list captureFrame passes in as
        // topLevelViews.
        ViewMasker.getInstance().scan(visibleViews);
        sendTimer.stop();

        ViewSnapshot snapshot = new ViewSnapshot();
        snapshot.setTimestamp(DeviceInfo.getElapsedRealtime());
        snapshot.setOrientation(DeviceInfo.getSharedState().getOrientation());

        // A frame reserved through getFrame takes priority; its contents are kept, so views are
        // hidden and restored but not drawn.
        BitmapCanvas cached = takeFrame();
        boolean needsRender = true;
        if (cached != null) {
            snapshot.setSource(cached);
            needsRender = false;
        } else {
            snapshot.setSource(framePool.acquire());
        }

        if (snapshot.getSource() == null) return;
        // If the bitmap is locked elsewhere, the snapshot is queued undrawn instead of waiting.
        if (!snapshot.getSource().tryLock()) {
            Logger2.log(1, ViewMasker.unscramble(""));
            enqueueFrame(snapshot, topLevelViews);
            return;
        }
        boolean shouldEnqueue = true;
        HashMap<View, Float> hidden = new HashMap<>();
        try {
            Canvas surface = snapshot.getSource().getCanvas();
            for (View top : topLevelViews) {
                hideViews(top, hidden);
                if (!needsRender) continue;
                drawView(snapshot, surface, top);
                // In per-window mode, each window's masks are collected and painted before the
                // next window is drawn; drawClips then clears them, so processFrame does not paint
                // them again.
                if (Settings.getInstance().maskPerWindow()) {
                    collectClips(topLevelViews, top, snapshot);
                    drawClips(snapshot, false);
                }
            }
        } catch (Exception err) {
            // A failed draw recycles the bitmap and skips queuing; the hidden views are still
            // restored below.
            shouldEnqueue = false;
            if (snapshot.getSource() != null)
                framePool.recycle(snapshot.getSource());
            Logger.logException(err, TimingCounter.xorString(""));
        } finally {
            snapshot.getSource().unlock();
            // Restoring in finally means a throw during drawing never leaves app views hidden;
            // each restored view is asked to lay out again.
            for (Map.Entry<View, Float> entry : hidden.entrySet()) {
                if (Settings.getInstance().hideWithAlpha())
                    entry.getKey().setAlpha(entry.getValue());
                else
                    entry.getKey().setVisibility(View.VISIBLE);
                entry.getKey().requestLayout();
            }
        }
        if (shouldEnqueue)
            enqueueFrame(snapshot, topLevelViews);
        drawTimer.stop();
    }

    public static void captureFrameFor(ScreenRecorder recorder) throws Exception {
        recorder.captureFrame();
    }

    /**
     * Hands over and clears cachedFrame in one locked step, so the same bitmap is never taken
     * twice.
     */
    private BitmapCanvas takeFrame() {
        synchronized (lock) {
            BitmapCanvas frame = cachedFrame;
            cachedFrame = null;
            return frame;
        }
    }

    /**
     * Draws each shown sibling of target larger than 2 px in both dimensions, skipping target
     * itself; does nothing when the parent is not a ViewGroup.
     */
    private void drawSiblings(ViewSnapshot snapshot, Canvas canvas, View target) {
        if (target == null) return;
        ViewParent p = target.getParent();
        if (p == null) return;
        if (p instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) p;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child == null || !child.isShown() || child.equals(target)) continue;
                if (child.getWidth() <= 2 || child.getHeight() <= 2) continue;
                drawView(snapshot, canvas, child);
            }
        }
    }

    /**
     * Clearing running lets the worker loop end and run encodeFrames while this thread waits for
     * stopped. The timing logs sit in a try, so the shutdown in finally runs even if logging
     * throws.
     */
    public void stop(boolean keep) throws Exception {
        if (!running) {
            Logger.logWarning(TimingCounter.xorString(""));
            return;
        }
        try {
            drawTimer.log();
            captureTimer.log();
            layoutTimer.log();
            encodeTimer.log();
            sendTimer.log();
            hierarchyTimer.log();
            renderTimer.log();
            walkTimer.log();
            saveTimer.log();
            flushTimer.log();
        } finally {
            if (frameTimer != null) {
                frameTimer.cancel();
                frameTimer = null;
            }
            failed = true;
            running = false;
            Logger2.log(1, ViewMasker.unscramble(""));
            // wait for the worker to finish; allow longer while the encoder is still recording
            int attempts = 0;
            // 100 polls of POLL_MS give 10 s; once the encoder reports muxing, the limit becomes
            // 300, i.e. 30 s counted from the first poll.
            int limit = 100;
            while (!stopped && attempts < limit) {
                Logger2.log(1, TimingCounter.xorString(""));
                attempts++;
                Thread.sleep(POLL_MS);
                CaptureController enc = encoder;
                if (enc != null && enc.isMuxing()) limit = 300;
            }
            reset();
            if (keep) resetStartTime();
            // Still not stopped means a timeout: the worker is interrupted so encodeFrames returns
            // at its next check, the partial output is deleted, an error is reported, and failed
            // stays true.
            if (!stopped) {
                if (worker != null) {
                    worker.interrupt();
                } else {
                    Logger.logException(null, ViewMasker.unscramble(""));
                }
                deleteOutput();
                Logger.reportError(TimingCounter.xorString(""));
            } else {
                clearFailure();
                AppFileUtils.renameFile(outputPath, outputPath.replace("", ""));
            }
        }
    }

    /**
     * Paints from the worker without holding the bitmap lock, so drawClips takes the lock itself.
     */
    private void drawFrameNow(ViewSnapshot snapshot) {
        drawClips(snapshot, true);
    }

    // Skips frames for the first 750 ms after a SurfaceView or TextureView shows up.
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private boolean hasSurfaceView(Object[] roots) throws Exception {
        // surfaceSeenAt is cleared as soon as no such view is present, so a surface that goes away
        // and returns starts a new 750 ms window; e.g. first seen at 10000, a call at 10500
        // returns true and one at 10800 returns false.
        if (roots == null || roots.length == 0) return false;
        boolean found = false;
        for (Object root : roots) {
            View view = (View) root;
            if (ViewUtils.hasVisibleDescendant(view, SurfaceView.class)
                    || ViewUtils.hasVisibleDescendant(view, TextureView.class)) {
                found = true;
                break;
            }
        }
        if (found) {
            if (surfaceSeenAt == 0L) surfaceSeenAt = DeviceInfo.getElapsedRealtime();
            return DeviceInfo.getElapsedRealtime() - surfaceSeenAt < 750L;
        }
        surfaceSeenAt = 0L;
        return false;
    }

    /**
     * Checks run in a fixed order and the first hit skips the frame: animating, busy, flagged and
     * rippling views, each only when its Settings record flag is off, then any view matched by the
     * Settings class list. Each hit logs the view's description or class name.
     */
    private boolean shouldSkipCapture(List<View> views) {
        String message = ViewMasker.unscramble("");
        if (!Settings.getInstance().recordVideoViews()) {
            View view = ViewUtils.findFirstAnimating(views);
            if (view != null) {
                Logger2.log(1, message, String.format(TimingCounter.xorString(""), ViewUtils.describeView(view)));
                return true;
            }
        }
        if (!Settings.getInstance().recordMapViews()) {
            View view = ViewUtils.findFirstBusy(views);
            if (view != null) {
                Logger2.log(1, message,
                        String.format(ViewMasker.unscramble(""),
                                String.format(TimingCounter.xorString(""), ViewUtils.describeView(view))));
                return true;
            }
        }
        if (!Settings.getInstance().recordSecureViews()) {
            View view = ViewUtils.findFirstFlagged(views);
            if (view != null) {
                Logger2.log(1, message,
                        String.format(ViewMasker.unscramble(""),
                                String.format(TimingCounter.xorString(""), ViewUtils.describeView(view))));
                return true;
            }
        }
        if (!Settings.getInstance().recordCameraViews()) {
            View view = ViewUtils.findFirstRippling(views);
            if (view != null) {
                Logger2.log(1, message,
                        String.format(ViewMasker.unscramble(""),
                                String.format(TimingCounter.xorString(""), ViewUtils.describeView(view))));
                return true;
            }
        }
        List<Object> viewClasses = Settings.getInstance().getViewClasses("");
        if (viewClasses != null && !viewClasses.isEmpty()) {
            for (View view : views) {
                View match = null;
                if (!viewClasses.isEmpty()) {
                    List<View> matches = ViewUtils.findViewsMatching(view, viewClasses);
                    if (matches != null && !matches.isEmpty()) {
                        match = matches.get(0);
                    }
                }
                if (match != null) {
                    Logger2.log(1, message,
                            String.format(ViewMasker.unscramble(""),
                                    String.format(TimingCounter.xorString(""), match.getClass().getName())));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Paints pending mask rectangles, converts the ms timestamp to microseconds relative to
     * startTime, and sends the bitmap to the encoder; e.g. startTime 5000 and timestamp 5100 give
     * 100000. A frame not later than the last is not encoded, encoder errors are only logged, and
     * in every case the bitmap is recycled.
     */
    private void processFrame(ViewSnapshot snapshot) {
        captureTimer.start();
        drawFrameNow(snapshot);
        captureTimer.stop();
        layoutTimer.start();

        if (startTime == 0L) startTime = snapshot.getTimestamp();
        long relativeUs = 1000L * (snapshot.getTimestamp() - startTime);
        BitmapCanvas src = snapshot.getSource();
        // lastFrameTime == 0 admits the first frame, whose relative time is 0.
        if (relativeUs > lastFrameTime || lastFrameTime == 0L) {
            try {
                encoder.captureFrame(src, relativeUs);
                frameCount++;
                lastFrameTime = relativeUs;
            } catch (Exception e) {
                Logger.logException(e, ViewMasker.unscramble(""));
            }
        }
        // The source is detached before recycling, so the snapshot no longer refers to a pooled
        // bitmap.
        snapshot.setSource(null);
        framePool.recycle(src);
        layoutTimer.stop();
    }

    /**
     * Builds mask rectangles from the masker's cache: target null takes every window entry,
     * otherwise only the entry keyed by target.
     */
    private void collectClips(List<View> views, View target, ViewSnapshot snapshot) throws Exception {
        clipRects.clear();
        try {
            for (Map.Entry<View, HashMap<WeakReference<View>, Rect>> entry
                    : ViewMasker.getInstance().getRectCache().entrySet()) {
                if (target != null && !target.equals(entry.getKey())) continue;
                for (Map.Entry<WeakReference<View>, Rect> ref : entry.getValue().entrySet()) {
                    View mask = null;
                    if (ref.getKey() != null) mask = ref.getKey().get();
                    Rect sensRect = ref.getValue();
                    Rect maskBounds = ViewUtils.getScreenBounds(mask);
                    // When a view has moved since it was cached, the mask covers both positions:
                    // cached (0,100,200,150) and current (0,120,200,170) give (0,100,200,170). A
                    // cleared reference, unchanged bounds or the static-bounds setting keeps the
                    // cached rectangle.
                    if (mask == null || maskBounds.equals(sensRect) || Settings.getInstance().keepStaticMaskBounds())
                        clipRects.put(mask, ref.getValue());
                    else
                        clipRects.put(mask, new Rect(
                                Math.min(sensRect.left, maskBounds.left),
                                Math.min(sensRect.top, maskBounds.top),
                                Math.max(sensRect.right, maskBounds.right),
                                Math.max(sensRect.bottom, maskBounds.bottom)));
                }
            }
            // After a fresh scan, a live masked view missing from clipRects, or a collected view
            // no longer tracked, adds a full-surface rectangle under the null key, masking the
            // whole frame when the two scans disagree.
            if (Settings.getInstance().maskUntrackedViews()) {
                ViewMasker.getInstance().scan(views);
                HashSet<View> tracked = new HashSet<>();
                for (Map.Entry<View, HashMap<WeakReference<View>, Rect>> entry
                        : ViewMasker.getInstance().getRectCache().entrySet()) {
                    if (target != null && !target.equals(entry.getKey())) continue;
                    for (Map.Entry<WeakReference<View>, Rect> ref : entry.getValue().entrySet()) {
                        View mask = null;
                        if (ref.getKey() != null) mask = ref.getKey().get();
                        if (mask == null) continue;
                        tracked.add(mask);
                        if (clipRects.containsKey(mask)) continue;
                        clipRects.put(null, new Rect(0, 0, surfaceSize.getWidth(), surfaceSize.getHeight()));
                        break;
                    }
                }
                for (Map.Entry<View, Rect> e : clipRects.entrySet()) {
                    if (tracked.contains(e.getKey())) continue;
                    clipRects.put(null, new Rect(0, 0, surfaceSize.getWidth(), surfaceSize.getHeight()));
                    break;
                }
            }
            snapshot.setMaskRectsFrom(clipRects);
        } finally {
            clipRects.clear();
        }
    }

    /**
     * Paints each mask rectangle with maskPaint, placed by applyRotation and drawn at the canvas
     * origin with the rectangle's size, then empties the list so a later call paints nothing more.
     * detach true means the caller does not hold the bitmap lock, so it is taken here; captureAll
     * passes false while it holds the lock.
     */
    private void drawClips(ViewSnapshot snapshot, boolean detach) {
        if (snapshot.getMaskRects() == null || snapshot.getMaskRects().isEmpty()) return;
        BitmapCanvas src = snapshot.getSource();
        if (src == null) return;
        if (detach) {
            try {
                src.lock();
            } catch (Exception e) {
                Logger.logException(e, TimingCounter.xorString(""));
                return;
            }
        }
        try {
            Canvas surface = src.getCanvas();
            for (Rect r : snapshot.getMaskRects()) {
                // A save and restoreToCount around each rectangle keeps one rectangle's transform
                // from stacking onto the next.
                int saved = surface.save();
                try {
                    applyRotation(r, snapshot.getOrientation(), surface);
                    tmpRect.set(0, 0, r.width(), r.height());
                    surface.drawRect(tmpRect, maskPaint);
                } finally {
                    surface.restoreToCount(saved);
                }
            }
            snapshot.getMaskRects().clear();
        } finally {
            if (detach) src.unlock();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void drawView(ViewSnapshot snapshot, Canvas surface, View target) {
        // Draws one window, or the largest shown WebView inside it, at its screen bounds. The
        // WebView replaces the window when always-capture is set, or when visible-capture is set
        // and it is fully visible; it is drawn from capturePicture unless that is disabled,
        // otherwise directly after offsetting by its scroll.
        WebView web = null;
        int before = surface.save();
        try {
            Picture cached = null;
            boolean useWeb = false;
            List<View> found = null;
            if (Settings.getInstance().captureVisibleWebViews() || Settings.getInstance().alwaysCaptureWebViews())
                found = ViewUtils.findViewsOfClass(target, WebView.class);
            if (found != null && !found.isEmpty()) {
                int largest = -1;
                for (View candidate : found) {
                    if (!candidate.isShown()) continue;
                    // e.g. shown WebViews of 100x100 and 300x200 keep the 60000-pixel one.
                    if (web == null || (candidate.getWidth() * candidate.getHeight()) > largest) {
                        web = (WebView) candidate;
                        largest = candidate.getHeight() * candidate.getWidth();
                    }
                }
                if (web != null && (Settings.getInstance().alwaysCaptureWebViews()
                        || (Settings.getInstance().captureVisibleWebViews() && ViewUtils.isWebViewFullyVisible(web)))) {
                    useWeb = true;
                    if (!Settings.getInstance().skipWebViewPicture()) cached = web.capturePicture();
                    target = web;
                }
            }
            applyRotation(ViewUtils.getScreenBounds(target), snapshot.getOrientation(), surface);
            if (cached != null)
                cached.draw(surface);
            else if (useWeb) {
                int sub = surface.save();
                try {
                    web.computeScroll();
                    surface.translate(-web.getScrollX(), -web.getScrollY());
                    web.draw(surface);
                } finally {
                    surface.restoreToCount(sub);
                }
            } else
                target.draw(surface);
        } finally {
            surface.restoreToCount(before);
        }
    }

    /**
     * Sets up the canvas so drawing at (0,0) lands at frame's place on the surface. It scales
     * screen pixels to surface pixels first, so the later offsets are in screen pixels, then
     * rotates about the frame's centre for non-portrait orientations. Unlisted orientations use 0
     * degrees.
     */
    private void applyRotation(Rect frame, ScreenOrientation mode, Canvas surface) {
        int angle;
        switch (mode) {
            case LANDSCAPE:
                angle = 90;
                break;
            case REVERSE_LANDSCAPE:
                angle = 270;
                break;
            case REVERSE_PORTRAIT:
                angle = 180;
                break;
            default:
                angle = 0;
        }
        // e.g. a 540x960 surface over a 1080x1920 screen scales both axes by 0.5, so a portrait
        // frame at (100,200) lands at (50,100).
        float scaleX = surfaceSize.getWidth() / (float) screenSize.getWidth();
        float scaleY = surfaceSize.getHeight() / (float) screenSize.getHeight();
        surface.scale(scaleX, scaleY);
        if (angle > 0) {
            surface.rotate(angle, frame.width() / 2.0f, frame.height() / 2.0f);
            if (angle == 90) {
                float shift = (frame.width() - frame.height()) / 2.0f;
                surface.translate(shift, shift);
                surface.translate(frame.left, frame.bottom - screenSize.getWidth());
            }
            if (angle == 270) {
                float shift = (frame.width() - frame.height()) / -2.0f;
                surface.translate(shift, shift);
                surface.translate(frame.right - screenSize.getHeight(), frame.top);
            }
            // For a full-screen frame (right 1080 and bottom 1920 on a 1080x1920 screen) the shift
            // is (0,0), so only the rotation applies.
            if (angle == 180)
                surface.translate(frame.right - screenSize.getWidth(),
                        frame.bottom - screenSize.getHeight());
        } else
            surface.translate(frame.left, frame.top);
    }

    /**
     * Null snapshots from an empty pool are ignored. Unless masks were already painted per window,
     * rectangles for all windows are collected here before the snapshot is queued.
     */
    private void enqueueFrame(ViewSnapshot snapshot, List<View> views) throws Exception {
        if (snapshot == null) return;
        if (!Settings.getInstance().maskPerWindow())
            collectClips(views, null, snapshot);
        synchronized (frameQueue) {
            if (frameQueue.size() > MAX_PENDING) {
                Logger.logWarning(ViewMasker.unscramble(""));
            } else
                frameQueue.add(snapshot);
        }
    }
}

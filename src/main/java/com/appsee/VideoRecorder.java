/*
 * Encodes bitmap frames into an MPEG-4 file with MediaCodec in asynchronous callback mode, drawing
 * each frame onto the encoder's input surface. start stores the parameters and starts a
 * LooperThread, blocking until it responds; the static accessors below let other classes configure
 * the encoder, start the muxer, count samples, read frame timestamps and count down the end latch.
 * encodeFrame records each posted frame's timestamp by frame index; flush signals end of stream,
 * waits on the latch, then releases the encoder, muxer, surface and thread. releaseResources does
 * the same teardown, tolerating errors, and deletes the output file.
 */
package com.appsee;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class VideoRecorder implements FrameEncoder {	
	/**
	 * Three timing counters written to the log by flush; the drain counter is also reachable
	 * through getDrainTimer.
	 */
	private TimingCounter frameTimer = CounterRegistry.getInstance().getCounter(NameValueList.unscramble(""));
	private TimingCounter drawTimer = CounterRegistry.getInstance().getCounter(PinchRotateDetector.unscramble(""));
	private TimingCounter drainTimer = CounterRegistry.getInstance().getCounter(NameValueList.unscramble(""));
	
	private static final int FRAME_RATE_DEFAULT = 5;
	
	private Surface inputSurface;
	private MediaCodec encoder;
	private MediaCodecCallback encoderCallback;
	private Rect bounds;
	private final static String EMPTY = "";
	private MediaMuxer muxer;
	private boolean verbose;
	private int trackIndex;	
	private int bitRate;
	private long frameIndex;
	private int frameRate;
	private int width;
	private int height;
	/**
	 * Maps frame index (from 0, one per posted frame) to the timestamp passed to encodeFrame.
	 */
	private HashMap<Long, Long> frameTimes = new HashMap<Long, Long>();
	private String outputPath;
	/**
	 * Set only by releaseResources; while true, encodeFrame and flush return at once.
	 */
	private boolean stopped = false;
	private LooperThread writerThread;
	private long sampleCount;
	/**
	 * Created with count 1 in configureEncoder and waited on by flush for at most 10 seconds.
	 */
	private CountDownLatch endLatch;
	private long failureCount;
	

	/**
	 * Sets stopped first so later encodeFrame and flush calls return at once; each teardown step
	 * has its own try so one failure does not skip the rest.
	 */
	private void releaseResources() {
		stopped = true;
		
		try {
			if (encoder != null) {
				// The encoder is reset before stop only when codec reuse is disabled.
				if (!Settings.getInstance().isCodecReuseEnabled())
					encoder.reset();
				encoder.stop();

				encoder.release();
				encoderCallback = null;
			}
		} catch (Exception ex) {
		}
		
		try {
			if (muxer != null) {
				muxer.stop();
				muxer.release();
			}
		} catch (Exception ex) {
		}
		
		try {
			if (inputSurface != null)
				inputSurface.release();
		} catch (Exception ex) {
		}
		
		try {
			if (writerThread != null) {
				writerThread.shutdown();
				writerThread = null;
			}
		} catch (Exception ex) {
		}
		
		encoder = null;
		inputSurface = null;
		muxer = null;
		
		try {
			AppFileUtils.deleteRecursively(new File(outputPath));
		} catch (Exception ex) {
		}		
	}

	private void configureEncoder() throws Exception {
		try {
			// The last value is derived from the frame rate, e.g. frameRate 5 gives 1000000 / 5 *
			// 2 = 400000; a frameRate of 0 throws ArithmeticException here, which the LinkageError
			// catch does not handle.
			MediaFormat format = MediaFormat.createVideoFormat(EMPTY, width, height);
			format.setInteger(PinchRotateDetector.unscramble(""),CodecCapabilities.COLOR_FormatSurface);
			format.setInteger(NameValueList.unscramble(""),bitRate);
			format.setInteger(PinchRotateDetector.unscramble(""),frameRate);
			format.setInteger(NameValueList.unscramble(""),1);
			format.setInteger(PinchRotateDetector.unscramble(""),(1000000 / frameRate) * 2);
			
			encoder = MediaCodec.createEncoderByType(EMPTY);
			if (encoder == null)
				throw new Exception(NameValueList.unscramble(""));
			
			if (!Settings.getInstance().isCodecReuseEnabled())
				encoder.reset();
			
			// MediaCodec requires the callback before configure for asynchronous mode, and the
			// input surface must be created after configure and before start.
			encoder.setCallback(encoderCallback = new MediaCodecCallback(this, null));
			encoder.configure(format,null,null,MediaCodec.CONFIGURE_FLAG_ENCODE);
			inputSurface = encoder.createInputSurface();
			encoder.start();
			
			endLatch = new CountDownLatch(1);
		}
		catch (LinkageError ex) {
			// A LinkageError from the platform codec classes is handed to Logger.logAndThrow
			// instead of propagating as an Error.
			Logger.logAndThrow(PinchRotateDetector.unscramble(""));
		}
	}
	
	@Override
	public boolean isMuxing() {
		// This encoder always reports false.
		return false;
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void encodeFrame(BitmapCanvas canvas,long timestamp) throws Exception {
		if (stopped)
			return;
		
		Canvas c = null;
		frameTimer.start();
		
		if (verbose)
			Logger2.logMessage(1, PinchRotateDetector.unscramble(""));
		
		if (!inputSurface.isValid())
			return;
		
		try {
			// A hardware canvas is used only on API 23 and later with the setting on; otherwise a
			// software canvas is locked over bounds.
			boolean hardware = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && Settings.getInstance().isHardwareCanvasEnabled();
			c = hardware ? inputSurface.lockHardwareCanvas() : inputSurface.lockCanvas(bounds);
			if (verbose) 
				Logger2.logFormatted(1, NameValueList.unscramble(""), hardware ? PinchRotateDetector.unscramble("") : NameValueList.unscramble(""));
			
			drawTimer.start();
			// Clearing to black first keeps any area the bitmap does not cover black rather than
			// showing the previous frame.
			c.drawColor(Color.BLACK);
			c.drawBitmap(canvas.getBitmap(), 0, 0, null);
			drawTimer.stop();
		}
		finally {
			// A timestamp is recorded only for frames actually posted. Consecutive lock failures
			// are counted; since the check uses the value before incrementing, the sixth failure
			// in a row (count 5) releases everything, and any success resets it to 0. An exception
			// from locking still propagates after this block.
			if (c != null) {
				frameTimes.put(frameIndex++, timestamp);
				inputSurface.unlockCanvasAndPost(c);
				failureCount = 0;
			}
			else {
				Logger2.logFormatted(2, NameValueList.unscramble(""), failureCount);
				if (failureCount++ >= 5)
					releaseResources();
			}
		}
						
		frameTimer.stop();
	}	
		
	@Override
	public void flush() throws Exception {
		if (stopped)
			return;
		
		drawTimer.log();
		drainTimer.log();
		frameTimer.log();
		
		if (encoder != null) {
			Logger2.logMessage(1, PinchRotateDetector.unscramble(""));
			
			// If the wait times out it is only logged and teardown continues; if releaseResources
			// ran during the wait, the method returns without touching the released objects.
			encoder.signalEndOfInputStream();
			if (!endLatch.await(10,TimeUnit.SECONDS))
				Logger2.logError(2, NameValueList.unscramble(""));
			if (stopped)
				return;
			
			Logger2.logFormatted(1, PinchRotateDetector.unscramble(""), frameTimes.size());
			
			// With codec reuse disabled the callback is released and the encoder reset before
			// stop, as in releaseResources; unlike that method, exceptions here propagate and the
			// output file is kept.
			if (!Settings.getInstance().isCodecReuseEnabled()) {
				encoderCallback.release();
				encoder.reset();
			}
			encoder.stop();
			encoder.release();
			encoderCallback = null;
		}

		if (muxer != null) {
			muxer.stop();
			muxer.release();
		}
		
		if (inputSurface != null)
			inputSurface.release();
		
		if (writerThread != null) {
			writerThread.shutdown();
			writerThread = null;
		}
		
		encoder = null;
		inputSurface = null;
		muxer = null;
	}
	
	@Override
    public void start(int width,int height,int bitRate,int frameRate,String outputPath,boolean verbose) throws Exception {
		Logger2.logMessage(1, NameValueList.unscramble(""));
		
		this.width = width;
		this.height = height;
		bounds = new Rect(0, 0, this.width, this.height);
		this.bitRate = bitRate;
		this.frameRate = frameRate;
		this.outputPath = outputPath;
		this.verbose = verbose;
				
		frameTimes.clear();
		failureCount = 0;
		sampleCount = 0;
		frameIndex = 0;
		
		writerThread = new LooperThread(this);
		writerThread.start();
		writerThread.sendAndWait();
    }

	/**
	 * Replaces any muxer still open, logging a warning, then adds the single track from the
	 * encoder's output format before start, as MediaMuxer requires; trackIndex is kept for writing
	 * samples.
	 */
	private void startMuxer(MediaFormat format) throws IOException {
		if (muxer != null) {
			Logger2.logMessage(2, NameValueList.unscramble(""));
			muxer.stop();
			muxer.release();
			muxer = null;
		}
		Logger2.logFormatted(1, PinchRotateDetector.unscramble(""), outputPath, format.toString());
		muxer = new MediaMuxer(outputPath,MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		trackIndex = muxer.addTrack(format);
		muxer.start();		
	}
	
	/**
	 * Returns the count before incrementing, so the first sample gets 0.
	 */
	public static long getAndIncrementSampleCount(VideoRecorder recorder) {
		return recorder.sampleCount++;
	}
	
	public static int getTrackIndex(VideoRecorder recorder) {
		return recorder.trackIndex;
	}
	
	public static void releaseResourcesOf(VideoRecorder recorder) {
		recorder.releaseResources();
	}
	
	public static long getSampleCount(VideoRecorder recorder) {
		return recorder.sampleCount;
	}
	
	public static boolean isStopped(VideoRecorder recorder) {
		return recorder.stopped;
	}
	
	public static MediaCodec getEncoder(VideoRecorder recorder) {
		return recorder.encoder;
	}
	
	public static MediaMuxer getMuxer(VideoRecorder recorder) {
		return recorder.muxer;
	}
	
	public static TimingCounter getDrainTimer(VideoRecorder recorder) {
		return recorder.drainTimer;
	}
	
	public static HashMap<Long, Long> getFrameTimes(VideoRecorder recorder) {
		return recorder.frameTimes;
	}
	
	public static CountDownLatch getEndLatch(VideoRecorder recorder) {
		return recorder.endLatch;
	}
	
	public static void configureEncoderOf(VideoRecorder recorder) throws Exception {
		recorder.configureEncoder();
	}
	
	public static void startMuxerOf(VideoRecorder recorder, MediaFormat format) throws IOException {
		recorder.startMuxer(format);
	}
	
	public static boolean isVerbose(VideoRecorder recorder) {
		return recorder.verbose;
	}
}

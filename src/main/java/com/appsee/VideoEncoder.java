package com.appsee;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoEncoder implements FrameEncoder
{
    private int width;

    private int height;

    private int bitRate;

    private int frameRate;

    private String outputPath;

    private boolean debugEnabled;

    private Rect clipRect;

    private MediaCodec encoder;

    private MediaFormat format;

    private MediaMuxer muxer;

    private Surface inputSurface;

    private ByteBuffer[] outputBuffers;

    private MediaCodec.BufferInfo bufferInfo;

    private int muxerTrackIndex;

    private long submittedFrames;

    private long frameIndex;

    private HashMap<Long, Long> timestampMap;

    private TimingCounter encodeTrace;
    private TimingCounter drawTrace;
    private TimingCounter drainTrace;

    public VideoEncoder()
    {
        encodeTrace = CounterRegistry.getInstance().getCounter(PinchRotateDetector.unscramble(""));
        drawTrace = CounterRegistry.getInstance().getCounter(AppIconLoader.decodeString(""));
        drainTrace = CounterRegistry.getInstance().getCounter(PinchRotateDetector.unscramble(""));
        timestampMap = new HashMap<Long, Long>();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void configureEncoder() throws Exception
    {
        format = MediaFormat.createVideoFormat("", width, height);

        format.setInteger(AppIconLoader.decodeString(""), MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(PinchRotateDetector.unscramble(""), bitRate);
        format.setInteger(AppIconLoader.decodeString(""), frameRate);

        format.setInteger(PinchRotateDetector.unscramble(""), 1);

        format.setInteger(AppIconLoader.decodeString(""),((1000000 / frameRate) * 2));

        encoder = MediaCodec.createEncoderByType("");

        if (encoder == null)
        {
            throw new Exception(PinchRotateDetector.unscramble(""));
        }

        if (!Settings.getInstance().isCodecReuseEnabled())
        {
            encoder.reset();
        }

        encoder.configure(format, null, null,MediaCodec.CONFIGURE_FLAG_ENCODE);
        inputSurface = encoder.createInputSurface();
        encoder.start();

        outputBuffers = encoder.getOutputBuffers();
    }

    private void restartMuxer() throws Exception
    {
        if (muxer != null)
        {
            Logger2.logError(2, AppIconLoader.decodeString(""));

            muxer.stop();
            muxer.release();
            muxer = null;
        }

        Logger2.logFormatted(1, PinchRotateDetector.unscramble(""), outputPath, encoder.getOutputFormat().toString());

        muxer = new MediaMuxer(outputPath,MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        muxerTrackIndex = muxer.addTrack(encoder.getOutputFormat());
        muxer.start();
    }

    private void drainEncoder(boolean endOfStream) throws Exception
    {
        int encoderStatus = encoder.dequeueOutputBuffer(this.bufferInfo, 0L);

        if (debugEnabled)
        {
            Logger2.logFormatted(1,AppIconLoader.decodeString(""), encoderStatus);
        }

        while (true)
        {
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER)
            {
                if (!endOfStream)
                {
                    break;
                }
            }
            else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
            {
                restartMuxer();
            }
            else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
            {
                outputBuffers = encoder.getOutputBuffers();
            }
            else if (encoderStatus >= 0)
            {
                ByteBuffer encodedData = outputBuffers[encoderStatus].duplicate();

                if (encodedData.position() != bufferInfo.offset)
                {
                    Logger2.logError(1, PinchRotateDetector.unscramble(""));

                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + bufferInfo.size);
                }

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
                {
                    if (debugEnabled)
                    {
                        Logger2.logError(1, AppIconLoader.decodeString(""));
                    }

                    bufferInfo.size = 0;
                }

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                {
                    if (debugEnabled)
                    {
                        Logger2.logError(1, PinchRotateDetector.unscramble(""));
                    }

                    bufferInfo.size = 0;
                }

                if (bufferInfo.size != 0)
                {
                    if (muxer == null)
                    {
                        Logger2.logError(1, AppIconLoader.decodeString(""));

                        restartMuxer();
                    }

                    long sampleIndex = frameIndex++;
                    if(timestampMap.containsKey(sampleIndex))
                    {
                        long timestamp = timestampMap.get(sampleIndex);
                        if (debugEnabled)
                        {
                            Logger2.logFormatted(1, PinchRotateDetector.unscramble(""), timestamp);
                        }
                        bufferInfo.presentationTimeUs = timestamp;
                        muxer.writeSampleData(muxerTrackIndex, encodedData, bufferInfo);
                        timestampMap.remove(sampleIndex);
                    }
                    else
                    {
                        Logger2.logFormatted(1, AppIconLoader.decodeString(""), frameIndex-1);
                    }
                }

                encoder.releaseOutputBuffer(encoderStatus, false);

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                {
                    break;
                }
            }

            encoderStatus = encoder.dequeueOutputBuffer(this.bufferInfo, 0L);

            if (debugEnabled)
            {
                Logger2.logFormatted(1, PinchRotateDetector.unscramble(""), encoderStatus);
            }
        }
    }

    @Override
    public void start(int width, int height, int bitRate, int frameRate, String outputPath, boolean debugEnabled) throws Exception
    {
        Logger2.logError(1, AppIconLoader.decodeString(""));

        this.width = width;
        this.height = height;

        clipRect = new Rect();
        clipRect.set(0, 0, this.width, this.height);

        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.outputPath = outputPath;
        this.debugEnabled = debugEnabled;

        bufferInfo = new MediaCodec.BufferInfo();

        timestampMap.clear();

        frameIndex = 0;
        submittedFrames = 0;

        configureEncoder();
    }

    @Override
    public boolean isMuxing()
    {
        return false;
    }

    @Override
    public void encodeFrame(BitmapCanvas bmpCanvas, long timestamp) throws Exception
    {
        encodeTrace.start();

        if(debugEnabled)
        {
            Logger2.logError(1, AppIconLoader.decodeString(""));
        }

        if (!this.inputSurface.isValid())
        {
            return;
        }

        //Draw it to the encoder.

        Canvas canvas = null;

        try
        {
            canvas = this.inputSurface.lockCanvas(clipRect);

            if(debugEnabled)
            {
                Logger2.logError(1, PinchRotateDetector.unscramble(""));
            }

            drawTrace.start();
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(bmpCanvas.getBitmap(), 0, 0, null);
            drawTrace.stop();

        }
        finally
        {
            if (canvas != null)
            {
                timestampMap.put(submittedFrames++, timestamp);
            }
            this.inputSurface.unlockCanvasAndPost(canvas);
        }

        if(debugEnabled)
        {
            Logger2.logError(1, AppIconLoader.decodeString(""));
        }

        drainTrace.start();
        drainEncoder(false);
        drainTrace.stop();

        encodeTrace.stop();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void flush() throws Exception
    {
        //log trace data
        drawTrace.log();
        drainTrace.log();
        encodeTrace.log();

        if (encoder != null)
        {
            Logger2.logError(1, AppIconLoader.decodeString(""));

            encoder.signalEndOfInputStream();
            drainEncoder(true);

            Logger2.logFormatted(1, PinchRotateDetector.unscramble(""), timestampMap.size());

            if (!Settings.getInstance().isCodecReuseEnabled())
            {
                encoder.reset();
            }

            encoder.stop();
            encoder.release();
        }

        if (muxer != null)
        {
            muxer.stop();
            muxer.release();
        }

        if (inputSurface != null)
        {
            inputSurface.release();
        }

        outputBuffers = null;
        encoder = null;
        format = null;
        inputSurface = null;
        muxer = null;
        bufferInfo = null;
    }
}

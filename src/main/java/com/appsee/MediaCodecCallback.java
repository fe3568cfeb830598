/*
 * Receives asynchronous encoder events from MediaCodec and moves encoded frames into the
 * recorder's muxer. A change of output format starts the muxer. Each output buffer is drained
 * under this object's lock, given the frame time the recorder stored for its sample number,
 * written to the muxer and handed back to the encoder. Once release() is called, later format and
 * buffer events are logged and ignored, and a failure releases the recorder's resources. An
 * end-of-stream buffer, or a failure while draining, counts down the recorder's end latch so a
 * thread waiting on it can continue.
 */
package com.appsee;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaCodec.Callback;
import android.media.MediaCodec.CodecException;
import android.media.MediaFormat;
import android.os.Build;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MediaCodecCallback extends Callback 
{
    /**
     * Set only by release(). It is read under the same monitor that release and both synchronized
     * callbacks hold.
     */
    private boolean released = false;
    public final VideoRecorder recorder;

	/**
	 * The second argument is ignored; this constructor only stores the recorder.
	 */
	public MediaCodecCallback( VideoRecorder recorder, Object unused ) { this( recorder ); }

	private MediaCodecCallback( VideoRecorder recorder )
	{
		this.recorder = recorder;
	}

    public synchronized void release()
    {
    	released = true;
    }
    
    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) 
    {
        
    }

    @Override
    public void onError(MediaCodec codec, CodecException e) 
    {
        Logger.logException(e, AppIconLoader.decodeString(""));
    }

    @Override
    public synchronized void onOutputBufferAvailable(MediaCodec codec, int index, BufferInfo info) 
    {
    	// Events that arrive after the recorder has stopped are dropped without touching the
    	// codec.
    	if (VideoRecorder.isStopped(recorder))
    	{
    		return;
    	}
    	
        try
        {
    		processOutputBuffer( codec, index, info );
        }
        catch (Exception e)
        {
        	Logger.logError(e, AppIconLoader.decodeString(""), "");
        	// Failures that escape the drain are not passed back into the codec's callback thread;
        	// the recorder's resources are released instead.
        	VideoRecorder.releaseResourcesOf(recorder);
        }
    }

    @Override
    public synchronized void onOutputFormatChanged(MediaCodec codec, MediaFormat format)
    {
    	if (VideoRecorder.isStopped(recorder))
    	{
    		return;
    	}
    	
    	try
    	{
	    	if (released)
	    	{
	    		Logger.logException(null, AppIconLoader.decodeString(""));
	    		return;
	    	}
	    	
			if (VideoRecorder.isVerbose(recorder))
			{
				Logger2.logMessage(1, AppIconLoader.decodeString(""));
			}

	    	// Starting the muxer here gives it the track format before the first sample.
	    	// processOutputBuffer starts it itself if a sample arrives first.
	    	VideoRecorder.startMuxerOf(recorder, format);	
    	}
    	catch (Exception e)
    	{
        	Logger.logError(e, AppIconLoader.decodeString(""), "");
    		VideoRecorder.releaseResourcesOf(recorder);
    	}
    }

	/**
	 * Drains one encoder output buffer; onOutputBufferAvailable calls it while holding this
	 * object's lock. Errors are handled here and not thrown: the drain timer is stopped, resources
	 * are released and the end latch is counted down, so a waiter is not left blocked.
	 */
	public void processOutputBuffer(MediaCodec codec, int index, BufferInfo info) 
	{
		try
		{
			if (released)
			{
				Logger.logException(null, AppIconLoader.decodeString(""));
				return;
			}
			
			if (VideoRecorder.isVerbose(recorder))
			{
				Logger2.logFormatted(1, AppIconLoader.decodeString(""), index);
			}
			
			// Started here and stopped on both the success path and the failure path below.
			VideoRecorder.getDrainTimer(recorder).start();

			ByteBuffer encoded = codec.getOutputBuffer(index);
			try
			{	
				// A duplicate lets the muxer move its own position and limit without changing the
				// codec's buffer.
				ByteBuffer buffer = encoded.duplicate();
				// Codec-config and end-of-stream buffers hold no frame to store. Setting their
				// size to 0 makes the size check below skip the muxer write.
				if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) 
				{
					if (VideoRecorder.isVerbose(recorder))
					{
						Logger2.logMessage(1, AppIconLoader.decodeString(""));
					}
					info.size = 0;
				}
				if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) 
				{
					if (VideoRecorder.isVerbose(recorder))
					{
						Logger2.logMessage(1, AppIconLoader.decodeString(""));
					}
					info.size = 0;
				}
				
				if (info.size != 0)
				{
	    			// Covers a sample that arrives before onOutputFormatChanged has started the
	    			// muxer. The format is read for this buffer's index.
	    			if (VideoRecorder.getMuxer(recorder) == null)
	    			{
	    				Logger2.logMessage(1, AppIconLoader.decodeString(""));
	    				VideoRecorder.startMuxerOf(recorder, codec.getOutputFormat(index));
	    			}

	    			// Samples are numbered in output order, and a number is used up even when no
	    			// frame time is found for it. For example, with a count of 5 this buffer is
	    			// sample 5, the count becomes 6, and the log below prints 6 - 1 = 5.
	    			long sample = VideoRecorder.getAndIncrementSampleCount(recorder);
	    			if (VideoRecorder.getFrameTimes(recorder).containsKey(sample))
	    			{
						long timeStamp = VideoRecorder.getFrameTimes(recorder).get(sample);
						if (VideoRecorder.isVerbose(recorder))
						{
							Logger2.logFormatted(1, AppIconLoader.decodeString(""), timeStamp);
						}
						// The frame time stored by the recorder replaces the presentation time the
						// codec gave.
						info.presentationTimeUs = timeStamp; 
	    				VideoRecorder.getMuxer(recorder).writeSampleData(VideoRecorder.getTrackIndex(recorder), buffer, info);

	    				// Removing the entry once it is written keeps the frame-time map from
	    				// growing with every sample.
	    				VideoRecorder.getFrameTimes(recorder).remove(sample);
	    			}
	    			else
	    			{
	    				// With no stored time the buffer is not written to the muxer; it is only
	    				// logged by its sample number.
	    				Logger2.logFormatted(1, AppIconLoader.decodeString(""), VideoRecorder.getSampleCount(recorder) - 1);
	    			}
	    		}
			}
			finally
			{
				// Done in finally so the buffer goes back to the encoder even when the write
				// throws. false means nothing is rendered to a surface.
				VideoRecorder.getEncoder(recorder).releaseOutputBuffer(index, false);
			}
			
			// Checked only after the buffer has been released, so a thread waiting on the latch
			// resumes after the last buffer is back with the encoder.
			if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) 
	        {
				VideoRecorder.getEndLatch(recorder).countDown();
	        }
			
			VideoRecorder.getDrainTimer(recorder).stop();
		}
		catch (Exception e)
		{
			// The failure path also stops the timer and counts down the latch, so a thread waiting
			// for the end of the stream does not hang.
			Logger.logException(e, AppIconLoader.decodeString(""));	
			VideoRecorder.getDrainTimer(recorder).stop();
			VideoRecorder.releaseResourcesOf(recorder);
			VideoRecorder.getEndLatch(recorder).countDown();
		}
	}

}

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
    private boolean released = false;
    public final VideoRecorder recorder;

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
        ErrorLogger.logException(e, StringTable.decodeString(""));
    }

    @Override
    public synchronized void onOutputBufferAvailable(MediaCodec codec, int index, BufferInfo info) 
    {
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
        	ErrorLogger.logError(e, StringTable.decodeString(""), "");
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
	    		ErrorLogger.logException(null, StringTable.decodeString(""));
	    		return;
	    	}
	    	
			if (VideoRecorder.isVerbose(recorder))
			{
				Logger.logMessage(1, StringTable.decodeString(""));
			}

	    	VideoRecorder.startMuxer(recorder, format);	
    	}
    	catch (Exception e)
    	{
        	ErrorLogger.logError(e, StringTable.decodeString(""), "");
    		VideoRecorder.releaseResourcesOf(recorder);
    	}
    }

	public void processOutputBuffer(MediaCodec codec, int index, BufferInfo info) 
	{
		try
		{
			if (released)
			{
				ErrorLogger.logException(null, StringTable.decodeString(""));
				return;
			}
			
			if (VideoRecorder.isVerbose(recorder))
			{
				Logger.logFormatted(1, StringTable.decodeString(""), index);
			}
			
			VideoRecorder.getStopTimer(recorder).start();

			ByteBuffer encoded = codec.getOutputBuffer(index);
			try
			{	
				ByteBuffer buffer = encoded.duplicate();
				if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) 
				{
					if (VideoRecorder.isVerbose(recorder))
					{
						Logger.logMessage(1, StringTable.decodeString(""));
					}
					info.size = 0;
				}
				if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) 
				{
					if (VideoRecorder.isVerbose(recorder))
					{
						Logger.logMessage(1, StringTable.decodeString(""));
					}
					info.size = 0;
				}
				
				if (info.size != 0)
				{
	    			if (VideoRecorder.getMuxer(recorder) == null)
	    			{
	    				Logger.logMessage(1, StringTable.decodeString(""));
	    				VideoRecorder.startMuxer(recorder, codec.getOutputFormat(index));
	    			}

	    			long sample = VideoRecorder.incrementSampleCount(recorder);
	    			if (VideoRecorder.getFrameTimes(recorder).containsKey(sample))
	    			{
						long timeStamp = VideoRecorder.getFrameTimes(recorder).get(sample);
						if (VideoRecorder.isVerbose(recorder))
						{
							Logger.logFormatted(1, StringTable.decodeString(""), timeStamp);
						}
						info.presentationTimeUs = timeStamp; 
	    				VideoRecorder.getMuxer(recorder).writeSampleData(VideoRecorder.getTrackIndex(recorder), buffer, info);

	    				VideoRecorder.getFrameTimes(recorder).remove(sample);
	    			}
	    			else
	    			{
	    				Logger.logFormatted(1, StringTable.decodeString(""), VideoRecorder.getSampleCount(recorder) - 1);
	    			}
	    		}
			}
			finally
			{
				VideoRecorder.getEncoder(recorder).releaseOutputBuffer(index, false);
			}
			
			if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) 
	        {
				VideoRecorder.getEndLatch(recorder).countDown();
	        }
			
			VideoRecorder.getStopTimer(recorder).stop();
		}
		catch (Exception e)
		{
			ErrorLogger.logException(e, StringTable.decodeString(""));	
		}
	}

}

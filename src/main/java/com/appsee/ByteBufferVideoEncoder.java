/*
 * Encodes bitmaps into a video through MediaCodec's input and output byte buffers. start must come
 * first: it configures the first codec listed by Settings and opens a raw stream file. Each
 * encodeFrame converts the bitmap to YUV in native code, queues the converted frame with its
 * timestamp, and writes whatever output is ready to the stream file, recording one presentation
 * time per frame. flush queues end of stream and drains until the codec signals the end, then
 * stops the codec and closes the file. It then muxes the raw stream and the recorded times into
 * the video path, and isMuxing reports true during that step.
 */
package com.appsee;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import media.muxer.Muxer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ByteBufferVideoEncoder implements FrameEncoder
{
	private static final String EMPTY_TEXT = "";

	private int width, height, bitRate, frameRate;
	private String videoPath;

	/**
	 * dequeueInputBuffer waits at most one second for a free input buffer; queueFrame and
	 * queueEndOfStream throw when none arrives in time.
	 */
	private static final int TIMEOUT_US = 1000000;

	private MediaCodec codec;

	/**
	 * These arrays are indexed by the numbers that dequeueInputBuffer and dequeueOutputBuffer
	 * return; outputBuffers is fetched again when the codec reports that its buffers changed.
	 */
	private ByteBuffer[] inputBuffers, outputBuffers;

	/**
	 * startCodec sets isPlanar from the chosen codec's color format; finishing is true only while
	 * flush is muxing.
	 */
	private boolean debug, isPlanar = false, finishing;

	private MediaCodec.BufferInfo bufferInfo;

	private FileChannel outputChannel;

	private TimingCounter outerTimer = CounterRegistry.getInstance().getCounter( NameValueList.unscramble( EMPTY_TEXT ) ), convertTimer = CounterRegistry.getInstance().getCounter( TimingCounter.xorString( EMPTY_TEXT ) ), frameTimer = CounterRegistry.getInstance().getCounter( NameValueList.unscramble( EMPTY_TEXT ) );

	private String streamPath;

	/**
	 * Holds the presentation time of the last queued frame, which is reused as the end-of-stream
	 * time so the end does not come before the frames.
	 */
	private long lastTimestamp;

	/**
	 * Direct buffer that holds one converted frame; it is allocated at the first frame and reused
	 * for every later one.
	 */
	private ByteBuffer inputBuffer;

	/**
	 * Holds the presentation time of each encoded frame written to the stream file, in output
	 * order; the muxer receives this list together with the raw stream.
	 */
	private List<Long> timestamps = new ArrayList<Long>();



	/**
	 * Runs after the codec is released and the file is closed: the muxer builds videoPath from the
	 * raw stream and the timestamps, and the raw stream file is then deleted, but only when mux
	 * returns without throwing.
	 */
	private void muxToFile() throws Exception
	{
		File streamFile = AppFileUtils.getFile( streamPath );

		Muxer muxer = new Muxer();

		muxer.mux( streamFile, videoPath, timestamps );

		AppFileUtils.deleteRecursively( streamFile );
	}



	private void queueEndOfStream() throws Exception
	{
		// End of stream also needs a free input buffer; an empty buffer flagged END_OF_STREAM
		// tells the codec that no frames follow.
		int inputBufIndex = codec.dequeueInputBuffer( TIMEOUT_US );
		if ( inputBufIndex < 0 )
		{
			throw new Exception( TimingCounter.xorString( EMPTY_TEXT ) );
		}

		inputBuffers[ inputBufIndex ].clear();
		codec.queueInputBuffer( inputBufIndex, 0, 0, lastTimestamp, MediaCodec.BUFFER_FLAG_END_OF_STREAM );
		if ( debug )
			Logger2.logMessage( 1, NameValueList.unscramble( EMPTY_TEXT ) );

		// Drain encoder.
		drainOutput( true );
	}



	private void startCodec() throws Exception
	{
		// Only the first codec info is used; if none is listed, start fails before any codec is
		// created.
		List<CodecInfo> infos = Settings.getInstance().getCodecInfos();
		if ( infos == null || infos.isEmpty() )
			throw new Exception( NameValueList.unscramble( EMPTY_TEXT ) );
		
		// Create an encoder for video
		codec = MediaCodec.createByCodecName( infos.get( 0 ).name );

		int colorCode = infos.get( 0 ).colorFormat;
		// Planar and packed planar YUV 4:2:0 set isPlanar, which convertFrame passes to the native
		// conversion; every other color code is passed as not planar.
		isPlanar = colorCode == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar || colorCode == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar;
		// The format carries the frame size, plus the codec's color code, bitRate, frameRate and a
		// fixed 1, each under a key returned by the name helpers.
		MediaFormat format = MediaFormat.createVideoFormat( EMPTY_TEXT, width, height );
		format.setInteger( TimingCounter.xorString( EMPTY_TEXT ), colorCode );
		format.setInteger( NameValueList.unscramble( EMPTY_TEXT ), bitRate );
		format.setInteger( TimingCounter.xorString( EMPTY_TEXT ), frameRate );
		format.setInteger( NameValueList.unscramble( EMPTY_TEXT ), 1 );
		// The flag makes the codec an encoder; because no Surface is given, frames enter through
		// the input byte buffers.
		codec.configure( format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE );
		codec.start();

		inputBuffers = codec.getInputBuffers();
		outputBuffers = codec.getOutputBuffers();

		File outputFile = AppFileUtils.getFile( streamPath );
		Logger2.logFormatted( 1, TimingCounter.xorString( EMPTY_TEXT ), outputFile.getAbsolutePath() );
		// The channel receives raw encoded output until flush closes it.
		outputChannel = new FileOutputStream( outputFile ).getChannel();
	}



	private void drainOutput(boolean endOfStream) throws Exception
	{
		// With a timeout of 0 every dequeue returns at once, so a drain takes only the output that
		// is ready.
		int encoderStatus = codec.dequeueOutputBuffer( bufferInfo, 0 );
		if ( debug )
			Logger2.logFormatted( 1, TimingCounter.xorString( EMPTY_TEXT ), encoderStatus );

		while ( true )
		{
			// Between frames, a lack of ready output ends the drain; at end of stream the loop
			// keeps polling until the buffer flagged END_OF_STREAM arrives.
			if ( encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER )
			{
				// No output available yet
				if ( !endOfStream )
					break; // out of while
			}

			else if ( encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED )
			{
				// Output format changed; nothing to do here.
			}

			else if ( encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED )
				outputBuffers = codec.getOutputBuffers();

			else if ( encoderStatus < 0 )
			{
				// Unexpected status; ignored.
			}
			else
			{
				// Normal flow: get encoded output buffer and write it to the output file.
				ByteBuffer encodedData = outputBuffers[ encoderStatus ].duplicate();
				// The duplicate has its own position and limit, so narrowing it to
				// offset..offset+size leaves the codec's buffer untouched; a position that differs
				// from the offset is only logged.
				if ( encodedData.position() != bufferInfo.offset )
					Logger2.logFormatted( 1, NameValueList.unscramble( EMPTY_TEXT ), encodedData.position() );
				encodedData.position( bufferInfo.offset );
				encodedData.limit( bufferInfo.offset + bufferInfo.size );
				ByteBuffer sliced = encodedData.slice();
				// Every output buffer is written to the stream file, codec config data included.
				outputChannel.write( sliced );

				// Codec config data gets no timestamp: its size is set to 0 and the else-if skips
				// it, so timestamps keeps one entry per frame that carries data.
				if ( ( bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG ) != 0 )
				{
					if ( debug )
						Logger2.logFormatted( 1, TimingCounter.xorString( EMPTY_TEXT ), bufferInfo.size );
					bufferInfo.size = 0;
				}

				else if ( bufferInfo.size > 0 )
				{
					timestamps.add( bufferInfo.presentationTimeUs );
				}

				// The buffer goes back to the codec only after its bytes are written, because the
				// duplicate shares its memory.
				codec.releaseOutputBuffer( encoderStatus, false );

				if ( ( bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM ) != 0 )
				{
					if ( debug )
						Logger2.logMessage( 1, NameValueList.unscramble( EMPTY_TEXT ) );
					break; // out of while
				}
			}

			encoderStatus = codec.dequeueOutputBuffer( bufferInfo, 0 );
			if ( debug )
				Logger2.logFormatted( 1, TimingCounter.xorString( EMPTY_TEXT ), encoderStatus );
		}
	}



	@Override
	public void encodeFrame( BitmapCanvas canvas, long time ) throws Exception
	{
		// outerTimer spans the whole frame, convertTimer spans the YUV conversion, and frameTimer
		// spans queueing and draining; flush logs all three.
		outerTimer.start();

		if ( debug )
			Logger2.logMessage( 1, NameValueList.unscramble( EMPTY_TEXT ) );

		// The frame must be converted into inputBuffer before queueFrame copies it, and draining
		// after each frame frees output buffers for the frames that follow.
		convertFrame( canvas );

		frameTimer.start();

		queueFrame( time );

		if ( debug )
			Logger2.logMessage( 1, TimingCounter.xorString( EMPTY_TEXT ) );

		drainOutput( false );

		frameTimer.stop();

		outerTimer.stop();
	}



	private void queueFrame( long timestamp ) throws Exception
	{
		int inputBufIndex = codec.dequeueInputBuffer( TIMEOUT_US );
		if ( inputBufIndex < 0 )
			throw new Exception( TimingCounter.xorString( EMPTY_TEXT ) );

		ByteBuffer inputBuf = inputBuffers[ inputBufIndex ];
		inputBuf.clear();
		// Copies the converted frame into the codec's buffer and queues inputBuffer.capacity()
		// bytes with the caller's timestamp, which is also kept in lastTimestamp.
		inputBuf.put( inputBuffer );
		codec.queueInputBuffer( inputBufIndex, 0, inputBuffer.capacity(), lastTimestamp = timestamp, 0 );
	}



	/**
	 * Records the video settings, builds the raw stream path from the session id, clears the
	 * timestamps of any earlier run and starts the codec.
	 */
	@Override
	public void start( int videoWidth, int videoHeight, int videoBitRate, int videoFrameRate, String outputPath, boolean verbose ) throws Exception
	{
		Logger2.logMessage( 1, TimingCounter.xorString( EMPTY_TEXT ) );

		width = videoWidth;
		height = videoHeight;
		bitRate = videoBitRate;
		frameRate = videoFrameRate;
		videoPath = outputPath;
		streamPath = String.format( NameValueList.unscramble( EMPTY_TEXT ), Settings.getInstance().getSessionId(), EMPTY_TEXT );
		debug = verbose;

		bufferInfo = new MediaCodec.BufferInfo();
		timestamps.clear();

		startCodec();
	}



	private void convertFrame( BitmapCanvas canvas )
	{
		convertTimer.start();

		if ( inputBuffer == null )
		{
			Logger2.logMessage( 1, NameValueList.unscramble( EMPTY_TEXT ) );
			// 3/2 bytes per pixel is the size of a YUV 4:2:0 frame: one full luma plane plus two
			// quarter-size chroma planes, so 640x480 gives 460800 bytes.
			inputBuffer = ByteBuffer.allocateDirect( width * height * 3 / 2 );
		}
		inputBuffer.clear();

		// The native code fills inputBuffer from the bitmap and picks the layout from isPlanar and
		// from Settings' color format override.
		AppseeNativeExtensions.convertToYuv( width, height, canvas.getBitmap(), inputBuffer, isPlanar, Settings.getInstance().getColorFormatOverride(), debug );

		convertTimer.stop();
	}



	@Override
	public void flush() throws Exception
	{
		// Calling flush without a started codec throws here instead of failing on a null codec.
		if ( codec == null )
			throw new Exception( TimingCounter.xorString( EMPTY_TEXT ) );

		try
		{
			queueEndOfStream();

			convertTimer.log();
			frameTimer.log();
			outerTimer.log();
		}
		finally
		{
			// The codec is stopped and released and the stream file is closed even when the
			// end-of-stream drain fails; that exception then propagates and no muxing happens.
			Logger2.logMessage( 1, NameValueList.unscramble( EMPTY_TEXT ) ); 
			codec.stop();
			codec.release();

			if ( outputChannel != null )
			{
				Logger2.logMessage( 1, TimingCounter.xorString( EMPTY_TEXT ) );
				outputChannel.close();
			}
		}

		// finishing is true only during the mux, so isMuxing covers the slow tail of flush, and
		// the finally clears the flag even when muxing fails.
		finishing = true;
		try
		{
			TimingCounter timer = CounterRegistry.getInstance().getCounter( NameValueList.unscramble( EMPTY_TEXT ) );
			timer.start();
			muxToFile();
			timer.stop();
			timer.log();
		}
		finally
		{
			finishing = false;
		}
	}



	/**
	 * Lowercases the name and checks two prefixes: a match on the first allows the codec,
	 * otherwise a match on the second excludes it, and any other name is allowed.
	 */
	private static boolean isAllowedCodec( String codecName)
	{
		if ( codecName.toLowerCase().startsWith( TimingCounter.xorString( EMPTY_TEXT ) ) )
			return true;

		if ( codecName.toLowerCase().startsWith( NameValueList.unscramble( EMPTY_TEXT ) ) )
			return false;

		return true;
	}



	/**
	 * Walks every codec on the device and keeps the encoders that isAllowedCodec accepts and that
	 * support a type equal, ignoring case, to the text; the break adds each name only once.
	 */
	public static List<String> listEncoderNames()
	{
		int infoCount = MediaCodecList.getCodecCount();
		List<String> result = new ArrayList<String>( infoCount );
		for ( int i = 0; i < infoCount; i++ )
		{
			MediaCodecInfo info = MediaCodecList.getCodecInfoAt( i );
			if ( !info.isEncoder() )
				continue;

			if ( !isAllowedCodec( info.getName() ) )
				continue;

			String[] types = info.getSupportedTypes();
			for ( String type : types )
				if ( type.equalsIgnoreCase( EMPTY_TEXT ) )
				{
					result.add( info.getName() );
					break;
				}
		}

		return result;
	}


	
	@Override
	public boolean isMuxing()
	{
		return finishing;
	}
}

/*
 * Encodes a four-second test video of vertical colour bars into a file under the base directory,
 * through CaptureController. The size, bit rate and frame rate come from Settings. A single shared
 * instance uses a running flag to reject overlapping calls. On failure, the canvas is released,
 * the encoder is stopped and the partial file is deleted.
 */
package com.appsee;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;

public class VideoFrameRecorder
{
  public static final String emptyTag = "";

  /**
   * Set for the duration of record, so a call made while a recording is in progress returns at
   * once.
   */
  private boolean running;
  // the four bars' colours; the second set is the first in reverse order
  private final int[] frameColorsA = new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
  private final int[] frameColorsB = new int[]{Color.WHITE, Color.BLUE, Color.GREEN, Color.RED};
  private static VideoFrameRecorder instance;

  private VideoFrameRecorder()
  {
  }

  /**
   * Checks whether a name starts with emptyTag, the tag that record also puts into its output file
   * name.
   */
  public static boolean hasPrefix(String value)
  {
    return value.startsWith(emptyTag);
  }

  public static synchronized VideoFrameRecorder getInstance()
  {
    if (instance == null)
    {
      instance = new VideoFrameRecorder();
    }

    return instance;
  }

  public void record() throws Exception
  {
    if (running)
    {
      return;
    }

    running = true;
    File outFile = AppFileUtils.getFile(String.format(Logger.decodeXor(""), emptyTag, Settings.getInstance().getSessionId(), ""));
    CaptureController encoder = null;
    BitmapCanvas bitmapCanvas = null;
    try
    {
      Dimension dimensions = new Dimension(Settings.getInstance().getVideoWidth(), Settings.getInstance().getVideoHeight());
      // The bit rate is configured in kilobits and multiplied by 1024; for example, 800 becomes
      // 819200 bits per second.
      int videoBitRate = Settings.getInstance().getBitrateKb() * 1024;
      int videoFrameRate = (int)Settings.getInstance().getFrameRate();
      long start = DeviceInfo.getElapsedRealtime();
      Logger2.logFormatted(1, AppIconLoader.decodeString(""), dimensions.getWidth(), dimensions.getHeight(), videoFrameRate, outFile.getAbsolutePath());
      encoder = new CaptureController();
      encoder.startRecording(dimensions.getWidth(), dimensions.getHeight(), videoBitRate, videoFrameRate, outFile.getAbsolutePath(), Settings.getInstance().getFlags().contains(LogFlag.VIDEO));
      bitmapCanvas = new BitmapCanvas(dimensions.getWidth(), dimensions.getHeight());

      Paint paint = new Paint();
      paint.setStrokeWidth(0.0f);
      drawColorBars(bitmapCanvas, dimensions, paint, frameColorsA);
      long nowUs = 0;
      // Produces frameRate*4+1 frames. The bars switch to the reversed set at seconds 1 and 3, and
      // back to the first set at second 2. At 10 fps, frames 0-9 and 20-29 use set A, and frames
      // 10-19 and 30-40 use set B.
      for (int currentFrame = 0; currentFrame <= (videoFrameRate * 4); currentFrame++)
      {
        if (currentFrame == (videoFrameRate * 1) || currentFrame == (videoFrameRate * 3))
        {
          drawColorBars(bitmapCanvas, dimensions, paint, frameColorsB);
        }

        if (currentFrame == (videoFrameRate * 2))
        {
          drawColorBars(bitmapCanvas, dimensions, paint, frameColorsA);
        }

        Logger2.logFormatted(1, Logger.decodeXor(""), currentFrame, nowUs);
        encoder.captureFrame(bitmapCanvas, nowUs);
        // Timestamps are in microseconds and use integer division, so at 30 fps each step is 33333
        // and the clip ends slightly short of real time.
        nowUs += (1000000 / videoFrameRate);
      }

      Logger2.logMessage(1, AppIconLoader.decodeString(""));

      encoder.stop();
      Logger2.logFormatted(1, Logger.decodeXor(""), DeviceInfo.getElapsedRealtime() - start);

      bitmapCanvas.release();
    }
    catch (Exception e)
    {
      Logger.logException(e, AppIconLoader.decodeString(""));
      if (bitmapCanvas != null)
      {
        bitmapCanvas.release();
      }
      try
      {
        if (encoder != null)
        {
          encoder.stop();
        }
      }
      catch (Exception ignored)
      {
      }
      // Removes the half-written video; running is still cleared in finally.
      AppFileUtils.deleteRecursively(outFile);
    }
    finally
    {
      running = false;
    }
  }

  /**
   * Clears the canvas to black, then paints four full-height bars from left to right in the given
   * colour order. With a width of 640, the edges fall at 160, 320 and 480. The last bar runs to
   * the full width, so it absorbs any rounding.
   */
  private void drawColorBars(BitmapCanvas bitmapCanvas, Dimension dimensions, Paint paint, int[] colors)
  {
    int w1 = (int)(0.25f * dimensions.getWidth());
    int w2 = (int)(0.50f * dimensions.getWidth());
    int w3 = (int)(0.75f * dimensions.getWidth());

    bitmapCanvas.getCanvas().drawColor(Color.BLACK);

    paint.setColor(colors[0]);
    bitmapCanvas.getCanvas().drawRect(0, 0, w1, dimensions.getHeight(), paint);
    paint.setColor(colors[1]);
    bitmapCanvas.getCanvas().drawRect(w1, 0, w2, dimensions.getHeight(), paint);
    paint.setColor(colors[2]);
    bitmapCanvas.getCanvas().drawRect(w2, 0, w3, dimensions.getHeight(), paint);
    paint.setColor(colors[3]);
    bitmapCanvas.getCanvas().drawRect(w3, 0, dimensions.getWidth(), dimensions.getHeight(), paint);
  }

}

package com.appsee;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stand-in for the binding of the SDK's native library, which this tree does not hold and no
 * registry serves. It replaces the entry points the code calls: init and b (NativeInitTask,
 * NativeShutdownTask), the native screen encoder behind SessionRecorder (both k and k_4) and
 * convertToYuv, which ByteBufferVideoEncoder calls to fill the codec's input buffer.
 * convertToYuv does the conversion for real. The encoder is a plain stand-in that encodes nothing:
 * it makes an empty stream file, takes the frames and reports success, so that SessionRecorder's
 * code runs through to the muxer.
 */
public class AppseeNativeExtensions {

    public static void init(String className, String methodName) {
    }

    public static void b() {
    }

    // starts the encoder on the stream file at path; false when the file cannot be made
    public static boolean k(String path, int width, int height, int frameRate, int bitRate, String[] codecNames,
            int[] colorFormats, int quality, boolean debug, boolean verbose) {
        try {
            new FileOutputStream(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void k(int width, int height, Bitmap frame, long timeUs, boolean verbose) {
    }

    // stops the encoder
    public static boolean k_4() {
        return true;
    }

    /**
     * Writes the ARGB bitmap into out as YUV 4:2:0 (BT.601, limited range) from index 0, leaving
     * out's position alone: the Y plane, then the U and V planes (planar) or U,V pairs (semi-planar),
     * one chroma sample per 2x2 block, from its top-left pixel. planar is true when the codec's
     * colour format is one of the two planar ones (ByteBufferVideoEncoder:92). colorFormat (the
     * configured override) and debug are not used here.
     */
    public static void convertToYuv(int width, int height, Bitmap bitmap, ByteBuffer out, boolean planar,
            int colorFormat, boolean debug) {
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int lumaSize = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                out.put(y * width + x, (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int i = (y / 2) * (width / 2) + x / 2;
                    byte u = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    byte v = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    if (planar) {
                        out.put(lumaSize + i, u);
                        out.put(lumaSize + lumaSize / 4 + i, v);
                    } else {
                        out.put(lumaSize + 2 * i, u);
                        out.put(lumaSize + 2 * i + 1, v);
                    }
                }
            }
        }
    }
}

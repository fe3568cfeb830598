/*
 * Owns an ARGB_8888 bitmap and a canvas that draws into it, and holds off freeing them while a
 * user holds the lock. release() marks the pair as released but recycles at once only when
 * unlocked. Otherwise unlock() does the recycling, so code that locked first keeps a usable bitmap
 * until it unlocks. All state reads and changes are synchronized on the instance.
 */
package com.appsee;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapCanvas
{
	private Bitmap bitmap;
	private Canvas canvas;
	private boolean released = false;
	private boolean locked = false;

	public BitmapCanvas(int width, int height)
	{
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}

	/**
	 * After this, getBitmap and getCanvas return null, so callers must check for null once release
	 * has run.
	 */
	private synchronized void releaseResources()
	{
		if (bitmap != null)
		{
			bitmap.recycle();
		}
		bitmap = null;
		canvas = null;
	}

	/**
	 * The flag is set even while locked, so the pending unlock frees the resources and any later
	 * tryLock or lock is refused.
	 */
	public synchronized void release()
	{
		released = true;
		if (locked == false)
		{
			releaseResources();
		}
	}

	public synchronized void unlock()
	{
		locked = false;
		if (released)
		{
			releaseResources();
		}
	}

	public synchronized Bitmap getBitmap()
	{
		return bitmap;
	}

	public synchronized Canvas getCanvas()
	{
		return canvas;
	}

	/**
	 * Unlike lock, a busy or released canvas gives false instead of an exception.
	 */
	public synchronized boolean tryLock()
	{
		if (locked == true || released == true)
		{
			return false;
		}

		locked = true;
		return true;
	}

	public synchronized void lock()
	{
		if (locked)
		{
			throw new RuntimeException(TouchDetector.unmask(""));
		}

		if (released)
		{
			throw new RuntimeException(ScreenWatcher.xorString(""));
		}

		locked = true;
	}

	/**
	 * For a three-character input, index 2 is XORed with 0x69, index 1 with 5 and index 0 with
	 * 0x69 again, so a position's key depends on its distance from the end.
	 */
	public static String decodeXor(String encoded)
	{
		final int encodedLen = encoded.length();
		char[] decoded = new char[encodedLen];

		// Characters are decoded from the end in pairs, alternating two XOR keys
		for (int index = encodedLen - 1; index >= 0; index -= 2)
		{
			decoded[index] = (char) (encoded.charAt(index) ^ 0x69);
			if (index - 1 < 0)
			{
				break;
			}
			decoded[index - 1] = (char) (encoded.charAt(index - 1) ^ 5);
		}

		return new String(decoded);
	}
}

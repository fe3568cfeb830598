/*
 * Mutable holder pairing a captured BitmapCanvas with its timestamp, screen orientation and the
 * rectangles to mask.
 */
package com.appsee;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewSnapshot
{
	private BitmapCanvas source;
	private long timestamp;
	private ScreenOrientation orientation;
	private List<Rect> maskRects;
	
	public void setOrientation(ScreenOrientation _orientation)
	{
		orientation = _orientation;
	}
	
	public ScreenOrientation getOrientation()
	{
		return orientation;
	}
	
	public void setTimestamp(long _timestamp)
	{
		timestamp = _timestamp;
	}

	public List<Rect> getMaskRects() {
		return maskRects;
	}

	public void setMaskRectsFrom(HashMap<View, Rect> viewToAbsoluteRect)
	{
		// A null or empty map keeps the earlier rects, so getMaskRects stays null until a
		// non-empty map arrives.
		if(viewToAbsoluteRect != null && !viewToAbsoluteRect.isEmpty()) {
			// Keeps only the map's values in a new list, ordered by HashMap iteration.
			maskRects = new ArrayList<>(viewToAbsoluteRect.values());
		}
	}

	public void setSource(BitmapCanvas bitmap)
	{
		source = bitmap;
	}

	public long getTimestamp()
	{
		return timestamp;
	}
	
	public BitmapCanvas getSource()
	{
		return source;
	}
}

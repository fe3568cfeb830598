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
	private ScreenOrientation root;
	private List<Rect> visibleRects;
	
	public void setRoot(ScreenOrientation _root)
	{
		root = _root;
	}
	
	public ScreenOrientation getRoot()
	{
		return root;
	}
	
	public void setTimestamp(long _timestamp)
	{
		timestamp = _timestamp;
	}

	public List<Rect> getVisibleRects() {
		return visibleRects;
	}

	public void setVisibleRectsFrom(HashMap<View, Rect> viewToAbsoluteRect)
	{
		if(viewToAbsoluteRect != null && !viewToAbsoluteRect.isEmpty()) {
			visibleRects = new ArrayList<>(viewToAbsoluteRect.values());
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

package com.appsee;

import android.graphics.Rect;
import android.view.View;

import java.util.Comparator;

public final class ViewPositionComparator implements Comparator<View>
{
	@Override
	public int compare(View _viewA, View _viewB)
	{
		Rect rectA = ViewUtils.getScreenBounds(_viewA);
		Rect rectB = ViewUtils.getScreenBounds(_viewB);
		
		if(rectA.left == rectB.left) {
			//views are in the same X position, order by Y position
			return Integer.compare(rectA.top, rectB.top);
		} else if(rectA.left > rectB.left) {
			//_viewA is to the right of _viewB on screen
			return 1;
		} else {
			return -1;
		}
	}
}

/*
 * Contract that receives an ActivityListener root and a caller-supplied list of views.
 */
package com.appsee;

import android.view.View;

import java.util.List;

public interface ViewCollector
{
	public void collect(ActivityListener root, List<View> views);
}

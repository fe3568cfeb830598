package com.appsee;

import android.view.View;

import java.util.List;

public interface ViewCollector
{
	public void collect(TouchWatcher haven, List<View> traversalList);
}

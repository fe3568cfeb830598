/*
 * Accepts exactly the views that ViewUtils.isBusyView reports as busy.
 */
package com.appsee;

import android.view.View;

public final class BusyViewFilter implements ViewFilter
{
	@Override
	public boolean accept(View view) {
		return ViewUtils.isBusyView(view);
	}
}

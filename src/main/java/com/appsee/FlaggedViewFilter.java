/*
 * A view filter that accepts the views ViewUtils reports as flagged.
 */
package com.appsee;

import android.view.View;

public final class FlaggedViewFilter implements ViewFilter
{
	@Override
	public boolean accept( View view )
	{
		return ViewUtils.isFlaggedView( view );
	}
}

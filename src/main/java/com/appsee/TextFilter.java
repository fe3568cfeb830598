package com.appsee;

import android.view.View;

public final class TextFilter implements ViewFilter
{
	@Override
	public boolean accept( View view )
	{
		return ViewUtils.isFlaggedView( view );
	}
}

package com.appsee;

import android.view.View;

// Filter containing criteria to accept views
public final class ViewFilter2 implements ViewFilter {
    @Override
    public boolean accept(View view) {
        return ViewUtils.isAnimating(view);
    }
}

package com.appsee;

import android.view.View;

// Accepts views whose animation is running
public final class AnimatingViewFilter implements ViewFilter {
    @Override
    public boolean accept(View view) {
        return ViewUtils.isAnimating(view);
    }
}

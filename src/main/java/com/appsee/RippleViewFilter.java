/*
 * Accepts only views for which ViewUtils reports a visible ripple.
 */
package com.appsee;

import android.view.View;

public final class RippleViewFilter implements ViewFilter {
    @Override // com.appsee.ViewFilter
    public boolean accept(View view) {
        return ViewUtils.isRippleVisible(view);
    }
}

/*
 * Single predicate deciding whether a given view passes a filter.
 */
package com.appsee;

import android.view.View;

public interface ViewFilter {
    boolean accept(View view);
}

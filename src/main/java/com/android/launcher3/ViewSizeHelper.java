/*
 * Gives a view's width before and after layout; both widths are zero before measuring.
 */
package com.android.launcher3;

import android.view.View;

public final class ViewSizeHelper {
    /** The laid-out width, or the measured one before the first layout. */
    public static int getWidth(View view) {
        return view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
    }
}

/*
 * Exposes the one view that an image result goes to.
 */
package com.android.launcher3;

import android.view.View;

/** An image request target that is a view. */
public interface ViewTarget {
    View getView();
}

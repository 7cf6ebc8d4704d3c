/*
 * Picks the drawable for an image request in a fixed order: a given drawable, then a non-zero
 * resource loaded through the request's context, then the default, which may itself be null.
 */
package com.android.launcher3;

import android.graphics.drawable.Drawable;

public final class ResultFactory {
    /** The request's own drawable, else its resource (when not 0), else the default. */
    public static Drawable create(ImageRequest request, Drawable drawable, int res, Drawable defaultDrawable) {
        if (drawable != null) return drawable;
        if (res != 0) return request.context.getDrawable(res);
        return defaultDrawable;
    }
}

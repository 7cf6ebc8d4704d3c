/*
 * Holds what a load request carries: its context, its target, loader-wide options, and per-request
 * fallback and error images, each given as a drawable or a resource.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** An image load request as HardwareBitmapPolicy reads it. */
public final class ImageRequest {
    /** Loader-wide defaults, used when the request sets neither a drawable nor a resource. */
    public static final class Options {
        public Drawable fallback;
        public Drawable error;
    }

    public final Context context;
    public final Object target;
    public final Options options;
    /**
     * Requests allow hardware bitmaps until something clears this flag.
     */
    public boolean allowHardware = true;
    public Drawable fallbackDrawable;
    public int fallbackRes;
    public Drawable errorDrawable;
    public int errorRes;

    public ImageRequest(Context context, Object target, Options options) {
        this.context = context;
        this.target = target;
        this.options = options;
    }
}

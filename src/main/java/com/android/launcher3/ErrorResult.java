/*
 * A record of a failed image request, set once: the drawable to show, the request that failed and
 * the throwable that caused the failure.
 */
package com.android.launcher3;

import android.graphics.drawable.Drawable;

/** A failed image request: what to show, the request and why it failed. */
public final class ErrorResult {
    public final Drawable drawable;
    public final ImageRequest request;
    public final Throwable throwable;

    public ErrorResult(Drawable drawable, ImageRequest request, Throwable throwable) {
        this.drawable = drawable;
        this.request = request;
        this.throwable = throwable;
    }
}

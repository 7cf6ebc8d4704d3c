/*
 * Passes a zoom-out fraction for a window to WallpaperManager. getInstance builds a new helper on
 * every call, so nothing is cached between callers.
 */
package com.android.launcher3;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.IBinder;

/** Zooms the wallpaper behind a window out by an animation's fraction. */
public final class WindowFractionHelper {
    public final WallpaperManager wallpaperManager;

    private WindowFractionHelper(Context context) {
        wallpaperManager = WallpaperManager.getInstance(context);
    }

    public static WindowFractionHelper getInstance(Context context) {
        return new WindowFractionHelper(context);
    }

    /** A window not yet attached (null token) has no wallpaper to move. */
    public void updateFraction(IBinder windowToken, float fraction) {
        // The fraction is passed on unchanged; no clamping happens here.
        if (windowToken != null) wallpaperManager.setWallpaperZoomOut(windowToken, fraction);
    }
}

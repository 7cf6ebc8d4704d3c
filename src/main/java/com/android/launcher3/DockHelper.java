/*
 * Static helpers: the dock counts as hidden when it is missing or in any state other than VISIBLE,
 * INVISIBLE included; the wallpaper call forwards to WallpaperUtils.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public final class DockHelper {
    public static boolean isHotseatHidden(Launcher launcher) {
        return launcher.hotseat == null || launcher.hotseat.getVisibility() != View.VISIBLE;
    }

    public static Bitmap getWallpaperBitmap(Context context) {
        return WallpaperUtils.getWallpaperBitmap(context);
    }
}

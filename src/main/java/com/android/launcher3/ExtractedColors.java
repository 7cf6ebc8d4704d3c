/*
 * Samples the wallpaper into two colours and declares a listener for receiving them. fromWallpaper
 * shrinks the wallpaper to a filtered bitmap of one column and two pixels, so each pixel stands
 * for half of the image.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;

/** Colours taken from the wallpaper: the average of its top half and of its bottom half. */
public final class ExtractedColors {
    public interface ColorsListener {
        void onExtractedColorsChanged(ExtractedColors colors);
    }

    public final int primary;
    public final int secondary;

    public ExtractedColors(int primary, int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /** Null when there is no wallpaper bitmap. */
    public static ExtractedColors fromWallpaper(Context context) {
        Bitmap wallpaper = WallpaperUtils.getWallpaperBitmap(context);
        if (wallpaper == null) return null;
        Bitmap halves = Bitmap.createScaledBitmap(wallpaper, 1, 2, true);
        // Both colours are ARGB ints, exactly as getPixel returns them.
        return new ExtractedColors(halves.getPixel(0, 0), halves.getPixel(0, 1));
    }
}

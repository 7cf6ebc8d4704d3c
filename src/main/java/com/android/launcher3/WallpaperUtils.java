/*
 * Reads the home screen wallpaper into a bitmap. It uses the stored image file when there is one;
 * otherwise it takes the manager's drawable and draws it onto a new bitmap when the drawable is
 * not already a bitmap.
 */
package com.android.launcher3;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class WallpaperUtils {
    private WallpaperUtils() {
    }

    /** The home screen wallpaper as a bitmap, or null when there is none or it may not be read. */
    public static Bitmap getWallpaperBitmap(Context context) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        Drawable drawable;
        try (ParcelFileDescriptor file = manager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
            if (file != null) {
                // BitmapFactory returns null for data it cannot decode, so callers get null on
                // this path too.
                return BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
            }
            // No image file (the built-in wallpaper): draw what the manager shows.
            drawable = manager.getDrawable();
        } catch (IOException | SecurityException e) {
            // Reading the file needs a permission; without it, the SecurityException ends in null
            // rather than a crash.
            return null;
        }
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, and createBitmap rejects sizes below 1. So
        // a plain colour drawable, for example, yields a 1×1 bitmap of that colour.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}

/*
 * Renders drawables into square ARGB bitmaps whose side is the system's large launcher icon size.
 * Normalizer measures how much of such a bitmap an icon visibly covers. Normalizer is built with
 * the same side length, so its scale can be passed straight to createIconBitmap.
 */
package com.android.launcher3;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Draws icons into square bitmaps of the launcher's icon size. */
public final class IconFactory {
    public final int iconBitmapSize;

    public IconFactory(Context context) {
        iconBitmapSize = context.getSystemService(ActivityManager.class).getLauncherLargeIconSize();
    }

    public static IconFactory obtain(Context context) {
        // Each call builds a new factory and reads the icon size again.
        return new IconFactory(context);
    }

    public Normalizer getNormalizer() {
        return new Normalizer(iconBitmapSize);
    }

    /**
     * The icon drawn at scale in the middle of the bitmap; hardware gives an immutable bitmap kept
     * in graphics memory.
     */
    public Bitmap createIconBitmap(Drawable icon, float scale, boolean hardware) {
        Bitmap bitmap = Bitmap.createBitmap(iconBitmapSize, iconBitmapSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Size 192 at scale 0.92 gives an inset of round(7.68) = 8, so the bounds run from 8 to
        // 184. A scale above 1 makes the inset negative, and the drawing is cut off at the edges.
        int inset = Math.round(iconBitmapSize * (1 - scale) / 2);
        icon.setBounds(inset, inset, iconBitmapSize - inset, iconBitmapSize - inset);
        icon.draw(canvas);
        return hardware ? bitmap.copy(Bitmap.Config.HARDWARE, false) : bitmap;
    }

    /** Finds how far an icon must shrink so its visible part keeps within the icon's area. */
    public static final class Normalizer {
        /** Largest share of the bitmap's side the visible part may take. */
        static final float MAX_FRACTION = 0.92f;
        final int size;

        Normalizer(int size) {
            this.size = size;
        }

        /**
         * The scale for icon; outBounds, when given, gets the visible part's bounds as fractions of
         * the side. path and outMaskShape are not filled.
         */
        public float getScale(Drawable icon, RectF outBounds, Path path, boolean[] outMaskShape) {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, size, size);
            icon.draw(new Canvas(bitmap));
            int left = size, top = size, right = -1, bottom = -1;
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // A pixel counts as visible when its alpha, the top byte, is above 40 of 255.
                    // Every pixel is read, so the cost grows with the square of size.
                    if ((bitmap.getPixel(x, y) >>> 24) > 40) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                        top = Math.min(top, y);
                        bottom = Math.max(bottom, y);
                    }
                }
            }
            // With no visible pixel, right stays at -1 and the icon keeps full scale.
            if (right < 0) return 1f;
            if (outBounds != null) {
                outBounds.set((float) left / size, (float) top / size, (float) (right + 1) / size, (float) (bottom + 1) / size);
            }
            // At size 100, a visible box 96 pixels wide gives a fraction of 0.96 and a scale of
            // 0.92 / 0.96 ≈ 0.958. A box of at most 92 pixels keeps scale 1.
            float fraction = (float) Math.max(right - left + 1, bottom - top + 1) / size;
            return fraction > MAX_FRACTION ? MAX_FRACTION / fraction : 1f;
        }
    }
}

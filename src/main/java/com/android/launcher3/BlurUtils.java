/*
 * Blurs in software. The source is scaled down, then three rounds of row and column box blurs run
 * over its ARGB ints, and the result is returned at the small size. Support and enablement are
 * separate checks: one is a build flag, the other is the window manager's cross-window blur
 * setting on API 31 and later.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.WindowManager;

public final class BlurUtils {
    /** The blur works on the bitmap shrunk by this factor; callers scale the result up. */
    public static final int DOWNSCALE = 4;

    private BlurUtils() {
    }

    public static boolean isBlurSupported() {
        return LauncherFlags.blurSupported;
    }

    /** The system already blurs behind windows (API 31+), so the launcher's own blur is not offered. */
    public static boolean isBlurEnabled(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && context.getSystemService(WindowManager.class).isCrossWindowBlurEnabled();
    }

    public static Bitmap blurBitmap(Bitmap source, int strength) {
        return blur(source, strength);
    }

    /**
     * A blurred copy of source, DOWNSCALE times smaller; strength 0..100 sets the radius. Three
     * box blur passes come close to a gaussian blur.
     */
    public static Bitmap blur(Bitmap source, int strength) {
        // Each side is at least 1 px, so a narrow source still scales; for example, a width of 3
        // gives 1.
        int w = Math.max(1, source.getWidth() / DOWNSCALE);
        int h = Math.max(1, source.getHeight() / DOWNSCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        // Strength is capped at 100 and divided by 5: 50 gives radius 10, while 3 gives 0 and is
        // raised to 1.
        int radius = Math.max(1, Math.min(100, strength) / 5);
        int[] pixels = new int[w * h];
        int[] transposed = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            blurRowsTransposed(pixels, transposed, w, h, radius);
            // Blurring rows while transposing, done twice, brings the image back to row order with
            // both directions blurred.
            blurRowsTransposed(transposed, pixels, h, w, radius);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Box-blurs each row of in (w x h) and writes the result transposed into out (h x w). */
    private static void blurRowsTransposed(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                // Past the edges the border pixel repeats, so the window at x 0 counts the first
                // pixel r+1 times.
                add(sum, in[row + Math.max(0, Math.min(w - 1, i))], 1);
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | sum[3] / div;
                // The window slides by adding the pixel entering at x+r+1 and dropping the one at
                // x-r, both clamped to the row.
                add(sum, in[row + Math.min(w - 1, x + r + 1)], 1);
                add(sum, in[row + Math.max(0, x - r)], -1);
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        // An unsigned shift keeps an alpha value with its top bit set from becoming negative.
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * ((pixel >> 16) & 0xFF);
        sum[2] += sign * ((pixel >> 8) & 0xFF);
        sum[3] += sign * (pixel & 0xFF);
    }
}

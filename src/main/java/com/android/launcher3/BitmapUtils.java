/*
 * A single check: whether a bitmap config equals Bitmap.Config.HARDWARE.
 */
package com.android.launcher3;

import android.graphics.Bitmap;

public final class BitmapUtils {
    public static boolean isHardware(Bitmap.Config config) {
        return config == Bitmap.Config.HARDWARE;
    }
}

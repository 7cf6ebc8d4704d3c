/*
 * Gathers static feature checks plus one interpolation helper. The checks read prefs, permissions
 * and the running launcher on each call, so their answers can change while the app runs; only
 * blurSupported is fixed at class load.
 */
package com.android.launcher3;

import android.Manifest;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import projekt.launcher.App;

public final class LauncherFlags {
    /** Blurring a whole wallpaper needs memory: only offered when the heap allows 128 MB. */
    public static final boolean blurSupported = Runtime.getRuntime().maxMemory() >= 128L * 1024 * 1024;

    private LauncherFlags() {
    }

    /**
     * The drawer background is a rounded drawable showing the blurred wallpaper: drawer blur is on
     * and the wallpaper may be read (storage permission).
     */
    public static boolean useScrimDrawable(Context context) {
        // The checks short-circuit in order: the pref and the permission are read only when blur
        // is supported.
        return BlurUtils.isBlurSupported()
                && App.getPrefs().sharedPrefs.getBoolean("pages_enable_drawer_blur", false)
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The dock sits at the left edge (phone turned to seascape). */
    public static boolean isLeftHotseat() {
        // NoCreate keeps this check from building app state; with no state, no launcher or no
        // profile the answer is false.
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        Launcher launcher = app == null ? null : app.activity;
        return launcher != null && launcher.getDeviceProfile() != null && launcher.getDeviceProfile().isSeascape;
    }

    /** value mapped from inMin..inMax (clamped) to outMin..outMax through interpolator. */
    public static float interpolate(float value, float inMin, float inMax, float outMin, float outMax,
            TimeInterpolator interpolator) {
        // Example: value 150 in 100..200 gives fraction 0.5; 250 clamps to 1, giving outMax
        // whatever the interpolator. inMin must differ from inMax.
        float fraction = Math.max(0f, Math.min(1f, (value - inMin) / (inMax - inMin)));
        return outMin + (outMax - outMin) * interpolator.getInterpolation(fraction);
    }
}

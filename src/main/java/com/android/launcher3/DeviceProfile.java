/*
 * Computes all pixel sizes once, at construction, from the display metrics, the configuration,
 * system dimension resources and the dock-height preference. It then places the dock rectangle and
 * its inner padding according to orientation. Every field is final, so a changed configuration
 * needs a new profile.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import projekt.launcher.App;

/** Sizes for the current display and orientation: screen, system bars and the dock (hotseat). */
public class DeviceProfile implements DeviceProfileInfo {
    public final InvariantDeviceProfile inv;
    public final int widthPx;
    public final int heightPx;
    public final boolean isTablet;
    /** Phone in landscape turned the other way: the dock moves to the left edge. */
    public final boolean isSeascape;
    public final int navBarHeight;
    /** Top padding of the workspace: the status bar. */
    public final int paddingTop;
    public final int iconSizePx;
    public final int hotseatBarSizePx;
    /** The dock's place on screen: at the bottom, or at the side in landscape. */
    public final Rect hotseatRect = new Rect();
    /** Padding between the dock's edges and its icons. */
    public final Rect hotseatInsets = new Rect();

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        this.inv = inv;
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        // A smallest width of 600dp is the common Android threshold for tablets.
        isTablet = res.getConfiguration().smallestScreenWidthDp >= 600;
        // Tablets never count as seascape, so their dock keeps the normal landscape placement.
        isSeascape = isLandscape() && !isTablet && ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation() == Surface.ROTATION_270;
        navBarHeight = systemDimen(res, "navigation_bar_height");
        paddingTop = systemDimen(res, "status_bar_height");
        // Example: 48dp at density 2.75 gives 132 px.
        iconSizePx = Math.round(inv.iconSizeDp * dm.density);
        // Twice the icon size at the default dock height of 100 (percent).
        hotseatBarSizePx = iconSizePx * 2 * App.getPrefs().getDockHeight() / 100;
        // Example: a 132 px icon at dock height 100 gives a 264 px dock; at 150 it gives 396 px,
        // with integer division rounding down. The padding then centres the icon, for example (264
        // - 132) / 2 = 66 px on each side.
        int padding = (hotseatBarSizePx - iconSizePx) / 2;
        if (isSeascape) {
            // Seascape: a full-height strip that starts navBarHeight from the left edge.
            hotseatRect.set(navBarHeight, 0, navBarHeight + hotseatBarSizePx, heightPx);
            hotseatInsets.set(padding, 0, padding, 0);
        } else if (isLandscape()) {
            // Landscape: a full-height strip that ends navBarHeight short of the right edge.
            hotseatRect.set(widthPx - navBarHeight - hotseatBarSizePx, 0, widthPx - navBarHeight, heightPx);
            hotseatInsets.set(padding, 0, padding, 0);
        } else {
            // Portrait: a full-width band that sits navBarHeight above the bottom, padded top and
            // bottom because the band is horizontal.
            hotseatRect.set(0, heightPx - navBarHeight - hotseatBarSizePx, widthPx, heightPx - navBarHeight);
            hotseatInsets.set(0, padding, 0, padding);
        }
    }

    public boolean isLandscape() {
        // A square screen counts as portrait.
        return widthPx > heightPx;
    }

    public boolean isTwoPane() {
        return isTablet && isLandscape();
    }

    private static int systemDimen(Resources res, String name) {
        // getIdentifier returns 0 when the platform has no such dimension, and the size is then
        // taken as 0.
        int id = res.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}

/*
 * A dock row built on CellLayout. Whether it shows is decided once, at construction, from the dock
 * preference, and measuring forces its height to the device profile's dock size.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;

import projekt.launcher.App;

/** The dock: shown only while the dock preference is on, as tall as the device profile's dock. */
public class Hotseat extends CellLayout {
    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(App.getPrefs().isDockEnabled() ? VISIBLE : GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by an exact size, while the width spec passes
        // through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Launcher.getLauncher(getContext()).getDeviceProfile().hotseatBarSizePx, MeasureSpec.EXACTLY));
    }
}

/*
 * Holds the scrim's drawing state. refreshScrim derives that state from drawerProgress, the view
 * height, the orientation, scrimColor and scrimAlpha. Subclasses draw it in drawScrim, which
 * onDraw calls, and handle colours and insets; window insets arrive as a Rect. As a preference
 * listener it rereads dockEnabled and redraws when pages_enable_dock changes.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.views.ScrimPrefs;

/**
 * The scrim behind the app drawer. drawerProgress is 1 with the drawer closed and 0 fully open:
 * the shelf (rounded top at scrollOffset) rises with it, the screen above it dimmed in
 * dockShadowColor; in landscape a flat colour fades in instead.
 */
public abstract class BaseScrimView extends FrameLayout
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Launcher launcher;
    public final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path dockPath = new Path();
    public final Path dockClipPath = new Path();
    public final float cornerRadius;
    public float drawerProgress = 1f;
    /** The scrim drawable fades from 255 at progress 0 to outputMax at progress inputMax. */
    public float inputMax = 1f;
    public float outputMax = 0f;
    public float scrollOffset;
    public boolean dockEnabled;
    public boolean useFlatBackground;
    public int scrimColor;
    public int scrimAlpha;
    public int backgroundColor;
    public int dockColor;
    public int dockShadowColor;

    public BaseScrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this call the scrim would never be
        // drawn.
        setWillNotDraw(false);
        launcher = Launcher.getLauncher(context);
        ScrimPrefs.load();
        cornerRadius = getResources().getDimension(R.dimen.shelf_surface_radius);
        dockEnabled = App.getPrefs().isDockEnabled();
    }

    public abstract void drawScrim(Canvas canvas);

    public abstract void updateScrimColor();

    public abstract void onInsetsChanged(Rect insets);

    public void refreshScrim() {
        // Clamping to 0..1 keeps the offset inside the view and the shadow alpha inside its range.
        float p = Math.max(0f, Math.min(1f, drawerProgress));
        useFlatBackground = launcher.getDeviceProfile().isLandscape();
        // For example, a height of 2000 and progress 0.25 put the shelf top 500 px from the top.
        scrollOffset = p * getHeight();
        backgroundColor = scrimColor;
        // Fully closed, the dock is transparent; any opening at all shows it in the scrim colour.
        dockColor = p >= 1f ? Color.TRANSPARENT : scrimColor;
        // The shadow is half of scrimAlpha, scaled by how open the drawer is. For example,
        // scrimAlpha 200 at p 0.5 gives round(200*0.5/2) = 50.
        dockShadowColor = ColorHelper.withAlpha(scrimColor, Math.round(scrimAlpha * (1f - p) / 2f));
    }

    /** The drag handle: a short bar centred above the shelf's top, faded out as it opens. */
    public void drawBackground(Canvas canvas) {
        // The bar spans four corner radii in total, centred horizontally.
        float width = cornerRadius * 2f;
        float top = scrollOffset - cornerRadius;
        // The alpha uses unclamped progress: 1 gives 255, 0.5 gives round(127.5) = 128, and
        // negative values give 0.
        drawPaint.setColor(ColorHelper.withAlpha(scrimColor, Math.round(255 * Math.max(0f, drawerProgress))));
        // The bar is 4 px tall with 2 px rounding, and its bottom sits one corner radius above
        // scrollOffset.
        canvas.drawRoundRect(getWidth() / 2f - width, top - 4f, getWidth() / 2f + width, top,
                2f, 2f, drawPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawScrim(canvas);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        onInsetsChanged(new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("pages_enable_dock".equals(key)) {
            dockEnabled = App.getPrefs().isDockEnabled();
            invalidate();
        }
    }
}

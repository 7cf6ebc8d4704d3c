/*
 * Paints the launcher's scrim layer: an optional rounded drawable filled with blurred wallpaper, a
 * flat or rounded dock color, a precomputed dock shadow, a solid dock background bitmap and a
 * blurred wallpaper strip under the dock. The constructor reads dimensions and preferences and
 * registers for preference changes. The bitmaps are built after the first global layout, because
 * they need laid-out sizes. refreshScrim and setScrimAlpha push drawer progress and alpha into the
 * drawable and the glow view. onInsetsChanged fills dockInsets and dockOffset, which drawScrim
 * uses to place the shadow, the dock background and the blur strip.
 */
package projekt.launcher.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.android.launcher3.BaseScrimView;
import com.android.launcher3.BlurUtils;
import com.android.launcher3.ColorHelper;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.DockHelper;
import com.android.launcher3.Easing;
import com.android.launcher3.Hotseat;
import com.android.launcher3.KotlinHelpers;
import com.android.launcher3.LauncherFlags;
import com.android.launcher3.LauncherStates;
import com.android.launcher3.LazyValue;
import com.android.launcher3.NullChecks;
import com.android.launcher3.RoundedRectDrawable;
import com.android.launcher3.ShadowHelper;
import com.android.launcher3.ThemeHelper;

import projekt.launcher.App;
import projekt.launcher.R;

public final class CustomScrimView extends BaseScrimView implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int DEFAULT_OFFSET = 0;

    /**
     * Draws dockBlurBitmap in drawScrim; its alpha is set by setScrimAlpha.
     */
    public final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Draws dockBackground; its alpha is set by setShadowAlpha together with the shadow paint.
     */
    public final Paint dockPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused for every frame; drawScrim resets it before setting the scale.
     */
    public final Matrix blurMatrix = new Matrix();
    public final ShadowHelper shadowHelper = new ShadowHelper();
    public final Rect insetsRect = new Rect();
    /**
     * In landscape this is hotseatRect widened by the left and right insets, with top taken from
     * the insets and bottom set to 0; in portrait it is empty.
     */
    public final Rect dockInsets = new Rect();

    public final int scrimMargin;
    public final float surfaceRadius;
    public final float blurRadius;
    public final boolean dockShadowEnabled;
    public final PassiveGlowView glowView;
    public final LazyValue hotseatLazy;
    /**
     * Blurred bottom strip of the wallpaper, or null when dock blur is off or no usable wallpaper
     * exists.
     */
    public Bitmap dockBlurBitmap;
    /**
     * Built in the first global layout; drawScrim draws it when both dockShadowEnabled and
     * dockEnabled are true.
     */
    public Bitmap shadowBitmap;
    public Bitmap dockBackground;
    /**
     * Width of the most recent blurred wallpaper handed to scrimDrawable.
     */
    public int drawerBlurWidth;
    /**
     * In portrait this is nav bar height plus bottom inset plus scrimMargin, and in landscape it
     * is 0; it sets how far above the view's bottom the dock's top edge sits.
     */
    public float dockOffset;
    /**
     * drawerProgress clamped to at most 0 by refreshScrim.
     */
    public float shiftOffset;
    /**
     * Scales the blur strip's horizontal shift; the strip is drawn only while this is at most 1.
     */
    public float blurFactor;
    public RoundedRectDrawable scrimDrawable;

    public CustomScrimView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // DST_OVER paints only where the canvas is still uncovered, so the blur and dock bitmaps
        // land beneath whatever drawScrim has already drawn.
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        dockPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        scrimMargin = getResources().getDimensionPixelSize(R.dimen.all_apps_scrim_margin);
        surfaceRadius = getResources().getDimension(R.dimen.shelf_surface_radius);
        blurRadius = getResources().getDimension(R.dimen.all_apps_scrim_blur);
        // Read once and stored in a final field, so it stays fixed for the lifetime of this view.
        dockShadowEnabled = ScrimPrefs.prefs.getBoolean("pages_enable_dock_shadow", false);
        // Deferred so launcher.hotseat is read on the first getHotseat call rather than during
        // construction.
        hotseatLazy = KotlinHelpers.lazy(() -> launcher.hotseat);
        // Sets scrimColor and scrimAlpha before refreshScrim runs. At this point scrimDrawable and
        // glowView are still null, so refreshScrim skips both of their branches.
        updateScrimColor();
        refreshScrim();

        if (LauncherFlags.useScrimDrawable(launcher)) {
            RoundedRectDrawable drawable = new RoundedRectDrawable();
            RoundedRectDrawable.Radii radii = new RoundedRectDrawable.Radii(surfaceRadius, 0f);
            // Each corner radius is written twice, as x and y, into the eight-entry cornerRadii
            // array, and the path is marked invalid so it gets rebuilt.
            if (!NullChecks.areEqual(drawable.radii, radii)) {
                drawable.radii = radii;
                float[] corners = drawable.cornerRadii;
                corners[0] = radii.topLeft;
                corners[1] = radii.topLeft;
                corners[2] = radii.topRight;
                corners[3] = radii.topRight;
                corners[4] = radii.bottomLeft;
                corners[5] = radii.bottomLeft;
                corners[6] = radii.bottomRight;
                corners[7] = radii.bottomRight;
                drawable.setPathValid(false);
            }
            // These bounds come from before layout; drawScrim sets the real rect with setRect each
            // time it draws the drawable.
            drawable.setBounds(getLeft(), getTop(), getRight(), getBottom());
            scrimDrawable = drawable;
        }
        // Added as a child but kept invisible; drawScrim paints it directly through glowView.draw.
        glowView = new PassiveGlowView(context, attrs);
        addView(glowView);
        glowView.setVisibility(INVISIBLE);

        ScrimPrefs.registerListener(this);
    }

    /**
     * Returns a bitmap filled with the dock color, or null when the stored color is -1 or the dock
     * is disabled.
     */
    public final Bitmap createDockBackground() {

        int bgColor = ScrimPrefs.getDockBackgroundColor();
        
        if (bgColor == -1) {
            return null;
        }
        
        if (!dockEnabled) {
            return null;
        }

        DeviceProfile dp = launcher.getDeviceProfile();
        boolean isLandscape = dp.isLandscape();
        FrameLayout hotseat = getHotseat();

        // In landscape the dock is a side column as wide as the hotseat and as tall as this view;
        // in portrait it is a row as wide as this view and as tall as the hotseat.
        int hotseatWidthOrHeight = isLandscape ? hotseat.getWidth() : hotseat.getHeight();
 
        int width = isLandscape ? hotseatWidthOrHeight : getWidth();
        // Bitmap.createBitmap rejects sizes of 0, so each size is clamped to at least 1. Before
        // layout, a portrait view 1080 wide with a hotseat 0 high yields a 1080x1 bitmap.
        if (width < 1) {
            width = 1;
        }

        int height = isLandscape ? getHeight() : hotseatWidthOrHeight;
        if (height < 1) {
            height = 1;
        }

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);
        c.drawColor(bgColor);
        return b;
    }

    /**
     * Draws the layers in this order: drawable, dock or flat color, base background, glow, shadow,
     * dock background, blur strip; the DST_OVER paints slip their bitmaps under earlier layers.
     */
    @Override
    public void drawScrim(Canvas canvas) {
        RoundedRectDrawable drawable = scrimDrawable;

        if (drawable != null) {
            // The drawable is skipped in the ALL_APPS state. Its rect runs from scrollOffset to
            // surfaceRadius past the bottom, which pushes the lower rounded corners off-view.
            if (!NullChecks.areEqual(launcher.stateManager.state, LauncherStates.ALL_APPS)) {
                drawable.setRect(
                        0f,
                        scrollOffset,
                        getWidth(),
                        getHeight() + surfaceRadius
                );
                drawable.draw(canvas);
            }
            }

        if (useFlatBackground) {
            int flatColor = backgroundColor;
            if (flatColor != 0) {
                // Fades as the drawer opens; with drawerProgress 0.25 and scrimAlpha 200 the alpha
                // is round(0.75*200) = 150.
                int color = ColorHelper.withAlpha(
                        flatColor,
                        Math.round((1f - drawerProgress) * scrimAlpha)
                );
                canvas.drawColor(color);
            }
            }
        else if (Color.alpha(dockColor) == 0)
            { }
        else if (drawerProgress <= 0)
            { canvas.drawColor(dockColor); }
        else {
            
            int height = getHeight();
            int width = getWidth();

            if (dockShadowColor != 0) {
                // Builds the full view with a rounded rect cut out where it straddles the bottom
                // edge. The canvas then shifts up so the cut-out's top lands at scrollOffset. With
                // height 2000, cornerRadius 40 and scrollOffset 500, the shift is 1460 and the
                // cut-out top moves from 1960 to 500.
                dockPath.reset();
                dockPath.addRoundRect(
                        0f,
                        height - cornerRadius,
                        width,
                        cornerRadius + height + 10f,
                        cornerRadius,
                        cornerRadius,
                        Path.Direction.CW
                );

                dockClipPath.reset();
                dockClipPath.addRect(0f, 0f, width, height, Path.Direction.CW);
                dockClipPath.op(dockPath, Path.Op.DIFFERENCE);

                float translateAmount = height - cornerRadius - scrollOffset;
                canvas.translate(0f, -translateAmount);
                drawPaint.setColor(dockShadowColor);
                canvas.drawPath(dockClipPath, drawPaint);
                canvas.translate(0f, translateAmount);
            }

            drawPaint.setColor(dockColor);
            // Extends cornerRadius past the bottom so only the top corners appear rounded.
            canvas.drawRoundRect(0f, scrollOffset, width, height + cornerRadius, cornerRadius,
                    cornerRadius, drawPaint);
        }

        drawBackground(canvas);

        if (glowView != null) {
            glowView.draw(canvas);
        }

        // Top edge of the dock. In portrait, with height 2000, dockOffset 250, shiftOffset 0 and
        // inset top 0, this is 1750; a negative shiftOffset raises it.
        float shadowTop = (getHeight() + shiftOffset - dockOffset) + dockInsets.top;
        float shadowRight = getWidth() - dockInsets.right;
        if (dockShadowEnabled && dockEnabled) {
            // A side dock in landscape reaches the view's bottom. The shadow is drawn, and then
            // its last 5 rows are stretched from below the shadow down to the view's bottom.
            if (dockInsets.left > 0 || dockInsets.right > 0)
                { float shadowLeft = dockInsets.left - blurRadius;
                  float shadowBitmapTop = shadowTop - blurRadius;
                  float viewBottom = getHeight();
                  float shadowEnd = shadowRight + blurRadius;
                  shadowHelper.drawShadow(shadowBitmap, canvas, shadowLeft, shadowBitmapTop, shadowEnd);
                  // stretch the bottom rows of the shadow down to the bottom of the view
                  int shadowHeight = shadowBitmap.getHeight();
                  Rect src = shadowHelper.srcRect;
                  // The source rect is the shadow bitmap's last 5 rows.
                  src.top = shadowHeight - 5;
                  src.bottom = shadowHeight;
                  RectF dst = shadowHelper.dstRect;
                  dst.top = shadowBitmapTop + shadowHeight;
                  dst.bottom = viewBottom;
                  shadowHelper.drawStretched(shadowBitmap, canvas, shadowLeft, shadowEnd); }
            else
                { shadowHelper.drawShadow(shadowBitmap, canvas, dockInsets.left - blurRadius,
                        shadowTop - blurRadius, shadowRight + blurRadius); }
        }

        if (dockBackground != null) {
            boolean isDockOnLeft = LauncherFlags.isLeftHotseat();
            boolean isTwoPane = false;
            if (isDockOnLeft) {
                DeviceProfile dp = launcher.getDeviceProfile();
                isTwoPane = dp.isTwoPane();
            }

            float x;
            float y;
            // For a left dock the bitmap sits at the top at x = shadowRight - scrimMargin, or at 0
            // in two-pane mode; otherwise it sits at x 0 with its top at shadowTop.
            float left = isTwoPane ? 0.0f : shadowRight - scrimMargin;
            if (!isDockOnLeft) {
                x = 0.0f;
            } else
                { x = left; }
            if (isDockOnLeft) {
                y = 0.0f;
            } else
                { y = shadowTop; }
            canvas.drawBitmap(dockBackground, x, y, dockPaint);
        }

        Bitmap dockBlurBitmap;
        if ((dockBlurBitmap = this.dockBlurBitmap) != null && blurFactor <= 1) {
            if (0.0 <= dockBlurBitmap.getWidth()) {
                int w = dockBlurBitmap.getWidth();
                int h = dockBlurBitmap.getHeight();
                FrameLayout hotseat = getHotseat();

                int dockWidth = hotseat.getWidth() - hotseat.getPaddingLeft() - hotseat.getPaddingRight();

                int dockHeight = hotseat.getHeight() - hotseat.getPaddingTop() - hotseat.getPaddingBottom();
                // Scales the strip so its height matches dockOffset; with dockOffset 250 and a
                // blurred strip 125 high the factor is 2, applied to both axes.
                float scaleY = dockOffset / h;

                float translateX;
                // Compares the aspect ratios w/h and dockWidth/dockHeight by
                // cross-multiplying, so there is no integer division and no divide-by-zero when a
                // height is 0.
                if ((w * dockHeight) > (dockWidth * h))
                    { translateX = dockWidth - w; }
                else
                    { translateX = 0f; }

                blurMatrix.reset();
                // BlurUtils shrinks the strip alike in both directions, so one factor restores it.
                blurMatrix.setScale(scaleY, scaleY);
                // The vertical shift of shadowTop lines the strip's top up with the dock's top
                // edge.
                blurMatrix.postTranslate(blurFactor * translateX - 0f, shadowTop);
                canvas.drawBitmap(dockBlurBitmap, blurMatrix, blurPaint);
            }
        }
    }
    
    /**
     * Rebuilds the dock blur strip and the drawer's blurred shader from the current wallpaper,
     * then invalidates on every path.
     */
    public final void updateBlurredBackground() {
        boolean dockBlurPref = App.getInstance().prefs.getBoolean("pages_enable_dock_blur", false);
        boolean hotseatShown = !DockHelper.isHotseatHidden(launcher);
        // Dock blur needs the preference, a visible hotseat and a dock that is not on the left;
        // drawer blur needs the scrim drawable flag.
        boolean blurDock = dockBlurPref && hotseatShown && !LauncherFlags.isLeftHotseat();
        boolean blurDrawer = LauncherFlags.useScrimDrawable(launcher);
        Bitmap bitmap = null;
        if (!blurDock && !blurDrawer)
            { dockBlurBitmap = null; }
        else
        {
            Bitmap wallpaper = DockHelper.getWallpaperBitmap(launcher);
            if (wallpaper != null && !wallpaper.isRecycled()) {

                if (blurDock && dockEnabled) {
                    DeviceProfile dp = launcher.getDeviceProfile();
                    // The blur source is the bottom strip of the wallpaper, stripHeight rows
                    // high. The start row is clamped to 0 when the wallpaper is shorter than the
                    // strip.
                    int stripHeight = dp.navBarHeight + dp.hotseatInsets.bottom + scrimMargin;
                    int offsetY = wallpaper.getHeight() - stripHeight;
                    // For a wallpaper 2400 high and a 300-row strip, stripTop is 2100.
                    int stripTop = offsetY > 0 ? offsetY : 0;
                    Bitmap stripBitmap = Bitmap.createBitmap(
                            wallpaper,
                            0,
                            stripTop,
                            wallpaper.getWidth(),
                            stripHeight
                    );
                    bitmap = BlurUtils.blur(
                            stripBitmap,
                            ScrimPrefs.prefs.getInt("pages_dock_blur_strength", 50)
                    );
                } else
                    { bitmap = null; }

                // Assigned even when only the drawer blur is wanted, in which case it becomes
                // null.
                dockBlurBitmap = bitmap;
                if (blurDrawer) {
                    Bitmap drawerBitmap = BlurUtils.blur(
                            wallpaper,
                            ScrimPrefs.prefs.getInt("pages_drawer_blur_strength", 50)
                    );
                    drawerBlurWidth = drawerBitmap.getWidth();
                    RoundedRectDrawable drawable = scrimDrawable;
                    if (drawable != null) {
                        // The shader is rebuilt only when the bitmap changes; CLAMP repeats edge
                        // pixels past the bitmap's bounds.
                        if (!NullChecks.areEqual(drawable.bitmap, drawerBitmap)) {
                            drawable.bitmap = drawerBitmap;
                            drawable.paint.setShader(new BitmapShader(
                                    drawerBitmap,
                                    Shader.TileMode.CLAMP,
                                    Shader.TileMode.CLAMP
                            ));
                        }
                        }
                }
                }
            else
                { dockBlurBitmap = null; }
        }
        invalidate();
    }

    /**
     * Derives shiftOffset, the drawable's alpha and the glow alpha from drawerProgress after the
     * base class refresh.
     */
    @Override
    public void refreshScrim() {
        super.refreshScrim();
        float progress = drawerProgress;
        // only a negative progress shifts the dock
        if (progress > 0f)
            { progress = 0f; }
        shiftOffset = progress;
        RoundedRectDrawable drawable = scrimDrawable;
        if (drawable != null) {
            // Passes drawerProgress with the ranges 0f to inputMax and 255f to outputMax through
            // an eased interpolation, then rounds to an int alpha.
            int alpha = KotlinHelpers.roundToInt(
                    LauncherFlags.interpolate(
                            drawerProgress,
                            0f,
                            inputMax,
                            255f,
                            outputMax,
                            Easing.createInterpolator(Easing.STANDARD, 0.5f, 1f)
                    )
            );
            drawable.setAlpha(alpha);
            }
        PassiveGlowView glowView = this.glowView;
        if (glowView != null) {
            // The glow fades out as the drawer opens: progress 0.3 gives 0.7. It is redrawn only
            // when the value changes and drawing is enabled.
            float alpha = 1f - drawerProgress;
            if (glowView.glowAlpha != alpha) {
                glowView.glowAlpha = alpha;
                if (glowView.drawEnabled) {
                    glowView.invalidate();
                }
                }
            }
        }

    /**
     * The blur paint and the drawable get complementary alphas, so 200 gives the drawable 55.
     * refreshScrim also sets the drawable's alpha, so whichever runs last wins.
     */
    public final void setScrimAlpha(int alpha) {
        blurPaint.setAlpha(alpha);
        RoundedRectDrawable drawable = scrimDrawable;
        if (drawable != null) {
            drawable.setAlpha(255 - alpha);
            }
        invalidate();
    }

    @Override
    public void onInsetsChanged(Rect insets) {
        // Keeps the left and right insets for the landscape dock bounds, which drawScrim uses to
        // place the shadow.
        insetsRect.set(insets);
        DeviceProfile dp = launcher.getDeviceProfile();
        float bottomOffset;
        if (dp.isLandscape()) {
            dockInsets.set(dp.hotseatRect);
            dockInsets.bottom = 0;
            dockInsets.left += insetsRect.left;
            dockInsets.top = insetsRect.top;
            dockInsets.right += insetsRect.right;
            bottomOffset = 0f;
        } else {
            dockInsets.setEmpty();
            // For example, a nav bar 126 high, a bottom inset of 0 and scrimMargin 24 give a
            // dockOffset of 150.
            bottomOffset = dp.navBarHeight + insets.bottom + scrimMargin;
        }
        dockOffset = bottomOffset;
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {

        super.onAttachedToWindow();
        // Waits for layout so the hotseat and this view have real sizes. The listener removes
        // itself first, so the work runs once per attach.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The order matters: the shadow bitmap, then the dock background sized
                        // from the hotseat, then the blur bitmaps.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float cornerRadius = surfaceRadius + blurRadius;
                        RectF rect = new RectF();
                        // The shadow tile is 2*round(surfaceRadius + blurRadius) + 20 wide and
                        // half that high. With 24 and 16 it is 100x50, and the rect spans 16 to
                        // 84, so only the top half of its shadow is kept.
                        int rectWidth = KotlinHelpers.roundToInt(cornerRadius) * 2 + 20;
                        Bitmap result = Bitmap.createBitmap(rectWidth, rectWidth / 2, Bitmap.Config.ARGB_8888);
                        float rectEnd = 2 * cornerRadius + 20 - blurRadius;
                        rect.set(blurRadius, blurRadius, rectEnd, rectEnd);
                        Canvas resultCanvas = new Canvas(result);
                        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                        shadowPaint.setColor(Color.TRANSPARENT);
                        // Two shadow layers, at alpha 61 and then 30, are stacked for a softer
                        // edge.
                        shadowPaint.setShadowLayer(blurRadius, 0f, 0f, ColorHelper.withAlpha(Color.BLACK, 61));
                        resultCanvas.drawRoundRect(rect, 0f, 0f, shadowPaint);
                        shadowPaint.setShadowLayer(blurRadius, 0f, 0f, ColorHelper.withAlpha(Color.BLACK, 30));
                        resultCanvas.drawRoundRect(rect, 0f, 0f, shadowPaint);
                        if (Color.alpha(Color.TRANSPARENT) < 255) {
                            // Drawing the rect with CLEAR erases its interior, leaving only the
                            // shadow that falls outside it.
                            shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                            shadowPaint.clearShadowLayer();
                            shadowPaint.setColor(Color.BLACK);
                            resultCanvas.drawRoundRect(rect, 0f, 0f, shadowPaint);
                            shadowPaint.setXfermode(null);
                            shadowPaint.setColor(Color.TRANSPARENT);
                            resultCanvas.drawRoundRect(rect, 0f, 0f, shadowPaint);
                        }
                        shadowBitmap = result;
                        dockBackground = createDockBackground();
                        updateBlurredBackground();
                    }
                });
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The drawer color keys recompute the scrim color and the dock color keys rebuild
        // dockBackground. Every key, handled or not, is then passed on to the base class.
        switch (key) {
            case "pref_enable_custom_drawer_background":
            case "pref_custom_drawer_background_color":
            case "pref_drawer_opacity_level": {
                updateScrimColor();
                invalidate();
                break;
            }

            case "pref_dock_background_color":
            case "pref_dock_background_color_toggle": {
                dockBackground = createDockBackground();
                invalidate();
                break; 
            }
        }
        super.onSharedPreferenceChanged(sharedPreferences, key);
    }

    public final Hotseat getHotseat() {
        return (Hotseat) (hotseatLazy.getValue());
    }

    /**
     * The dock background and the shadow share this alpha, so they fade together.
     */
    public final void setShadowAlpha(int alpha) {
        dockPaint.setAlpha(alpha);
        shadowHelper.paint.setAlpha(alpha);
        invalidate();
    }

    @Override
    public void updateScrimColor() {
        // A level of 0 or more is a percentage turned into alpha, so 40 gives round(102.0) = 102;
        // -1 falls back to the theme's scrim color.
        int opacityLevel = ScrimPrefs.getDrawerOpacityLevel();
        int colorNew;
        if (opacityLevel > -1) {
            colorNew = ColorHelper.withAlpha(
                    ScrimPrefs.getCustomDrawerBackgroundColor(),
                    KotlinHelpers.roundToInt(opacityLevel * 2.55)
            );
        } else {
            colorNew = ThemeHelper.getAttrColor(launcher, R.attr.allAppsScrimColor);
        }
        scrimColor = colorNew;
        // scrimAlpha is the peak alpha that the flat background fades from in drawScrim.
        scrimAlpha = Color.alpha(colorNew);
    }
}

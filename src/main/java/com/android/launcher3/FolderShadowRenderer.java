/*
 * Draws a folder's filled background, outline stroke and soft radial shadow onto a canvas, using
 * the icon shape sized from the folder icon's measured width. attach must run first: it stores the
 * launcher and folder view, reads the color, registers for preference changes and computes
 * folderSize, folderLeft, folderBottom, density and the gradient. Every draw method derives its
 * square from getShadowLeft, getShadowTop and getShadowSize, so raising shadowScale grows the
 * shape about the fixed point (folderLeft + folderSize/2, folderBottom + folderSize/2). animateTo
 * and the two alpha properties change the drawing state, and each change calls invalidateViews to
 * redraw the folder view and cell layout.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.Property;
import android.view.View;

import projekt.launcher.App;

/**
 * Class which draws the shadow and background of a folder on a CellLayout.
 */
public class FolderShadowRenderer implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * DST_OUT erases destination pixels wherever the source draws, which cuts the icon shape out
     * of the shadow layer under hardware acceleration.
     */
    public final PorterDuffXfermode clearXfermode =
            new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    public BaseLauncherActivity launcher;

    public int width;
    public int folderSize;
    public int folderLeft;
    public int folderBottom;
    public float density;

    public RadialGradient shadowGradient = null;
    public final Matrix shadowMatrix = new Matrix();
    public final Path shadowPath = new Path();

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // This value is the proportion the shadow size to the icon size.
    public float shadowScale = 1f;

    /**
     * Scales the background alpha through getBackgroundColor; 1 gives alpha 160, and any value of
     * 1.40625 or more hits the 225 cap.
     */
    public float fadeFactor = 1f;
    public int primaryColor;

    /**
     * Alpha applied to primaryColor for the outline, animatable through strokeAlphaProperty.
     */
    public int strokeAlpha = 225;
    /**
     * Paint alpha for the shadow gradient, animatable through shadowAlphaProperty.
     */
    public int shadowAlpha = 255;
    public int count;

    public boolean visible;

    public View folderView;
    public CellLayout cellLayout;

    public ObjectAnimator pressAnimator;
    public ValueAnimator progressAnimator;
    public ObjectAnimator shadowAnimator;

    /**
     * The setter also invalidates the views, so an ObjectAnimator driving this property redraws on
     * every frame.
     */
    public static final Property<FolderShadowRenderer, Integer> shadowAlphaProperty =
            new Property<FolderShadowRenderer, Integer>(
                    Integer.class, "shadowAlpha") {
                @Override
                public Integer get(FolderShadowRenderer object) {
                    return object.shadowAlpha;
                }
                @Override
                public void set(FolderShadowRenderer object, Integer value) {
                    object.shadowAlpha = value;
                    object.invalidateViews();
                }
            };

    public static final Property<FolderShadowRenderer, Integer> strokeAlphaProperty =
            new Property<FolderShadowRenderer, Integer>(
                    Integer.class, "strokeAlpha") {
                @Override
                public Integer get(FolderShadowRenderer object) {
                    return object.strokeAlpha;
                }
                @Override
                public void set(FolderShadowRenderer object, Integer value) {
                    object.strokeAlpha = value;
                    object.invalidateViews();
                }
            };

    public FolderShadowRenderer() {
        this.visible = true;
    }

    /**
     * Acts as a radius: half the icon width, rounded down, times shadowScale; folderSize 101 and
     * scale 1.2 give 50 * 1.2 = 60.
     */
    public int getShadowSize() {
        return (int) (shadowScale * (folderSize / 2));
    }

    /**
     * Moves up by how far the scaled radius exceeds half the icon, so with folderSize 100 and
     * radius 60 the top sits 10 px above folderBottom.
     */
    public int getShadowTop() {
        return folderBottom - (getShadowSize() - (folderSize / 2));
    }

    /**
     * Rebuilds and returns the shared shadowPath and sets the bounds of IconShape's shared
     * drawable, so a returned path changes on the next call; the bounds span twice the radius.
     */
    public Path getShadowPath() {
        shadowPath.reset();

        float shadowLeft = getShadowLeft();
        float shadowTop = getShadowTop();
        float size = getShadowSize();

        IconShape.shapeDrawable.setBounds((int) shadowLeft, (int) shadowTop,
                (int) (shadowLeft + size + size), (int) (shadowTop + size + size));
        shadowPath.addPath(IconShape.shapeDrawable.getPath());
        return shadowPath;
    }

    /**
     * Same offset as getShadowTop, applied horizontally, which keeps the shape centered on the
     * icon.
     */
    public int getShadowLeft() {
        return folderLeft - (getShadowSize() - (folderSize / 2));
    }

    public final void animateTo(
            final float newShadowScale,
            final float newFadeFactor,
            final Runnable onAnimationStartRunnable,
            final Runnable onAnimationEndRunnable) {
        // Start values are captured because the update listener overwrites shadowScale and
        // fadeFactor while the animation runs.
        float startShadowScale = shadowScale;
        float startFadeFactor = fadeFactor;

        // Cancelling runs the old animator's end listener, so its end runnable still fires before
        // the new animation starts from the current in-between values.
        if (progressAnimator != null) progressAnimator.cancel();

        progressAnimator = AnimUtils.ofFloat(0, 1f);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = animation.getAnimatedFraction();
                // Linear blend; going from 1 to 1.2, a fraction of 0.5 gives 1.1.
                shadowScale = progress * newShadowScale + (1 - progress) * startShadowScale;
                fadeFactor = progress * newFadeFactor + (1 - progress) * startFadeFactor;
                invalidateViews();
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (onAnimationStartRunnable != null) {
                    onAnimationStartRunnable.run();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (onAnimationEndRunnable != null) {
                    onAnimationEndRunnable.run();
                }
                progressAnimator = null;
            }
        });
        progressAnimator.setDuration(100);
        progressAnimator.start();
    }

    /**
     * Fills the shape with the faded background color, then paints the shadow gradient over it.
     */
    public void drawBackground(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getBackgroundColor());
        IconShape.INSTANCE.drawShape(
                canvas, getShadowLeft(), getShadowTop(), getShadowSize(), paint);
        drawShadowGradient(canvas);
    }

    /**
     * Stroke width is one density unit; the shape is drawn offset by one pixel and one pixel
     * smaller.
     */
    public void drawStroke(Canvas canvas) {
        paint.setColor(ColorHelper
                .withAlpha(primaryColor, strokeAlpha));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        IconShape.INSTANCE.drawShape(canvas,
                getShadowLeft() + 1, getShadowTop() + 1,
                getShadowSize() - 1, paint);
    }

    public void drawShadowGradient(Canvas c) {
        // The gradient exists only after attach, so nothing is drawn before that.
        if (shadowGradient == null) return;

        float radius = getShadowSize();
        // One density unit of padding makes the gradient radius slightly larger than the shape
        // radius.
        float topPadding = density;
        float shadowRadius = radius + topPadding;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        int left = getShadowLeft();
        int top = getShadowTop();
        int checkpoint;

        if (c.isHardwareAccelerated()) {
            // An offscreen layer lets the later DST_OUT pass erase only the shadow, leaving
            // earlier canvas content intact.
            checkpoint = c.saveLayer(
                    left - topPadding, top,
                    left + radius + shadowRadius,
                    top + shadowRadius + shadowRadius, null);
        } else {
            checkpoint = c.save();

            // Without hardware acceleration the shape is clipped out instead of erased.
            c.clipPath(getShadowPath(), Region.Op.DIFFERENCE);
        }

        // The gradient is defined at unit radius around the origin; with radius 60 and density 3
        // it is scaled to 63 and centered at (left + 60, top + 63), one padding unit below the
        // shape's center.
        shadowMatrix.setScale(shadowRadius, shadowRadius);
        shadowMatrix.postTranslate(left + radius, top + shadowRadius);
        shadowGradient.setLocalMatrix(shadowMatrix);
        paint.setAlpha(shadowAlpha);
        paint.setShader(shadowGradient);
        c.drawPaint(paint);
        // The paint is shared with drawBackground and drawStroke, so alpha and shader are reset
        // after use.
        paint.setAlpha(255);
        paint.setShader(null);

        if (c.isHardwareAccelerated()) {
            // Erases the shape area so the shadow only shows outside it.
            paint.setXfermode(clearXfermode);

            IconShape.INSTANCE.drawShape(
                    c, left, top, getShadowSize(), paint);

            paint.setXfermode(null);
        }
        c.restoreToCount(checkpoint);
    }

    public final void updateColor() {
        // A custom color of -1 falls back to the theme's colorPrimary resolved from launcher, so
        // launcher must be set first.
        primaryColor = App.getInstance().getCustomColor();
        if(primaryColor == -1) {
            primaryColor = ThemeHelper.resolveAttrColor(launcher,
                    android.R.attr.colorPrimary);
        }
    }

    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences prefs, String key) {
        // Only the two folder background color keys trigger a recolor and redraw; any other key is
        // ignored.
        switch (key) {
            case "pref_folder_background_color":
            case "pref_folder_background_color_toggle":
                updateColor();
                invalidateViews();
                break;
        }
    }

    public void invalidateViews() {
        if (folderView != null) {
            folderView.invalidate();
        }
        if (cellLayout != null) {
            cellLayout.invalidate();
        }
    }

    public int getBackgroundColor() {
        // fadeFactor 0.5 gives alpha 80; fadeFactor 2 gives 320, capped to 225.
        int alpha = (int) Math.min(225, 160 * fadeFactor);
        return ColorHelper
                .withAlpha(primaryColor, alpha);
    }

    /**
     * Binds the renderer to the folder view, registers for preference changes and
     * sets up the folder geometry and shadow gradient.
     */
    public void attach(
            BaseLauncherActivity launcher,
            View folderView,
            View icon,
            int width,
            int paddingTop) {
        // Without a separate icon, the folder view itself is measured for folderSize.
        if (icon == null) icon = folderView;

        this.folderView = folderView;

        // Stored before updateColor, because its theme fallback reads the color from this
        // activity.
        this.launcher = launcher;

        updateColor();
        App.getInstance().registerPreferenceListener(this);

        DeviceProfile grid = launcher.getDeviceProfile();
        folderSize = ViewSizeHelper.getWidth(icon);
        // Centers the icon horizontally in width; width 300 with folderSize 100 gives 100.
        folderLeft = (width - folderSize) / 2;
        folderBottom = paddingTop + grid.paddingTop;

        density = launcher.getResources().getDisplayMetrics().density;
        float shadowSize = getShadowSize();
        float radius = density + shadowSize;
        // The inner stop sits at shadowSize / radius, so with size 60 and density 3 (60/63 ≈ 0.95)
        // the faint black fades out over roughly the outer density-wide ring.
        shadowGradient = new RadialGradient(0, 0, 1,
                new int[] { Color.argb(40, 0, 0, 0), Color.TRANSPARENT},
                new float[] {shadowSize / radius, 1f}, Shader.TileMode.CLAMP);
        invalidateViews();
    }
}

package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws a filled rounded rectangle with an anti-aliased paint whose color filter raises
 * saturation. The outline is cached in a Path built from rect, cornerRadii and horizontalOffset.
 * setBounds feeds setRect, which clears pathValid only when the rectangle really changes, and that
 * triggers invalidateSelf. draw rebuilds the path only while it is marked invalid, then marks it
 * valid again, so repeated draws with unchanged bounds reuse the path. Nothing is drawn while
 * alpha is zero. Radii is an immutable value type for four corner radii with a mask that zeroes
 * chosen corners.
 */
public final class RoundedRectDrawable extends Drawable {
    public Bitmap bitmap;
    public int alpha;
    public final Paint paint;
    /**
     * Eight values, an x and y radius for each corner in the order Path.addRoundRect reads them:
     * top-left, top-right, bottom-right, bottom-left. The constructor leaves them at zero.
     */
    public final float[] cornerRadii;
    /**
     * The path is built shifted by this amount and the canvas is shifted back by the same amount
     * in draw.
     */
    public float horizontalOffset;
    public Radii radii;
    public final RectF rect;
    public final Path path;
    /**
     * false means the cached path no longer matches rect and must be rebuilt on the next draw.
     */
    public boolean pathValid;

    public RoundedRectDrawable() {


        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        ColorMatrix colorMatrix = new ColorMatrix();
        // A saturation of 1.2 boosts color intensity by 20% over the source.
        colorMatrix.setSaturation(1.2f);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        this.paint = paint;
        // Starts fully opaque, 255, matching the paint's default alpha.
        this.alpha = 255;
        this.cornerRadii = new float[8];
        // Mask 15 sets all four bits, so every radius is zero whatever values are passed.
        this.radii = new Radii(0.0f, 0.0f, 0.0f, 0.0f, 15);
        this.rect = new RectF();
        this.path = new Path();
    }

    public static final class Radii {
        public final float topLeft;
        public final float topRight;
        public final float bottomLeft;
        public final float bottomRight;

        /**
         * top applies to both top corners and bottom to both bottom corners.
         */
        public Radii(float top, float bottom) {
            this.topLeft = top;
            this.topRight = top;
            this.bottomLeft = bottom;
            this.bottomRight = bottom;
        }

        // Each set bit of the mask replaces the matching radius with zero.
        public Radii(float topLeft, float topRight, float bottomLeft, float bottomRight, int defaultsMask) {
            // Bit 1 is top-left, 2 top-right, 4 bottom-left, 8 bottom-right; mask 5 zeroes
            // top-left and bottom-left and keeps the other two.
            this.topLeft = (defaultsMask & 1) != 0 ? 0.0f : topLeft;
            this.topRight = (defaultsMask & 2) != 0 ? 0.0f : topRight;
            this.bottomLeft = (defaultsMask & 4) != 0 ? 0.0f : bottomLeft;
            this.bottomRight = (defaultsMask & 8) != 0 ? 0.0f : bottomRight;
        }

        @Override
        public String toString() {
            return "Radii(topLeft=" + this.topLeft + ", topRight=" + this.topRight + ", bottomLeft=" + this.bottomLeft + ", bottomRight=" + this.bottomRight + ")";
        }

        @Override
        public int hashCode() {
            // Uses the raw float bits of each corner, so it agrees with equals, which compares
            // through Float.compare.
            return (((((Float.floatToIntBits(this.topLeft) * 31) + Float.floatToIntBits(this.topRight)) * 31) + Float.floatToIntBits(this.bottomLeft)) * 31) + Float.floatToIntBits(this.bottomRight);
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Radii) {
                    Radii radii = (Radii) obj;
                    // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f,
                    // consistent with the bit-based hashCode.
                    if (Float.compare(this.topLeft, radii.topLeft) != 0 || Float.compare(this.topRight, radii.topRight) != 0 || Float.compare(this.bottomLeft, radii.bottomLeft) != 0 || Float.compare(this.bottomRight, radii.bottomRight) != 0) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        public Radii() {
            this(0.0f, 0.0f, 0.0f, 0.0f, 15);
        }
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the alpha value.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // The paint's alpha is kept in step so drawPath uses the same alpha that getAlpha reports.
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Bounds go to setRect, which rebuilds the path only when the rectangle changes.
        setRect(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public void draw(Canvas canvas) {
        // At alpha 0 nothing is drawn and an invalid path stays unbuilt until a later visible
        // draw.
        if (this.alpha != 0) {
            if (!this.pathValid) {
                this.path.reset();
                RectF rectF = this.rect;
                // With an offset of 10 and a left edge of 0, the path starts at x = 10; the
                // translate below shifts it back so it lands at x = 0.
                this.path.addRoundRect(rectF.left + this.horizontalOffset, rectF.top, rectF.right + this.horizontalOffset, rectF.bottom, this.cornerRadii, Path.Direction.CW);
                setPathValid(true);
            }
            canvas.translate(-this.horizontalOffset, 0.0f);
            canvas.drawPath(this.path, this.paint);
            // Restores the canvas translation so callers drawing afterwards are not shifted.
            canvas.translate(this.horizontalOffset, 0.0f);
        }
    }

    public final void setRect(float left, float top, float right, float bottom) {
        RectF rectF = this.rect;
        // Exact comparison: an identical rectangle keeps the cached path and triggers no redraw.
        if (rectF.left != left || rectF.top != top || rectF.right != right || rectF.bottom != bottom) {
            rectF.set(left, top, right, bottom);
            setPathValid(false);
        }
    }

    /**
     * Only state changes do anything, and only invalidation requests a redraw, so marking the path
     * valid inside draw does not schedule another frame.
     */
    public final void setPathValid(boolean pathValid) {
        if (this.pathValid != pathValid) {
            this.pathValid = pathValid;
            if (!pathValid) {
                invalidateSelf();
            }
        }
    }
}

/*
 * Turns the icon shape preference, a path string in 100-unit coordinates, into paths placed and
 * scaled on screen. getShape parses the string only when the preference has changed since the last
 * call, and getPath scales that cached path into a square of any size. Both drawShape and the
 * shared ShapeDrawable draw through getPath. All calls share one matrix, and drawShape reuses one
 * output path, so each call overwrites what the previous call left there.
 */
package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.PathParser;

import projekt.launcher.App;

/** The icon shape preference (an SVG path in a 100 unit square) drawn at any size. */
public final class IconShape {
    public static final IconShape INSTANCE = new IconShape();
    /** The shape filling its bounds. */
    public static final ShapeDrawable shapeDrawable = new ShapeDrawable();

    private final Matrix matrix = new Matrix();
    private final Path drawPath = new Path();
    private String shapeData;
    private Path shape;

    /**
     * Compares against the last parsed string; the first call always parses because shapeData
     * starts out null.
     */
    private Path getShape() {
        String data = App.getPrefs().getIconShape();
        if (!data.equals(shapeData)) {
            shape = PathParser.createPathFromPathData(data);
            shapeData = data;
        }
        return shape;
    }

    /** Sets out to the shape scaled into the square of the given size at left, top. */
    public Path getPath(Path out, float left, float top, float size) {
        // Scale first, then translate, so the offset is not scaled: size 48 at (10, 20) maps the
        // corner (100, 100) to (58, 68).
        matrix.setScale(size / 100f, size / 100f);
        matrix.postTranslate(left, top);
        getShape().transform(matrix, out);
        return out;
    }

    /** Draws the shape in the square 2 * radius wide at left, top. */
    public void drawShape(Canvas canvas, float left, float top, float radius, Paint paint) {
        canvas.drawPath(getPath(drawPath, left, top, radius * 2), paint);
    }

    public static final class ShapeDrawable extends Drawable {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        public Path getPath() {
            Rect b = getBounds();
            // Only the width sizes the shape, so bounds taller than they are wide leave the extra
            // height empty.
            return INSTANCE.getPath(path, b.left, b.top, b.width());
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(getPath(), paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

/*
 * Draws a shadow bitmap as three horizontal pieces that share srcRect and dstRect. drawShadow sets
 * the vertical rows and then drawStretched sets the horizontal bounds for each piece.
 * drawStretched on its own reuses whatever rows were set last, so call drawShadow first or set the
 * rows yourself.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws the dock shadow template (blurred corners left and right of one middle column) across a
 * width: both halves as they are, the middle column stretched between them.
 */
public final class ShadowHelper {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /** Rows of the template to draw (top, bottom) ... */
    public final Rect srcRect = new Rect();
    /** ... and where they go (top, bottom). */
    public final RectF dstRect = new RectF();

    public void drawShadow(Bitmap shadow, Canvas canvas, float left, float top, float right) {
        if (shadow == null) return;
        srcRect.top = 0;
        srcRect.bottom = shadow.getHeight();
        dstRect.top = top;
        dstRect.bottom = top + shadow.getHeight();
        drawStretched(shadow, canvas, left, right);
    }

    public void drawStretched(Bitmap shadow, Canvas canvas, float left, float right) {
        if (shadow == null) return;
        int w = shadow.getWidth();
        // Example: a 41 px shadow drawn from 100 to 300 gives half 20, so source 0–20 goes to
        // 100–120, column 20–21 stretches over 120–280, and source 21–41 goes to 280–300.
        int half = w / 2;
        draw(shadow, canvas, 0, half, left, left + half);
        draw(shadow, canvas, half, half + 1, left + half, right - half);
        draw(shadow, canvas, w - half, w, right - half, right);
    }

    private void draw(Bitmap shadow, Canvas canvas, int srcLeft, int srcRight, float left, float right) {
        // A span narrower than both halves leaves no room for the middle, which is then skipped
        // while the halves still draw.
        if (right <= left) return;
        srcRect.left = srcLeft;
        srcRect.right = srcRight;
        dstRect.left = left;
        dstRect.right = right;
        canvas.drawBitmap(shadow, srcRect, dstRect, paint);
    }
}

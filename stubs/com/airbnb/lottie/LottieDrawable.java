// Stands in for com.airbnb.lottie.LottieDrawable (see LottieAnimationView):
// holds the playback animator and draws the composition's progress as a growing disc.
package com.airbnb.lottie;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.android.launcher3.PlaybackAnimator;

public class LottieDrawable extends Drawable {
    /** The playback animator. */
    public final PlaybackAnimator animator = new PlaybackAnimator();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int width, height;

    LottieDrawable() {
        paint.setColor(0xFFFFFFFF);
        animator.addUpdateListener(animation -> invalidateSelf());
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float radius = animator.getAnimatedFraction() * Math.min(b.width(), b.height()) / 2f;
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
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

/*
 * Draws one vertical gradient rectangle at the bottom of the view. The colours, overflow and
 * opacity are read from the launcher prefs on every onDraw, so a pref change shows on the next
 * redraw. Whether it draws at all is fixed when the view is constructed.
 */
package projekt.launcher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.LauncherPrefs;

import projekt.launcher.App;

/**
 * The drawer's gradient glow from the bottom edge, in the glow colour prefs. Its height is the
 * overflow pref (100 = half the view), its alpha the opacity pref times glowAlpha.
 */
public final class PassiveGlowView extends View {
    public float glowAlpha = 1f;
    public final boolean drawEnabled;
    private final Paint paint = new Paint();

    public PassiveGlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawEnabled = App.getPrefs().isGradientGlowEnabled();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!drawEnabled || glowAlpha <= 0f) return;
        LauncherPrefs prefs = App.getPrefs();
        float top = getHeight() * (1f - prefs.getGlowOverflow() / 200f);
        paint.setShader(new LinearGradient(0f, top, 0f, getHeight(), prefs.getGradientTopGlowColor(),
                prefs.getGradientBottomGlowColor(), Shader.TileMode.CLAMP));
        // The 2.55 factor scales an opacity of 100 to 255; for example, opacity 80 with glowAlpha
        // 0.5 gives round(80 × 2.55 × 0.5) = 102.
        paint.setAlpha(Math.round(prefs.getGlowOpacity() * 2.55f * glowAlpha));
        canvas.drawRect(0f, top, getWidth(), getHeight(), paint);
    }
}

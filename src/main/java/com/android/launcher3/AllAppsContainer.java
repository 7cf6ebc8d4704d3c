/*
 * Slides the panel by animating its vertical translation. animateOpen builds an ObjectAnimator on
 * TRANSLATION_Y towards 0 or the current height, starts it and returns it so callers can chain or
 * cancel it. The nested Controller holds an animating flag that the end listener clears.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The all-apps panel; it slides between open (0) and closed (its height). */
public class AllAppsContainer extends FrameLayout {
    public static final class Controller {
        public boolean animating;

        public void setAnimating(boolean animating) {
            this.animating = animating;
        }
    }

    public final Controller controller = new Controller();

    public AllAppsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Animator animateOpen(boolean open) {
        // The target height is read at call time, so a panel that has not been laid out yet has
        // height 0 and closing it moves nothing.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, TRANSLATION_Y, open ? 0 : getHeight());
        anim.addListener(new AnimatorStartListener(this));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                controller.setAnimating(false);
            }
        });
        anim.start();
        return anim;
    }
}

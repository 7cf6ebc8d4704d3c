package projekt.launcher.activities;

import android.animation.Animator;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.IntroDelayedRunnable;
import com.android.launcher3.NullChecks;

import java.util.Objects;

import projekt.launcher.App;

/**
 * Switches from the welcome animation to the welcome texts and then continues past the intro.
 */
public final class IntroAnimatorListener implements Animator.AnimatorListener {
    /**
     * The view
     */
    public final LottieAnimationView view;
    /**
     * The intro activity
     */
    public final IntroActivity activity;
    /**
     * The constructor, this just sets the variables
     */
    public IntroAnimatorListener(final LottieAnimationView animation_view,
                                 final IntroActivity activity) {
        this.view = animation_view;
        this.activity = activity;
    }

    /**
     * onAnimationEnd fades in the welcome screen and its texts, then marks the intro as shown
     *                 and continues after a delay.
     * @param animation The animation that ended.
     */
    @Override
    public void onAnimationEnd(final Animator animation) {
        RelativeLayout welcomeIcon = IntroActivity.getBinding(activity).welcomeIcon;
        welcomeIcon.setVisibility(View.GONE);
        // The whole container includes the title and setup icon
        RelativeLayout welcomeScreen = IntroActivity.getBinding(activity).welcomeScreen;
        welcomeScreen.setVisibility(View.VISIBLE);
        // All four views become visible together. The fade lengths differ (1000, 1000, 2000 and
        // 3000 ms), so the texts appear one after another.
        final AlphaAnimation welcome_screen_animation = new AlphaAnimation(0, 1);
        welcome_screen_animation.setInterpolator(new DecelerateInterpolator());
        welcome_screen_animation.setDuration(1000);
        welcomeScreen.setAnimation(welcome_screen_animation);

        final TextView description1 = IntroActivity.getBinding(activity).description1;
        description1.setVisibility(View.VISIBLE);
        final AlphaAnimation description1anim = new AlphaAnimation(0, 1);
        description1anim.setInterpolator(new DecelerateInterpolator());
        description1anim.setDuration(1000);
        description1.setAnimation(description1anim);

        final TextView description2 = IntroActivity.getBinding(activity).description2;
        description2.setVisibility(View.VISIBLE);
        final AlphaAnimation description2anim = new AlphaAnimation(0, 1);
        description2anim.setInterpolator(new DecelerateInterpolator());
        description2anim.setDuration(2000);
        description2.setAnimation(description2anim);

        final TextView description3 = IntroActivity.getBinding(activity).description3;
        description3.setVisibility(View.VISIBLE);
        final AlphaAnimation description3anim = new AlphaAnimation(0, 1);
        description3anim.setInterpolator(new DecelerateInterpolator());
        description3anim.setDuration(3000);
        description3.setAnimation(description3anim);

        // The pref is written 2000 ms after the animation ends. The next step runs 200 ms after
        // that, about 2.2 s in total, while description3 may still be fading in.
        view.postDelayed(
            new Runnable() {
                @Override
                public final void run() {
                    // Throws at once if the listener was built without an activity.
                    Objects.requireNonNull(activity);
                        SharedPreferences.Editor editor = App.Companion.getPrefs().edit();
                        NullChecks.checkNotNullExpressionValue(editor, "editor");
                        // Mark the intro as shown
                        editor.putBoolean("pref_first_start", false);
                        editor.apply();
                        // Continue after a short delay
                        IntroActivity.getBinding(activity).rootView.postDelayed(
                                new IntroDelayedRunnable(activity), 200L);
                }
            }, 2000L);
    }
    /**
     * onAnimationStart shows the welcome icon and hides the welcome screen.
     */
    @Override
    public void onAnimationStart(final Animator animation) {
        // At start only the icon is visible. onAnimationEnd reverses this.
        RelativeLayout welcomeIcon = IntroActivity.getBinding(activity).welcomeIcon;
        welcomeIcon.setVisibility(View.VISIBLE);
        RelativeLayout welcomeScreen = IntroActivity.getBinding(activity).welcomeScreen;
        welcomeScreen.setVisibility(View.GONE);
    }

    /**
     * No handling needed; the views are switched only in onAnimationStart and onAnimationEnd.
     */
    @Override
    public void onAnimationCancel(final Animator animation) { }

    @Override
    public void onAnimationRepeat(final Animator animation) { }
}

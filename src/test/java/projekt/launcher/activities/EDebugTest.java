package projekt.launcher.activities;

import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EDebugTest {
    @Test
    public void debug() throws Exception {
        System.out.println("EDBG scale=" + ValueAnimator.getDurationScale() + " enabled=" + ValueAnimator.areAnimatorsEnabled());
        org.robolectric.android.controller.ActivityController<IntroActivity> c = Robolectric.buildActivity(IntroActivity.class);
        c.create();
        IntroActivity a = c.get();
        com.android.launcher3.PlaybackAnimator an = a.binding.animationView.pmvf6Dr5Go1ZoS9mF.wBys7xwZ9kuF;
        an.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator x) { System.out.println("EDBG end dt"); }
        });
        long t0 = android.os.SystemClock.uptimeMillis();
        System.out.println("EDBG after create running=" + an.isRunning() + " vis=" + a.binding.welcomeIcon.getVisibility());
        c.start();
        System.out.println("EDBG after start dt=" + (android.os.SystemClock.uptimeMillis() - t0) + " running=" + an.isRunning());
        c.resume();
        System.out.println("EDBG after resume dt=" + (android.os.SystemClock.uptimeMillis() - t0) + " running=" + an.isRunning());
        c.visible();
        System.out.println("EDBG after visible dt=" + (android.os.SystemClock.uptimeMillis() - t0) + " running=" + an.isRunning());
    }
}

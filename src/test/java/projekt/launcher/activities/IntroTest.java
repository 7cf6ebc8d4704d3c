package projekt.launcher.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.launcher3.ActivityIntroBinding;
import com.android.launcher3.PlaybackAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import projekt.launcher.App;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    @Test
    public void animationRevealsTextsThenGoesHome() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ActivityIntroBinding binding = activity.binding;
        assertEquals("Welcome to Projekt", binding.title.getText().toString());
        PlaybackAnimator animator = binding.animationView.pmvf6Dr5Go1ZoS9mF.wBys7xwZ9kuF;
        assertEquals(1.2f, animator.speed, 0f);
        // The raw composition runs 120 frames at 60 fps: 2 s, 1.67 s at speed 1.2.
        assertEquals(1666, animator.getDuration());
        assertEquals(View.VISIBLE, binding.welcomeIcon.getVisibility());
        assertEquals(View.GONE, binding.welcomeScreen.getVisibility());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertEquals(View.GONE, binding.welcomeIcon.getVisibility());
        assertEquals(View.VISIBLE, binding.welcomeScreen.getVisibility());
        assertEquals(View.VISIBLE, binding.description3.getVisibility());
        assertTrue(App.getPrefs().sharedPrefs.getBoolean("pref_first_start", true));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertFalse(App.getPrefs().sharedPrefs.getBoolean("pref_first_start", true));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(activity.getPackageName(), home.getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void kustomActivityFinishesAtOnce() {
        assertTrue(Robolectric.buildActivity(KustomAutoFinishActivity.class).create().get().isFinishing());
    }
}

package com.karumi.dexter.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SnackbarUtilsTest {
    @Test
    public void snackbarShowsInContentAndTimesOut() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout inner = new FrameLayout(activity);
        activity.setContentView(inner);
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<String> events = new ArrayList<>();
        SnackbarUtils.show(inner, "Saved", -1, null, null, new BaseTransientBottomBar.fFw38cKphGiAXT6psq04I2<Snackbar>() {
            @Override
            public void onShown(Snackbar bar) {
                events.add("shown");
            }

            @Override
            public void onDismissed(Snackbar bar, int event) {
                events.add("dismissed " + event);
            }
        });
        ViewGroup bar = (ViewGroup) content.getChildAt(1);
        assertEquals("Saved", ((TextView) bar.findViewById(projekt.launcher.R.id.snackbar_text)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(bar, content.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(bar.getParent());
        assertEquals(List.of("shown", "dismissed 2"), events);
    }
}

package projekt.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.android.launcher3.AuthPrompt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockPromptTest {
    static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Main");
    static final String KEY = MAIL.flattenToString();
    final AuthPrompt.Sensor noHardware = AuthPrompt.sensor;
    AuthPrompt.Info shown;

    @Before
    public void setUp() {
        PackageInfo pi = new PackageInfo();
        pi.packageName = MAIL.getPackageName();
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        pi.applicationInfo.nonLocalizedLabel = "Mail";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        App.appLockStates.clear();
        App.lockTimers.clear();
    }

    @After
    public void tearDown() {
        AuthPrompt.sensor = noHardware;
    }

    private Activity prompt(String timeout, AuthPrompt.Sensor sensor) {
        App.getPrefs().sharedPrefs.edit().putString("fingerprint_lock_timeout", timeout).commit();
        if (sensor != null) AuthPrompt.sensor = sensor;
        App.appLockStates.put(KEY, true);
        Intent intent = new Intent().putExtra("target_component", MAIL);
        Activity activity = Robolectric.buildActivity(LockPromptActivity.class, intent).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private final AuthPrompt.Sensor accept = (info, callback) -> {
        shown = info;
        callback.onSucceeded(new AuthPrompt.Result());
    };

    @Test
    public void successUnlocksAndRelocksAfterTimeout() {
        Activity activity = prompt("5", accept);
        assertEquals("Unlock Mail", shown.title.toString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(Boolean.FALSE, App.appLockStates.get(KEY));
        assertEquals(1, App.lockTimers.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
        assertFalse(App.appLockStates.containsKey(KEY));
        assertTrue(App.lockTimers.isEmpty());
    }

    @Test
    public void negativeTimeoutStartsNoTimer() {
        Activity activity = prompt("-1", accept);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(App.appLockStates.containsKey(KEY));
        assertTrue(App.lockTimers.isEmpty());
    }

    @Test
    public void errorsToastAndCancel() {
        Activity locked = prompt("5", (info, callback) -> callback.onError(7, "Too many attempts"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pref_biometrics_warning),
                ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(locked).getResultCode());
        assertTrue(locked.isFinishing());
        // No biometric hardware here: the prompt fails with the system's text.
        Activity noHardware = prompt("5", null);
        assertEquals("No biometric hardware", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noHardware).getResultCode());
        assertEquals(Boolean.TRUE, App.appLockStates.get(KEY));
    }

    @Test
    public void missingTargetFails() {
        assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(LockPromptActivity.class, new Intent()).create());
    }
}

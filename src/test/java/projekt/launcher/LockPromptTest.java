/*
 * Tests LockPromptActivity, which asks the static AuthPrompt.sensor to confirm the user before it
 * unlocks a component tracked in App.appLockStates. Each test goes through prompt(), which stores
 * a timeout preference, marks the mail component locked, builds the activity and then checks its
 * result code and the shared lock maps. The maps and the sensor are static and outlive a test, so
 * setUp empties the maps and tearDown puts the original sensor back.
 */
package projekt.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static projekt.launcher.Harness.*;

import android.app.Activity;
import android.content.*;

import com.android.launcher3.AuthPrompt;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockPromptTest {
    static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Main");
    static final String KEY = MAIL.flattenToString();
    /**
     * The sensor in place when the class loads, which is the no-hardware case; restoring it after
     * each test keeps a fake sensor from reaching later tests.
     */
    final AuthPrompt.Sensor noHardware = AuthPrompt.sensor;
    AuthPrompt.Info shown;
    /**
     * Fake sensor that records the prompt's Info and reports success at once, so the activity can
     * finish inside create().
     */
    final AuthPrompt.Sensor accept = (info, callback) -> {
        shown = info;
        callback.onSucceeded(new AuthPrompt.Result());
    };

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(MAIL.getPackageName());
        App.appLockStates.clear();
        App.lockTimers.clear();
    }

    @After
    public void tearDown() {
        AuthPrompt.sensor = noHardware;
    }

    /**
     * The timeout is stored as a string of minutes ("5" is undone after 301,000 ms below); every
     * outcome must leave the activity finishing, since the prompt answers synchronously.
     */
    private Activity prompt(String timeout, AuthPrompt.Sensor sensor) {
        prefs().edit().putString("fingerprint_lock_timeout", timeout).commit();
        AuthPrompt.sensor = sensor;
        App.appLockStates.put(KEY, true);
        Activity activity = Robolectric.buildActivity(LockPromptActivity.class,
                new Intent().putExtra("target_component", MAIL)).create().get();
        idle();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void successUnlocksUntilTimeout() {
        Activity activity = prompt("5", accept);
        assertEquals("Unlock com.example.mail", shown.title.toString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Success stores false for KEY and schedules one timer; when the timer fires, both the
        // entry and the timer are removed rather than set back to true.
        assertEquals(Boolean.FALSE, App.appLockStates.get(KEY));
        assertEquals(1, App.lockTimers.size());
        idle(301_000); // 5 minutes and a second
        assertFalse(App.appLockStates.containsKey(KEY));
        assertTrue(App.lockTimers.isEmpty());

        // A negative timeout unlocks with no timer.
        assertEquals(Activity.RESULT_OK, shadowOf(prompt("-1", accept)).getResultCode());
        assertFalse(App.appLockStates.containsKey(KEY));
        assertTrue(App.lockTimers.isEmpty());
    }

    @Test
    public void errorsToastAndCancel() {
        // Error code 7 with a sensor message: the toast shows the app's own warning string, not
        // the message that was passed.
        Activity lockedOut = prompt("5", (info, callback) -> callback.onError(7, "Too many attempts"));
        assertEquals(lockedOut.getString(R.string.pref_biometrics_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(lockedOut).getResultCode());
        // No hardware: the system's text.
        Activity failed = prompt("5", noHardware);
        assertEquals("No biometric hardware", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        // A failed prompt leaves the lock state at the true value that prompt() set.
        assertEquals(Boolean.TRUE, App.appLockStates.get(KEY));
    }
}

/*
 * Robolectric tests of the gestures settings page, reached by clicking gesturesFragment on the
 * settings screen. The first test starts without Plus and checks which gesture preferences can be
 * changed. The second installs a fake launcher app in the shadow package manager and picks it for
 * double tap, first from the action list and then from the app chooser. It checks the stored
 * package and the summary before and after the package is removed. It ends by choosing the first
 * lock-screen mode and checking the device-admin request that this starts.
 */
package projekt.launcher.fragments.behaviour;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static projekt.launcher.Harness.*;
import static projekt.launcher.activities.SettingsActivityTest.*;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.*;
import android.content.pm.*;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import projekt.launcher.activities.SettingsActivity;

/**
 * A 2000dp-tall screen gives the preference list room to lay out rows far down the page, so
 * clickPreference can reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GesturesFragmentTest {
    /**
     * Shared with other tests; the cast assumes the page shown after the click is a
     * PreferenceFragmentCompat.
     */
    static PreferenceFragmentCompat openGestures(SettingsActivity settings) {
        clickPreference(settings, "gesturesFragment");
        return (PreferenceFragmentCompat) page(settings);
    }

    @Test
    public void withoutPlusOnlyTheHomeButtonGestureCanBeChanged() {
        PreferenceFragmentCompat page = openGestures(start(null).get());
        // Started with start(null) rather than startWithPlus, double tap is disabled, the
        // home-button gesture stays editable and swipe-up keeps its default summary.
        assertFalse(page.findPreference("pref_double_tap_action").isEnabled());
        assertTrue(page.findPreference("pref_home_down_action").isEnabled());
        assertEquals("Open app drawer", page.findPreference("pref_swipe_up_action").getSummary());
    }

    @Test
    public void customAppStoresThePickedPackageAndDeviceAdminLockAsksForAdmin() {
        // A launcher activity for a fake app whose label, Notes, later gives the summary Open
        // Notes.
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.name = "com.example.notes.Main";
        notes.activityInfo.packageName = "com.example.notes";
        notes.activityInfo.applicationInfo = new ApplicationInfo();
        notes.activityInfo.applicationInfo.packageName = "com.example.notes";
        notes.activityInfo.applicationInfo.nonLocalizedLabel = notes.activityInfo.nonLocalizedLabel = "Notes";
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.notes";
        installed.applicationInfo = notes.activityInfo.applicationInfo;
        // Registered both as an installed package and as a MAIN/LAUNCHER match, so the chooser can
        // list it and removing the package later changes what the summary finds.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(installed);
        packages.addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), notes);

        SettingsActivity settings = startWithPlus();
        PreferenceFragmentCompat page = openGestures(settings);
        clickPreference(settings, "pref_double_tap_action");
        Dialog actions = ShadowDialog.getLatestDialog();
        // "Open an app", last; the apps load in the background.
        clickDialogItem(actions, ((AlertDialog) actions).getListView().getCount() - 1);
        // Polls until a new dialog has replaced the action list as the latest one; reading it at
        // once would return the action list again.
        waitFor(() -> ShadowDialog.getLatestDialog() != actions);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView rows = ((AlertDialog) chooser).getListView();
        int row = 0;
        while (!"com.example.notes".equals(((ActivityInfo) rows.getItemAtPosition(row)).packageName)) row++;
        clickDialogItem(chooser, row);

        // Picking the app stores its package under pref_double_tap_package and sets the list
        // preference's value to custom_app.
        assertEquals("com.example.notes", prefs().getString("pref_double_tap_package", null));
        ListPreference doubleTap = page.findPreference("pref_double_tap_action");
        assertEquals("custom_app", doubleTap.getValue());
        assertEquals("Open Notes", doubleTap.getSummary());
        // Uninstalled later, the app leaves the summary empty.
        packages.removePackage("com.example.notes");
        assertEquals("", doubleTap.getSummary());

        while (shadowOf(settings).getNextStartedActivity() != null) ;
        clickPreference(settings, "pref_lock_screen_mode");
        // Item 0 of the lock-mode dialog is the choice that asks for device admin.
        clickDialogItem(ShadowDialog.getLatestDialog(), 0);
        Intent request = shadowOf(settings).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        // The request names the fragment's DeviceAdminHandler receiver as the admin component to
        // enable.
        assertEquals(new ComponentName(settings, GesturesFragment.DeviceAdminHandler.class),
                request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
    }
}

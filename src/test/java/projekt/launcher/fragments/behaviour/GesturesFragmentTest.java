package projekt.launcher.fragments.behaviour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static projekt.launcher.activities.SettingsActivityTest.clickDialogItem;
import static projekt.launcher.activities.SettingsActivityTest.clickPreference;
import static projekt.launcher.activities.SettingsActivityTest.idle;
import static projekt.launcher.activities.SettingsActivityTest.page;
import static projekt.launcher.activities.SettingsActivityTest.prefs;
import static projekt.launcher.activities.SettingsActivityTest.start;
import static projekt.launcher.activities.SettingsActivityTest.startWithPlus;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import projekt.launcher.activities.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GesturesFragmentTest {
    static PreferenceFragmentCompat openGestures(SettingsActivity settings) {
        clickPreference(settings, "gesturesFragment");
        return (PreferenceFragmentCompat) page(settings);
    }

    @Test
    public void withoutPlusOnlyTheHomeButtonGestureCanBeChanged() {
        PreferenceFragmentCompat page = openGestures(start(null).get());
        assertFalse(page.findPreference("pref_double_tap_action").isEnabled());
        assertTrue(page.findPreference("pref_home_down_action").isEnabled());
        assertEquals("Open app drawer", page.findPreference("pref_swipe_up_action").getSummary());
    }

    @Test
    public void deviceAdminLockModeAsksForAdmin() {
        SettingsActivity settings = startWithPlus();
        openGestures(settings);
        while (shadowOf(settings).getNextStartedActivity() != null) ;
        clickPreference(settings, "pref_lock_screen_mode");
        clickDialogItem(ShadowDialog.getLatestDialog(), 0);
        Intent request = shadowOf(settings).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertEquals(new ComponentName(settings, GesturesFragment.DeviceAdminHandler.class),
                request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
    }

    @Test
    public void customAppStoresThePickedPackageUnderTheActionPackageKey() throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        packages.installPackage(notes);
        ResolveInfo launchable = new ResolveInfo();
        launchable.activityInfo = new ActivityInfo();
        launchable.activityInfo.packageName = notes.packageName;
        launchable.activityInfo.name = "com.example.notes.Main";
        launchable.activityInfo.nonLocalizedLabel = "Notes";
        launchable.activityInfo.applicationInfo = notes.applicationInfo;
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launchable);

        SettingsActivity settings = startWithPlus();
        PreferenceFragmentCompat page = openGestures(settings);
        clickPreference(settings, "pref_double_tap_action");
        Dialog actions = ShadowDialog.getLatestDialog();
        // The last action is "Open an app".
        clickDialogItem(actions, ((AlertDialog) actions).getListView().getCount() - 1);

        // The chooser loads the apps in the background.
        Dialog chooser = actions;
        for (int i = 0; i < 500 && chooser == actions; i++) {
            Thread.sleep(10);
            idle();
            chooser = ShadowDialog.getLatestDialog();
        }
        ListAdapter rows = ((AlertDialog) chooser).getListView().getAdapter();
        int row = 0;
        while (!notes.packageName.equals(((ActivityInfo) rows.getItem(row)).packageName)) row++;
        clickDialogItem(chooser, row);

        assertEquals(notes.packageName, prefs().getString("pref_double_tap_package", null));
        ListPreference doubleTap = page.findPreference("pref_double_tap_action");
        assertEquals("custom_app", doubleTap.getValue());
        assertEquals("Open Notes", doubleTap.getSummary());
    }
}

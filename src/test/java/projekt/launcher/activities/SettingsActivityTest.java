/*
 * Tests SettingsActivity, whose pages live in a navigation host. Static helpers find the page on
 * screen, read the toolbar title, press back, and click preferences or dialog rows, idling the
 * main looper after each action so navigation settles. start() first runs Harness.startLauncher,
 * because settings opened without a launcher start the launcher and close, as the first test
 * shows. The tall h2000dp screen lets the preference lists lay out their rows for lookup by
 * position.
 */
package projekt.launcher.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static projekt.launcher.Harness.*;

import android.app.Dialog;
import android.content.*;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.*;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.backupreset.BackupActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SettingsActivityTest {
    /**
     * Boolean preference keys read by the purchase dialogs tested below.
     */
    static final String PURCHASED = StringDecoder.decode(-7693446754215L);
    static final String PLUS_PENDING = StringDecoder.decode(-8140123352999L);
    static final String PLUS_FAILED = StringDecoder.decode(-8445066031015L);

    /**
     * The intent may be null, which gives a plain settings launch.
     */
    public static ActivityController<SettingsActivity> start(Intent intent) {
        startLauncher();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        idle();
        return settings;
    }

    public static SettingsActivity startWithPlus() {
        // Sets PURCHASED and a second decoded flag to true before starting, giving the state the
        // method's name stands for.
        prefs().edit().putBoolean(PURCHASED, true).putBoolean(StringDecoder.decode(-7912490086311L), true).commit();
        return start(null).get();
    }

    public static Fragment page(SettingsActivity settings) {
        // The nav host's primary navigation fragment is the page currently on screen.
        return settings.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static String title(SettingsActivity settings) {
        return ((TextView) settings.findViewById(R.id.title)).getText().toString();
    }

    public static void back(SettingsActivity settings) {
        settings.findViewById(R.id.back).performClick();
        idle();
    }

    public static void clickPreference(SettingsActivity settings, String key) {
        RecyclerView list = ((PreferenceFragmentCompat) page(settings)).getListView();
        // The adapter also implements PreferencePositionCallback, which maps a key to its row; a
        // key not on the page gives -1 and no row.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    public static void clickDialogItem(Dialog dialog, int position) {
        ((AlertDialog) dialog).getListView().performItemClick(null, position, position);
        idle();
    }

    @Test
    public void withoutALauncherItStartsTheLauncherAndFinishes() {
        LauncherAppState state = LauncherAppState.getInstanceNoCreate();
        // Clearing the stored activity makes settings see no running launcher.
        if (state != null) state.activity = null;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).create().get();
        assertEquals(ProjektLauncher.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    static ListView search(SettingsActivity settings, String text) {
        settings.findViewById(R.id.search).performClick();
        idle();
        // After the click the search page is the primary fragment, so its view holds the input and
        // the results.
        View search = page(settings).requireView();
        ((EditText) search.findViewById(R.id.search_input)).setText(text);
        return search.findViewById(R.id.search_results);
    }

    @Test
    public void titleFollowsThePageAndSearchFindsIndexedPreferences() {
        ActivityController<SettingsActivity> controller = start(null);
        SettingsActivity settings = controller.get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Settings", title(settings));
        clickPreference(settings, "gesturesFragment");
        assertEquals("Gestures", title(settings));

        ListView results = search(settings, "blur strength");
        assertEquals("Search settings", title(settings));
        // Every page but the empty animations page
        assertEquals(SettingsActivity.Companion.getFRAGMENT_CLASSES().length - 1,
                new HashSet<>(SettingsActivity.Companion.getPreferenceIds().values()).size());
        // The drawer's strength is hidden while its blur is off, so only the dock's is found.
        assertEquals(1, results.getCount());
        // Clicking a result opens the page that holds the preference.
        results.performItemClick(null, 0, 0);
        idle();
        assertEquals("Dock", title(settings));

        // Opened again, the settings index their pages again.
        controller.pause().stop().destroy();
        // Four results for "swipe" show the index was rebuilt for the new screen.
        assertEquals(4, search(start(null).get(), "swipe").getCount());
    }

    @Test
    public void homePageOpensTheBackupScreen() {
        SettingsActivity settings = start(null).get();
        clickPreference(settings, "backup");
        Intent backup = shadowOf(settings).getNextStartedActivity();
        assertEquals(BackupActivity.class.getName(), backup.getComponent().getClassName());
        // The started intent must resolve to a declared activity, not merely name a class.
        assertNotNull(settings.getPackageManager().resolveActivity(backup, 0));
    }

    @Test
    public void sesameIntentOpensTheIntegrationSetup() {
        SettingsActivity settings = start(new Intent("ninja.sesame.app.action.CONFIG_INTEGRATION").putExtra("first_run", true)).get();
        assertEquals("Sesame setup", title(settings));
        // The sesame_first_run preference shows on the Sesame page when first_run is true.
        assertTrue(((PreferenceFragmentCompat) page(settings)).findPreference("sesame_first_run").isVisible());
    }

    @Test
    public void plusDialogsShowOnlyWhileTheirFlagsAreSet() {
        // Retry asks the billing stand-in again: it answers unpaid, so "failed" shows next time.
        prefs().edit().putBoolean(PLUS_PENDING, true).commit();
        start(null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        // PLUS_PENDING shows a dialog at start and is cleared as soon as that dialog shows.
        assertFalse(prefs().getBoolean(PLUS_PENDING, true));
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs().getBoolean(PLUS_FAILED, false));

        start(null);
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        // The failed dialog clears its own flag when it shows, so it won't show again on the next
        // start.
        assertFalse(prefs().getBoolean(PLUS_FAILED, true));
    }

    @Test
    public void widgetsPageSurvivesReloadAndThePurchaseDialogShowsOnce() {
        // Earlier tests' screens stay registered with the app-wide manager.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Recreated, a screen opened for widgets keeps one widgets page.
        ActivityController<SettingsActivity> settings = start(new Intent().putExtra("launch_widgets_fragment", true));
        SettingsActivity before = settings.get();
        assertEquals("Widgets", title(before));
        // RELOAD recreates the activity; the controller follows to the new instance, which must
        // open on Widgets again, and back then returns to the home page.
        LocalBroadcastManager.getInstance(before).sendBroadcast(new Intent("projekt.launcher.activity.action.RELOAD"));
        idle();
        assertTrue(before.isDestroyed());
        assertEquals("Widgets", title(settings.get()));
        back(settings.get());
        assertEquals("Settings", title(settings.get()));
        // Once the screen is on the home page, pausing finishes it.
        settings.pause();
        assertTrue(settings.get().isFinishing());

        prefs().edit().putBoolean(PURCHASED, true).commit();
        start(null);
        AlertDialog verified = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(verified.isShowing());
        start(null);
        // The second start shows no new dialog, so the purchase-verified dialog appears once.
        assertSame(verified, ShadowDialog.getLatestDialog());
    }
}

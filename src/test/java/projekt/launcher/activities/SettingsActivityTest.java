package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SettingsActivityTest {
    public static final String PURCHASED = StringDecoder.decode(-7693446754215L);
    static final String PURCHASE_SHOWN = StringDecoder.decode(-7912490086311L);
    static final String PLUS_PENDING = StringDecoder.decode(-8140123352999L);
    static final String PLUS_FAILED = StringDecoder.decode(-8445066031015L);

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("projekt.launcher_preferences", 0);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher (past its intro), then the settings screen with the given intent. */
    public static ActivityController<SettingsActivity> start(Intent intent) {
        prefs().edit().putBoolean("pref_first_start", false).commit();
        Robolectric.buildActivity(ProjektLauncher.class).setup();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        idle();
        return settings;
    }

    /** Starts a user who bought Plus and has seen its dialog. */
    public static SettingsActivity startWithPlus() {
        prefs().edit().putBoolean(PURCHASED, true).putBoolean(PURCHASE_SHOWN, true).commit();
        return start(null).get();
    }

    public static Fragment page(SettingsActivity settings) {
        return nav(settings).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static NavHostFragment nav(SettingsActivity settings) {
        return (NavHostFragment) settings.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    public static String title(SettingsActivity settings) {
        return ((TextView) settings.findViewById(R.id.title)).getText().toString();
    }

    /** Clicks the row of the current page's preference with this key. */
    public static void clickPreference(SettingsActivity settings, String key) {
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) page(settings);
        RecyclerView list = page.getListView();
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Clicks a row of a list dialog (ListPreference or app chooser). */
    public static void clickDialogItem(Dialog dialog, int position) {
        ListView list = ((AlertDialog) dialog).getListView();
        list.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void withoutALauncherItStartsTheLauncherAndFinishes() {
        LauncherAppState state = LauncherAppState.getInstanceNoCreate();
        if (state != null) state.activity = null;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).create().get();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ProjektLauncher.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void titleFollowsThePageAndSearchFindsIndexedPreferences() {
        SettingsActivity settings = start(null).get();
        assertEquals("Settings", title(settings));
        clickPreference(settings, "gesturesFragment");
        assertEquals("Gestures", title(settings));
        settings.findViewById(R.id.back).performClick();
        idle();
        assertEquals("Settings", title(settings));

        ProjektLauncher.searchPending = true;
        SettingsActivity.Companion.getPreferenceIds().clear();
        settings.findViewById(R.id.search).performClick();
        idle();
        assertEquals("Search settings", title(settings));
        // Every page but the empty animations page maps its preferences.
        assertEquals(SettingsActivity.Companion.getFRAGMENT_CLASSES().length - 1,
                new HashSet<>(SettingsActivity.Companion.getPreferenceIds().values()).size());
        assertFalse(ProjektLauncher.searchPending);

        Fragment search = page(settings);
        ((EditText) search.requireView().findViewById(R.id.search_input)).setText("blur strength");
        ListView results = search.requireView().findViewById(R.id.search_results);
        assertEquals(2, results.getAdapter().getCount());
        results.performItemClick(null, 1, 1);
        idle();
        assertEquals("Dock", title(settings));
    }

    @Test
    public void sesameAndWidgetIntentsOpenTheirPages() {
        Intent sesame = new Intent("ninja.sesame.app.action.CONFIG_INTEGRATION").putExtra("first_run", true);
        SettingsActivity settings = start(sesame).get();
        assertEquals(R.id.integrationSetupFragment, nav(settings).getNavController().getCurrentDestination().getId());
        assertEquals("Sesame setup", title(settings));
        assertTrue(((PreferenceFragmentCompat) page(settings)).findPreference("sesame_first_run").isVisible());

        ActivityController<SettingsActivity> widgets =
                start(new Intent().putExtra("launch_widgets_fragment", true));
        assertEquals("Widgets", title(widgets.get()));
        widgets.pause();
        assertTrue(widgets.get().isFinishing());
    }

    @Test
    public void dialogsShowOnlyWhileTheirFlagsAreSet() {
        start(null);
        assertNull(ShadowDialog.getLatestDialog());

        prefs().edit().putBoolean(PURCHASED, true).putBoolean(PURCHASE_SHOWN, true).commit();
        start(null);
        assertNull(ShadowDialog.getLatestDialog());

        // A plus error offers Retry, which asks the billing stand-in again: it answers unpaid.
        prefs().edit().putBoolean(PLUS_PENDING, true).commit();
        start(null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(prefs().getBoolean(PLUS_PENDING, true));
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(error.isShowing());
        assertTrue(prefs().getBoolean(PLUS_FAILED, false));

        start(null);
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(failed);
        assertTrue(failed.isShowing());
        assertFalse(prefs().getBoolean(PLUS_FAILED, true));
    }

    @Test
    public void purchaseDialogShowsOnceAndReloadRecreates() {
        prefs().edit().putBoolean(PURCHASED, true).commit();
        start(null);
        AlertDialog verified = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(verified.isShowing());
        assertTrue(prefs().getBoolean(PURCHASE_SHOWN, false));
        ActivityController<SettingsActivity> again = start(null);
        assertEquals(verified, ShadowDialog.getLatestDialog());

        SettingsActivity before = again.get();
        LocalBroadcastManager.getInstance(before).sendBroadcast(new Intent("projekt.launcher.activity.action.RELOAD"));
        idle();
        assertNotSame(before, again.get());
        assertTrue(before.isDestroyed());
        assertEquals("Settings", title(again.get()));
    }
}

/*
 * Robolectric tests of the app-list pages: hidden apps, biometrics-locked apps, drawer tabs and
 * drawer folders. Before each test two launcher activities, Zeta and alpha, are registered with
 * the LauncherApps shadow and the settings screen is started. open navigates the nav host straight
 * to a page, and current waits until the page's list has one child per adapter item, so row, click
 * and checked can reach every row. Choices are read back from shared preferences, either as string
 * sets of component names or, for tabs and folders, as JSON arrays that stored flattens to one
 * line.
 */
package projekt.launcher.fragments.layout.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static projekt.launcher.Harness.*;
import static projekt.launcher.activities.SettingsActivityTest.page;
import static projekt.launcher.activities.SettingsActivityTest.start;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.PromptDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Set;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class ListPagesTest {
    /**
     * Component names in "package/class" form, as the stored sets and JSON hold them.
     */
    static final String ALPHA = "com.example.alpha/com.example.alpha.Main";
    static final String ZETA = "com.example.Zeta/com.example.Zeta.Main";
    /**
     * Started afresh for every test by setUp.
     */
    SettingsActivity settings;

    /** Installs two apps, starts the launcher, then the settings screen. */
    public static SettingsActivity startSettings() {
        // Added in reverse of the listed order, so rows follow the page's sorting, not the order
        // of install.
        addApp("com.example.Zeta", "Zeta");
        addApp("com.example.alpha", "alpha");
        return start(null).get();
    }

    static void addApp(String pkg, String label) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        activity.applicationInfo.nonLocalizedLabel = label;
        // LauncherActivityInfo has no public constructor, so it is built by reflection around a
        // LauncherActivityInfoInternal holding the activity, an incremental state marked not
        // loading with progress 1f, and the current user.
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(
                        activity, new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle())));
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
    }

    /** Opens a page and returns it once its list shows rows (apps load in the background). */
    public static Fragment open(SettingsActivity settings, int page) {
        // Navigates the activity's NavHostFragment straight to the destination id, skipping the
        // preference clicks.
        NavHostFragment host = (NavHostFragment) settings.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        host.getNavController().navigate(page);
        return current(settings);
    }

    static Fragment current(SettingsActivity settings) {
        // Polls because rows appear only after the background load; a half-filled list would give
        // null view holders in row. It ends only when every item is laid out at once.
        waitFor(() -> {
            Fragment page = page(settings);
            // Guards against null while navigation runs, as the page or its view may not exist
            // yet.
            RecyclerView list = page == null || page.getView() == null ? null : list(page);
            return list != null && list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount();
        });
        return page(settings);
    }

    /** The page's own list (the drawer pages also hold a preference list). */
    static RecyclerView list(Fragment page) {
        // items_list is tried first, so a page holding both lists gives its app list rather than
        // the preference list's recycler_view.
        RecyclerView items = page.requireView().findViewById(R.id.items_list);
        return items != null ? items : page.requireView().findViewById(R.id.recycler_view);
    }

    public static RecyclerView.ViewHolder row(Fragment page, int position) {
        // Null for a position not laid out; callers rely on current having waited for every row.
        return list(page).findViewHolderForAdapterPosition(position);
    }

    static void click(Fragment page, int position) {
        // Idles after the click so its effects are finished before the test reads them.
        row(page, position).itemView.performClick();
        idle();
    }

    static boolean checked(Fragment page, int position) {
        return ((CheckBox) row(page, position).itemView.findViewById(R.id.check)).isChecked();
    }

    /** The first stored folder or tab as "title: app app". */
    static String stored(String key) throws Exception {
        // Reads only the first array element; [{"title":"Work","apps":["a","b"]}] gives "Work: a
        // b", and a folder with no apps gives "Work:".
        JSONObject item = new JSONArray(prefs().getString(key, null)).getJSONObject(0);
        StringBuilder text = new StringBuilder(item.getString("title") + ":");
        JSONArray apps = item.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            text.append(' ').append(apps.getString(i));
        }
        return text.toString();
    }

    @Before
    public void setUp() {
        settings = startSettings();
    }

    @Test
    public void hiddenAppsClickStoresAndSecondClickRemoves() {
        Fragment page = open(settings, R.id.hiddenAppsFragment);
        // Listed by name, ignoring case: alpha before Zeta.
        click(page, 0);
        // The set holds alpha's component name, the app in row 0.
        assertEquals(Set.of(ALPHA), prefs().getStringSet("all_apps_hide", null));
        assertTrue(checked(page, 0));
        click(page, 0);
        assertEquals(Set.of(), prefs().getStringSet("all_apps_hide", null));
        assertFalse(checked(page, 0));
    }

    @Test
    public void biometricsToggleStoresLockedApps() {
        Fragment page = open(settings, R.id.biometricsFragment);
        // Locks Zeta in row 1, then alpha; clicking Zeta again unlocks it and unchecks its row.
        click(page, 1);
        click(page, 0);
        assertEquals(Set.of(ALPHA, ZETA), prefs().getStringSet("locked_apps", null));
        click(page, 1);
        assertEquals(Set.of(ALPHA), prefs().getStringSet("locked_apps", null));
        assertFalse(checked(page, 1));
    }

    @Test
    public void drawerTabSelectionReturnsSelectedItems() throws Exception {
        // Seeds one tab, Work, holding Zeta before the page opens.
        prefs().edit().putString("drawer_tabs", "[{\"title\":\"Work\",\"apps\":[\"" + ZETA + "\"]}]").commit();
        Fragment tabs = open(settings, R.id.drawerTabFragment);
        // Clicking the tab opens its app selection page.
        click(tabs, 0);
        Fragment select = current(settings);
        assertTrue(select instanceof DrawerTabSelectFragment);
        // The tab's app comes preselected; the other one is toggled on.
        assertTrue(checked(select, 1));
        assertFalse(checked(select, 0));
        click(select, 0);
        // The save button is found through the activity, not the page; saving returns to the tab
        // list.
        settings.findViewById(R.id.save).performClick();
        assertTrue(current(settings) instanceof DrawerTabFragment);
        // The selection keeps the preselected Zeta first and appends alpha after it.
        assertEquals("Work: " + ZETA + " " + ALPHA, stored("drawer_tabs"));
    }

    @Test
    public void newFolderNeedsNameThenTakesSelectedApps() throws Exception {
        Fragment folders = open(settings, R.id.drawerFolderFragment);
        // The create button opens a PromptDialog for the folder name.
        folders.requireView().findViewById(R.id.create_button).performClick();
        idle();
        PromptDialog prompt = (PromptDialog) ShadowDialog.getLatestDialog();
        TextView input = prompt.input;
        // The positive button follows the input: disabled while empty, enabled with text, and
        // disabled again once cleared.
        assertFalse(prompt.getButton(PromptDialog.BUTTON_POSITIVE).isEnabled());
        input.setText("Games");
        assertTrue(prompt.getButton(PromptDialog.BUTTON_POSITIVE).isEnabled());
        input.setText("");
        assertFalse(prompt.getButton(PromptDialog.BUTTON_POSITIVE).isEnabled());
        input.setText("Games");
        prompt.getButton(PromptDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The new folder is stored at once with its name and no apps.
        assertEquals("Games:", stored("drawer_folders"));
        // Row 0 is the new folder; clicking it opens its selection page.
        click(current(settings), 0);
        Fragment select = current(settings);
        assertTrue(select instanceof DrawerFolderSelectFragment);
        // Row 1 is Zeta.
        click(select, 1);
        settings.findViewById(R.id.save).performClick();
        // Waits for the folder list to show again before the stored value is read.
        current(settings);
        assertEquals("Games: " + ZETA, stored("drawer_folders"));
    }
}

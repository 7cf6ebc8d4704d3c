/*
 * Drives the launcher's smaller activities under Robolectric: the intro, the action chooser and
 * handler, the accessibility lock and the icon chooser. installApps gives every test a mail app
 * with a launcher entry and a blue icon, plus an icon pack. The pack's fake Resources answers
 * icon_pack with id 1 and each listed drawable name with id 2, and it returns the same red
 * drawable for any id. Tests drive each screen by clicking views or list rows. They then read the
 * results through Robolectric shadows and through the shared preferences from Harness.prefs().
 */
package projekt.launcher.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static projekt.launcher.Harness.*;

import android.accessibilityservice.AccessibilityService;
import android.app.*;
import android.content.*;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.*;
import android.view.*;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppItemInfo;
import com.android.launcher3.IconCache;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.PlaybackAnimator;
import com.android.launcher3.Workers;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.util.*;

import projekt.launcher.*;
import projekt.launcher.utils.services.ProjektAccessibilityService;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Main");
    static final String PACK = "com.example.icons";
    /**
     * The names the pack's icon_pack array lists, in order; "clock" comes last, which is why
     * adapter position 6 below is clock.
     */
    static final List<String> ICONS = Arrays.asList("maps", "mail", "calculator", "clock");
    final ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

    @Before
    public void installApps() {
        pm.addPackage(PACK);
        pm.addPackage(MAIL.getPackageName());
        pm.setApplicationIcon(MAIL.getPackageName(), new ColorDrawable(Color.BLUE));
        pm.addActivityIfNotPresent(MAIL);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // MAIN plus LAUNCHER makes mail show up among launchable activities, which the app picker
        // and the custom_app launch both rely on.
        pm.addIntentFilterForActivity(MAIL, filter);
        Resources own = RuntimeEnvironment.getApplication().getResources();
        // Registered under PACK so the shadow package manager hands out these resources for the
        // pack; it reuses the app's assets, metrics and configuration and overrides only three
        // lookups.
        ShadowPackageManager.resources.put(PACK, new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override // the icon_pack array and a drawable per name
            public int getIdentifier(String name, String type, String pkg) {
                // Any other name or type yields 0, the no-such-resource id, so a name outside
                // ICONS looks missing.
                return name.equals("icon_pack") ? 1 : type.equals("drawable") && ICONS.contains(name) ? 2 : 0;
            }

            @Override
            public String[] getStringArray(int id) {
                // Ignores the id: every array request gets the four names.
                return ICONS.toArray(new String[0]);
            }

            @Override
            public Drawable getDrawable(int id, Resources.Theme theme) {
                // One red drawable for every id, which is how the icon test tells a pack icon from
                // the app's blue one.
                return new ColorDrawable(Color.RED);
            }
        });
    }

    @Test
    public void introPlaysThenGoesHome() {
        // Stops at resume, so the state can be checked before the window is made visible.
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).create().start().resume();
        IntroActivity activity = intro.get();
        assertEquals("Welcome to Projekt", activity.binding.title.getText().toString());
        PlaybackAnimator animator = activity.binding.animationView.lottieDrawable.animator;
        // 120 frames at 60 fps is 2000 ms; divided by speed 1.2 that gives 1666.67, kept as 1666
        // ms.
        assertEquals(1666, animator.getDuration()); // 120 frames at 60 fps, speed 1.2
        assertEquals(View.GONE, activity.binding.welcomeScreen.getVisibility());
        // Back is swallowed during the intro, so the activity keeps running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        intro.visible();
        idle(4000); // animation, then 2.2 s
        assertEquals(View.VISIBLE, activity.binding.description3.getVisibility());
        // The intro stores false for the first-start flag.
        assertFalse(prefs().getBoolean("pref_first_start", true));
        Intent home = shadowOf(activity).getNextStartedActivity();
        // The home intent is limited to this package, so it opens this launcher rather than
        // another home app.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(activity.getPackageName(), home.getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void kustomFinishesAtOnce() {
        assertTrue(Robolectric.buildActivity(KustomAutoFinishActivity.class).create().get().isFinishing());
    }

    /**
     * Opens the chooser as a create-shortcut request and looks up the action key's position in
     * shortcut_actions_values. It scrolls there so the row gets laid out, then clicks it; a key
     * not in the array gives -1 and no row.
     */
    private static ActionChooserActivity pick(String action) {
        ActionChooserActivity activity = Robolectric.buildActivity(ActionChooserActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        RecyclerView list = (RecyclerView) activity.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        int position = Arrays.asList(activity.getResources().getStringArray(R.array.shortcut_actions_values)).indexOf(action);
        list.scrollToPosition(position);
        idle();
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, which the
        // scroll and idle above prevent.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return activity;
    }

    @Test
    public void chooserReturnsActionShortcut() {
        ActionChooserActivity activity = pick("all_apps");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // A shortcut result carries a name, an icon resource and a launch intent whose "action"
        // extra names the chosen action.
        assertEquals("Open app drawer", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals("projekt.launcher:drawable/ic_allapps",
                result.<Intent.ShortcutIconResource>getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE).resourceName);
        assertEquals("all_apps", result.<Intent>getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT).getStringExtra("action"));
    }

    @Test
    public void chooserPicksCustomApp() {
        ActionChooserActivity activity = pick("custom_app");
        // custom_app first loads the app list on the Workers looper behind a loading dialog. The
        // worker looper is run first, then the main looper, which dismisses the dialog and shows
        // the picker.
        assertTrue(activity.loadingDialog.isShowing());
        shadowOf(Workers.getLooper()).idle();
        idle();
        assertFalse(activity.loadingDialog.isShowing());
        ListView apps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int mail = 0;
        while (!apps.getAdapter().getItem(mail).toString().contains("mail")) mail++;
        apps.performItemClick(null, mail, mail);
        Intent shortcut = shadowOf(activity).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("custom_app", shortcut.getStringExtra("action"));
        assertEquals("com.example.mail", shortcut.getStringExtra("package"));
    }

    @Test
    public void wrongActionsFinishAtOnce() {
        // The chooser closes at once for MAIN; the ACTION_CREATE_SHORTCUT request used by pick()
        // keeps it open.
        Activity chooser = Robolectric.buildActivity(ActionChooserActivity.class, new Intent(Intent.ACTION_MAIN)).create().get();
        assertTrue(chooser.isFinishing());
        // The handler closes without starting anything for VIEW, even with a valid action extra.
        Activity handler = Robolectric.buildActivity(ActionHandlerActivity.class,
                new Intent(Intent.ACTION_VIEW).putExtra("action", "all_apps")).create().get();
        assertTrue(handler.isFinishing());
        assertNull(shadowOf(handler).getNextStartedActivity());
        // START_ACTION without its "action" extra: nothing runs.
        handler = Robolectric.buildActivity(ActionHandlerActivity.class, new Intent("projekt.launcher.action.START_ACTION")).create().get();
        assertTrue(handler.isFinishing());
        assertNull(shadowOf(handler).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Uses the same intent builder the app uses; pkg is null for actions that need no package.
     */
    private static Activity handle(String action, String pkg) {
        return Robolectric.buildActivity(ActionHandlerActivity.class,
                ActionHandlerActivity.Companion.buildActionIntent(action, pkg)).create().get();
    }

    @Test
    public void otherActionsLaunchOrToast() {
        Activity activity = handle("custom_app", "com.example.mail");
        // custom_app starts the package's launcher activity, the one given the MAIN/LAUNCHER
        // filter in installApps.
        assertEquals(MAIL, shadowOf(activity).getNextStartedActivity().getComponent());
        activity = handle("custom_app", "com.example.gone");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("App not found", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockScreenFollowsTheLockMode() {
        // The lock mode must be stored before the service connects and before the action runs.
        prefs().edit().putString("pref_lock_screen_mode", "screen_lock_accessibility").commit();
        ProjektAccessibilityService service = Robolectric.setupService(ProjektAccessibilityService.class);
        // onServiceConnected is protected on AccessibilityService, so reflection calls it as the
        // system would after binding.
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        handle("lock_screen", null);
        // The lock runs exactly one global lock action through the connected service.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), shadowOf(service).getGlobalActionsPerformed());
        assertNull(ShadowToast.getLatestToast());
        // The service turned off: nothing locks.
        service.onUnbind(new Intent());
        handle("lock_screen", null);
        // After unbinding, lock_screen shows the same "App not found" toast as a missing app, and
        // the action count stays at one.
        assertEquals("App not found", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(service).getGlobalActionsPerformed().size());
    }

    private static ChooseIconActivity chooseIcon(Intent intent) {
        ChooseIconActivity activity = Robolectric.buildActivity(ChooseIconActivity.class, intent).setup().get();
        // The adapter exists only once the icons have loaded, so waitFor polls until it is set.
        waitFor(() -> activity.iconAdapter != null);
        return activity;
    }

    private static ChooseIconActivity openPack(String appPackage) {
        // icon_pack_package picks the pack to browse; app_package picks the app whose similar
        // icons are offered first.
        return chooseIcon(new Intent().putExtra("icon_pack_package", PACK).putExtra("app_package", appPackage));
    }

    private static List<Integer> types(ChooseIconActivity activity) {
        List<Integer> types = new ArrayList<>();
        // Collects each row's view type in adapter order, so a whole layout is checked with one
        // list comparison.
        for (int i = 0; i < activity.iconAdapter.getItemCount(); i++) types.add(activity.iconAdapter.getItemViewType(i));
        return types;
    }

    @Test
    public void iconPackIconAppliesToPendingItem() {
        AppItemInfo item = new AppItemInfo();
        item.componentName = MAIL;
        // The pending item is held only weakly; the local item keeps it reachable until the icon
        // is read at the end.
        ChooseIconActivity.pendingItemRef = new WeakReference<>(item);
        ChooseIconActivity activity = openPack("com.example.mail");
        // Of the four names, only "mail" counts as similar for com.example.mail.
        assertEquals(Arrays.asList("mail"), activity.similarIcons);
        // Similar header, "mail", all-icons header, then every icon.
        assertEquals(Arrays.asList(0, 1, 2, 3, 3, 3, 3), types(activity));

        // "zzz" matches no name, so the not-found view shows and quotes the query.
        activity.searchView.setQuery("zzz", false);
        assertEquals(View.VISIBLE, activity.notFoundContainer.getVisibility());
        assertEquals("No icons found for \"zzz\"", activity.notFoundText.getText().toString());
        // Clearing the query hides it again; idle lets the grid rebind before a row is looked up.
        activity.searchView.setQuery("", false);
        assertEquals(View.GONE, activity.notFoundContainer.getVisibility());
        idle();

        // The last icon: "clock".
        activity.iconsGrid.findViewHolderForAdapterPosition(6).itemView.performClick();
        // The pick stores the drawable in the cache under the flattened component and persists
        // "pack/name" under custom_icon_ plus that key.
        String key = MAIL.flattenToString();
        assertNotNull(LauncherAppState.getInstance(activity).iconCache.customIcons.get(key));
        assertEquals(PACK + "/clock", prefs().getString("custom_icon_" + key, null));
        // In a new process the stored choice gives the home screen's icon: the pack's red "clock".
        IconCache icons = LauncherAppState.getInstance(activity).iconCache;
        // Clearing the in-memory map makes getIcon rebuild the icon from the stored preference; a
        // red pixel at (5, 5) proves it is the pack's drawable, not mail's blue app icon.
        icons.customIcons.clear();
        assertEquals(Color.RED, ((BitmapDrawable) icons.getIcon(item)).getBitmap().getPixel(5, 5));
        // The chooser closes once an icon is picked.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headersSitBeforeEachSection() {
        // No similar icon: no similar section.
        assertEquals(Arrays.asList(2, 3, 3, 3, 3), types(openPack("com.example.zebra")));
        // Without a pack, default_apps_infos lists package names to show: one header, then one
        // icon per name, whose row is tagged with the package.
        ChooseIconActivity defaults = chooseIcon(new Intent().putStringArrayListExtra("default_apps_infos",
                new ArrayList<>(Arrays.asList("com.example.mail"))));
        assertEquals(Arrays.asList(2, 3), types(defaults));
        assertEquals("com.example.mail", defaults.iconsGrid.findViewHolderForAdapterPosition(1).itemView.getTag());
    }
}

/*
 * Drives a running launcher under Robolectric to check many parts: the drawer scrim and dock,
 * folder icons and their shadow, the feed bridge, the smartspace weather slot, drag to remove,
 * overview tasks, text input captions, snackbars and the image loader's hardware bitmap rules.
 * JUnit builds a new instance for every test, so the field initializers give each test its own
 * started launcher and its preferences from the Harness helpers. A test changes state by
 * committing preferences or dispatching clicks, touches and insets, then advances the main looper
 * with idle before it reads the result. Rows written with insert only show up after loadModel
 * reloads the model.
 */
package com.android.launcher3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static projekt.launcher.Harness.*;

import android.Manifest;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.launcher3.folder.FolderIcon;
import com.android.quickstep.views.TaskView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.listener.SnackbarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import projekt.launcher.HyperionOverviewCallbacks;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.views.CustomScrimView;
import projekt.launcher.views.smartspace.SmartspaceView;

@RunWith(RobolectricTestRunner.class)
public class LauncherPartsTest {
    private final SharedPreferences prefs = prefs();
    /**
     * Started once per test instance; a test that needs different startup conditions starts a
     * second launcher locally.
     */
    private final ProjektLauncher launcher = startLauncher();
    /**
     * The one app component used for favourites rows, launcher activities, recent tasks and launch
     * checks.
     */
    private final ComponentName app = new ComponentName("com.example", "com.example.Main");

    /**
     * Adds the view to the FrameLayout with the given id at a fixed 200 by 100 size, then idles so
     * the view is laid out before the caller reads its geometry; the 200 width is the folder size
     * checked later.
     */
    private <T extends View> T add(T view, int id) {
        ((FrameLayout) launcher.findViewById(id)).addView(view, new FrameLayout.LayoutParams(200, 100));
        idle();
        return view;
    }

    /**
     * Binds a new folder icon to the info and places it on the workspace page, returning the icon
     * so its folder and background renderer can be reached.
     */
    private FolderIcon folder(FolderInfo info) {
        FolderIcon icon = new FolderIcon(launcher, null);
        icon.bind(info);
        return add(icon, R.id.workspace_page);
    }

    /**
     * Writes a favourites row of the given type and container whose intent launches the test app,
     * and returns the new row id parsed from the last segment of the URI the provider returns.
     * Passing a folder's id as the container puts the new item inside that folder.
     */
    private long insert(int type, long container) {
        ContentValues values = new ContentValues();
        values.put(FavoritesContract.ITEM_TYPE, type);
        values.put(FavoritesContract.CONTAINER, container);
        values.put(FavoritesContract.INTENT, new Intent().setComponent(app).toUri(0));
        return Long.parseLong(launcher.getContentResolver().insert(FavoritesContract.CONTENT_URI, values).getLastPathSegment());
    }

    /**
     * Forces a full reload, waits up to five seconds on an empty task queued on the model executor
     * after it, then idles the main looper so results posted back to the UI are applied before the
     * model is returned.
     */
    private LauncherModel loadModel() throws Exception {
        LauncherModel model = LauncherAppState.getInstance(launcher).model;
        model.forceReload(-1);
        LauncherModel.MODEL_EXECUTOR.submit(() -> { }).get(5, TimeUnit.SECONDS);
        idle();
        return model;
    }

    @Test
    public void scrimColourFollowsThemeOrOpacityPrefAndDockBackgroundItsPrefs() {
        CustomScrimView scrim = launcher.findViewById(R.id.scrim_view);
        int themeColour = ThemeHelper.getAttrColor(launcher, R.attr.allAppsScrimColor);
        assertEquals(themeColour, scrim.scrimColor);
        // The asserts follow the commit with no idle call, so the scrim picks up preference
        // changes at once.
        prefs.edit().putInt("pref_custom_drawer_background_color", 0xFF112233).putInt("pref_drawer_opacity_level", 50)
                .putBoolean("pref_enable_custom_drawer_background", true).commit();
        // 50 * 2.55 is just below 127.5 in floating point.
        assertEquals(0x7F112233, scrim.scrimColor);
        // 50 percent opacity gives alpha 127, which is 0x7F, so the custom colour's FF alpha
        // becomes 7F in the scrim colour.
        assertEquals(127, scrim.scrimAlpha);
        // Turning the custom background off restores the theme colour even though the custom
        // colour stays stored.
        prefs.edit().putBoolean("pref_enable_custom_drawer_background", false).commit();
        assertEquals(themeColour, scrim.scrimColor);

        // Without the dock toggle there is no dock background bitmap; with it, one is built as
        // wide as the scrim, and turning the toggle off drops it again.
        assertNull(scrim.dockBackground);
        prefs.edit().putInt("pref_dock_background_color", 0xFF00FF00).putBoolean("pref_dock_background_color_toggle", true).commit();
        assertEquals(scrim.getWidth(), scrim.dockBackground.getWidth());
        prefs.edit().putBoolean("pref_dock_background_color_toggle", false).commit();
        assertNull(scrim.dockBackground);
    }

    @Test
    public void folderShadowGeometryAndColour() {
        // The 200 pixel width given by add becomes the renderer's folder size; before any
        // preference is set, the shadow takes the theme's primary colour.
        FolderShadowRenderer shadow = folder(new FolderInfo()).background;
        assertEquals(200, shadow.folderSize);
        assertEquals(ThemeHelper.resolveAttrColor(launcher, android.R.attr.colorPrimary), shadow.primaryColor);
        prefs.edit().putInt("pref_folder_background_color", 0xFF336699)
                .putBoolean("pref_folder_background_color_toggle", true).commit();
        // At rest the custom colour keeps its RGB, but its FF alpha is replaced by A0, which is
        // 160.
        assertEquals(0xA0336699, shadow.getBackgroundColor());

        View icon = new View(launcher);
        int spec = View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY);
        icon.measure(spec, spec);
        // With a 96 pixel icon in a 200 pixel folder, the folder is centred over the icon: (200 -
        // 96) / 2 = 52 for the left edge; the bottom is the given 10 plus the device profile's top
        // padding.
        shadow.attach(launcher, shadow.folderView, icon, 200, 10);
        assertEquals(52, shadow.folderLeft);
        assertEquals(10 + launcher.getDeviceProfile().paddingTop, shadow.folderBottom);
        CountDownLatch ended = new CountDownLatch(1);
        // Animates to scale 1.25; 200 ms of idle is enough for the animation to end and run the
        // end callback, which drops the latch to zero.
        shadow.animateTo(1.25f, 2f, null, ended::countDown);
        idle(200);
        assertEquals(0, ended.getCount());
        // 48 * 1.25 = 60 grows 12 past each side; the alpha is capped at 225.
        assertEquals(60, shadow.getShadowSize());
        // The left edge moves out by the same 12, so 52 - 12 = 40, and the capped alpha 225 shows
        // as E1 in the colour.
        assertEquals(40, shadow.getShadowLeft());
        assertEquals(0xE1336699, shadow.getBackgroundColor());
    }

    @Test
    public void feedThemeFallbackFlagsAndBoundedRetries() {
        FeedController feed = launcher.getFeedController();
        // Eight seconds of idle lets the refresh loop use up its retries.
        idle(8000);
        // Without the Google app the session never gets ready: the refresh stops after ten sends.
        assertEquals(10, feed.feedBridge.updates);
        // The settings' flags read 15; after the minus-one preference is turned off, the bridge's
        // flags read 14, which is 15 with its lowest bit cleared.
        assertEquals(15, feed.feedSettings.flags);
        prefs.edit().putBoolean("pref_enable_minus_one", false).commit();
        assertEquals(14, feed.feedBridge.flags);
        // A known theme reaches the bridge's hints; an unknown one is removed from the
        // preferences, and the controller's own hints then report no dark background.
        prefs.edit().putString("pref_minus_one_theme", "dark").commit();
        assertTrue(feed.feedBridge.hints.getBoolean("is_background_dark"));
        prefs.edit().putString("pref_minus_one_theme", "sepia").commit();
        assertFalse(prefs.contains("pref_minus_one_theme"));
        assertFalse(feed.hints.getBoolean("is_background_dark"));
    }

    @Test
    public void weatherFillsSmartspaceSlot() {
        SmartspaceView view = launcher.findViewById(R.id.smartspace);
        // With Fahrenheit chosen, 21.4 degrees Celsius becomes 21.4 × 1.8 + 32 = 70.52, which is
        // shown rounded as 71°F.
        prefs.edit().putString("pref_temperature_unit", "use_fahrenheit").commit();
        WeatherProvider.publish(21.4f, new ColorDrawable(0xFFFF0000));
        idle();
        // Which slot holds the weather depends on the view's layout: the primary slot in the
        // alternate layout, the secondary one otherwise. In either case the slot's container
        // shows, its view is gone and its text carries the temperature.
        boolean alt = view.alternateLayout;
        assertEquals(View.VISIBLE, (alt ? view.primaryContainer : view.secondaryContainer).getVisibility());
        assertEquals(View.GONE, (alt ? view.primaryView : view.secondaryView).getVisibility());
        assertEquals("71°F", (alt ? view.primaryText : view.secondaryText).getText().toString());
    }

    @Test
    public void maskFolderLaunchesItsAppElseOpensAndAbandonedItemSearchesStore() throws Exception {
        // A folder row with an app's intent loads as a mask folder of that app.
        insert(ItemInfo.ITEM_TYPE_FOLDER, ItemInfo.NO_ID);
        // The model holds only this row, so the first item is the folder.
        FolderInfo info = (FolderInfo) loadModel().items.get(0);
        assertEquals(app, info.maskInfo.componentName);
        FolderIcon icon = folder(info);
        // A click on a mask folder starts its app and leaves the folder unopened, so the folder
        // view has no parent; once isMask is cleared, the same click opens the folder instead.
        icon.performClick();
        assertEquals(app, shadowOf(launcher).getNextStartedActivity().getComponent());
        assertSame(info, icon.getTag());
        assertNull(icon.folder.getParent());
        info.isMask = false;
        icon.performClick();
        assertNotNull(icon.folder.getParent());

        // The confirming button of the abandoned item dialog opens the store page for the given
        // package.
        LauncherActionUtils.showAbandonedPromiseDialog(icon, launcher, "com.gone", false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.gone",
                shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawerShowsAppsBesideTheHiddenOnesAndTheScrimFollowsIt() throws Exception {
        ComponentName hidden = new ComponentName("com.example", "com.example.Hidden");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Both components are registered as launcher activities so the drawer could list both; the
        // hide set, written with flattened component names, removes one of them.
        for (ComponentName component : List.of(app, hidden)) {
            shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(component);
            shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
        prefs.edit().putStringSet("all_apps_hide", Set.of(hidden.flattenToString()))
                .putBoolean("pages_enable_drawer_blur", true).putBoolean("pages_enable_dock_blur", true).commit();
        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WallpaperManager.getInstance(launcher).setBitmap(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        // Preferences, permission and wallpaper are in place before this second launcher starts;
        // the local variable shadows the field, so every check below runs on this newer launcher.
        ProjektLauncher launcher = startLauncher();
        loadModel();
        // Closed, the drawer's scrim and blur leave the home screen uncovered.
        CustomScrimView scrim = launcher.findViewById(R.id.scrim_view);
        // A closed drawer is scrolled down by the full scrim height, with no dock colour and a
        // fully transparent scrim drawable.
        assertEquals(scrim.getHeight(), scrim.scrollOffset, 0f);
        assertEquals(0, scrim.dockColor);
        assertEquals(0, scrim.scrimDrawable.getAlpha());
        // Insets given to the window reach the scrim: the dock sits above the navigation bar.
        launcher.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, 0, 0, 48)).build());
        // The dock offset adds the device profile's navigation bar height, the 48 pixel bottom
        // inset and the scrim margin.
        assertEquals(launcher.getDeviceProfile().navBarHeight + 48 + scrim.scrimMargin, scrim.dockOffset, 0f);
        // The dock's blurred wallpaper strip, drawn, fills the dock's height.
        RectF blur = new RectF(0, 0, scrim.dockBlurBitmap.getWidth(), scrim.dockBlurBitmap.getHeight());
        // The scrim is drawn once before the strip's bounds are mapped through the blur matrix;
        // the mapped height must match the dock offset to within one pixel.
        scrim.drawScrim(new Canvas(Bitmap.createBitmap(scrim.getWidth(), scrim.getHeight(), Bitmap.Config.ARGB_8888)));
        scrim.blurMatrix.mapRect(blur);
        assertEquals(scrim.dockOffset, blur.height(), 1f);

        launcher.setState(LauncherState.ALL_APPS);
        AllAppsContainer allApps = launcher.findViewById(R.id.all_apps);
        // The state change starts the drawer controller's animation at once; a second of idle lets
        // it finish.
        assertTrue(allApps.controller.animating);
        idle(1000);
        // Progress runs from 1 when closed to 0 when open; once the drawer is open, the dock takes
        // the scrim colour and the scrim drawable is fully opaque.
        assertEquals(0f, scrim.drawerProgress, 0f);
        assertEquals(scrim.scrimColor, scrim.dockColor);
        assertEquals(255, scrim.scrimDrawable.getAlpha());
        GridView grid = allApps.findViewById(R.id.apps_list);
        List<ComponentName> shown = new ArrayList<>();
        // Collects every adapter item's component so the shown and hidden apps can be checked by
        // membership, and uses the app's adapter position as the child index to click its cell.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            shown.add(((AppItemInfo) grid.getAdapter().getItem(i)).componentName);
        }
        assertTrue(shown.contains(app));
        assertFalse(shown.contains(hidden));
        grid.getChildAt(shown.indexOf(app)).performClick();
        assertEquals(app, shadowOf(launcher).getNextStartedActivity().getComponent());

        // Back returns to the normal state; after the closing animation, progress is 1 and the
        // scrim is pushed down by its full height again.
        launcher.onBackPressed();
        idle(1000);
        assertSame(LauncherState.NORMAL, launcher.stateManager.state);
        assertEquals(1f, scrim.drawerProgress, 0f);
        assertEquals(scrim.getHeight(), scrim.scrollOffset, 0f);
    }

    @Test
    public void longPressDragsAFolderOntoRemoveAndImmersiveFlagsStay() throws Exception {
        // A top level folder row and a shortcut row inside it, the shortcut keyed by the folder's
        // new id.
        long folderId = insert(ItemInfo.ITEM_TYPE_FOLDER, ItemInfo.NO_ID);
        insert(ItemInfo.ITEM_TYPE_SHORTCUT, folderId);
        LauncherModel model = loadModel();
        ViewGroup page = launcher.findViewById(R.id.workspace_page);
        // Once loaded, the folder is the page's second child, and the page goes back to one child
        // when the folder is removed.
        View folder = page.getChildAt(1);
        assertTrue(folder instanceof FolderIcon);
        // A long press starts a drag and shows the remove target.
        folder.performLongClick();
        ButtonDropTarget target = launcher.findViewById(R.id.remove_target);
        assertEquals(View.VISIBLE, target.getVisibility());
        idle();
        View root = launcher.findViewById(R.id.launcher);
        float x = target.getX() + target.getWidth() / 2f;
        float y = target.getY() + target.getHeight() / 2f;
        // Moving to the target's centre activates it, and lifting the finger there drops the
        // folder on it.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        assertTrue(target.isActivated());
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The folder and its app leave the favorites, the model and the page.
        waitFor(() -> page.getChildCount() == 1);
        assertTrue(model.items.isEmpty());
        assertEquals(0, launcher.getContentResolver().query(FavoritesContract.CONTENT_URI, null, null, null, null).getCount());
        // The remove target hides again once the drop is done.
        assertEquals(View.GONE, target.getVisibility());

        // With both bars hidden, a root view whose flags are cleared restores them when the change
        // is dispatched: 2, 4 and 0x1000 are the platform's hide navigation, fullscreen and
        // immersive sticky flags.
        prefs.edit().putString("status_navigation_bars", "hide_both").commit();
        View immersive = new LauncherRootView(launcher, null);
        immersive.setSystemUiVisibility(0);
        immersive.dispatchSystemUiVisibilityChanged(0);
        assertEquals(2 | 4 | 0x1000, immersive.getSystemUiVisibility());
    }

    @Test
    public void overviewListsRecentTasksReportsStateAndATapLaunchesOne() {
        ActivityManager.RecentTaskInfo recent = new ActivityManager.RecentTaskInfo();
        recent.baseIntent = new Intent().setComponent(app);
        // The shadowed activity manager returns one recent task whose base intent is the test app,
        // and the overview shows it as its first child.
        shadowOf(launcher.getSystemService(ActivityManager.class)).setRecentTasks(List.of(recent));
        RemoteStateClient.LocalStateService service =
                (RemoteStateClient.LocalStateService) launcher.getRemoteStateClient().service;
        launcher.setState(LauncherState.OVERVIEW);
        // The overview's callbacks, made from their class name, reported the shown launcher.
        assertTrue(launcher.overviewCallbacks instanceof HyperionOverviewCallbacks);
        assertEquals(601, service.state);
        TaskView task = (TaskView) ((ViewGroup) launcher.findViewById(R.id.recents_view)).getChildAt(0);
        // A tap only marks the launch as pending; the activity starts after the looper is idled.
        task.performClick();
        assertTrue(task.launchPending);
        idle();
        assertEquals(app, shadowOf(launcher).getNextStartedActivity().getComponent());
        // Having started an app, the launcher counts as not shown.
        launcher.overviewCallbacks.closeAllWindows();
        assertEquals(0, service.state);
    }

    @Test
    public void captionSwitchesBetweenErrorAndNone() {
        // Builds a text input layout with its edit text and reaches its caption controller after
        // adding the layout to the launcher root.
        TextInputLayout layout = new TextInputLayout(launcher, null);
        layout.addView(new EditText(launcher));
        TextInputIndicatorController captions = add(layout, R.id.launcher).indicatorViewController;
        // The error view, enabled flag, text and pending state are set directly to put the
        // controller into a shown error state.
        TextView error = captions.errorTextView = new TextView(launcher);
        captions.errorEnabled = true;
        captions.addIndicatorView(error, 0);
        captions.errorText = "Bad";
        error.setText("Bad");
        captions.pendingState = 1;
        // Switching from state 0 to 1 without animation shows the error at once, and the box
        // stroke takes the error text's colour.
        captions.setCaptionState(0, 1, false);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(error.getCurrentTextColor(), layout.boxStrokeColor);
        // After refreshErrorState and 300 ms of animation the controller is back in state 0: the
        // edit text's tint is cleared, and the error view turns invisible and loses its text.
        captions.refreshErrorState();
        idle(300);
        assertEquals(0, captions.currentState);
        assertNull(layout.editText.getBackgroundTintList());
        assertEquals(View.INVISIBLE, error.getVisibility());
        assertEquals("", error.getText().toString());
        // Removing the only indicator view hides the whole indicator layout.
        captions.removeIndicatorView(error, 0);
        assertEquals(View.GONE, captions.indicatorLayout.getVisibility());
    }

    @Test
    public void snackbarShowsInContentAndTimesOut() {
        ViewGroup content = launcher.findViewById(android.R.id.content);
        List<String> events = new ArrayList<>();
        // Duration -1 is Snackbar's short length; the bar is shown in the activity's content view,
        // as its second child, even though it is anchored on the hotseat.
        SnackbarUtils.show(launcher.findViewById(R.id.hotseat), "Saved", -1, null, null,
                new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    @Override
                    public void onShown(Snackbar bar) {
                        events.add("shown");
                    }

                    @Override
                    public void onDismissed(Snackbar bar, int event) {
                        events.add("dismissed " + event);
                    }
                });
        View bar = content.getChildAt(1);
        assertEquals("Saved", ((TextView) bar.findViewById(R.id.snackbar_text)).getText().toString());
        // The bar is still attached after 1400 ms and is gone by 1600 ms; dismiss event 2 is the
        // timeout event.
        idle(1400);
        assertSame(content, bar.getParent());
        idle(200);
        assertNull(bar.getParent());
        assertEquals(List.of("shown", "dismissed 2"), events);
    }

    @Test
    public void hardwareBitmapRulesAndErrorFallback() {
        ImageRequest request = new ImageRequest(launcher, null, new ImageRequest.Options());
        request.fallbackDrawable = new ColorDrawable(1);
        // An ImageLoadException yields the request's fallback drawable, while any other exception
        // yields a result without a drawable.
        HardwareBitmapPolicy policy = new HardwareBitmapPolicy(null);
        assertSame(request.fallbackDrawable, policy.errorResult(request, new ImageLoadException("none")).drawable);
        assertNull(policy.errorResult(request, new RuntimeException()).drawable);
        // With hardware bitmaps disallowed, the hardware config is refused while ARGB_8888 is
        // still accepted.
        request.allowHardware = false;
        assertFalse(policy.isValidForConfig(request, Bitmap.Config.HARDWARE));
        assertTrue(policy.isValidForConfig(request, Bitmap.Config.ARGB_8888));
    }
}

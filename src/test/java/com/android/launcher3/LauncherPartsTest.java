package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.android.launcher3.folder.FolderIcon;
import com.android.quickstep.views.TaskView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import projekt.launcher.App;
import projekt.launcher.HyperionOverviewCallbacks;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.views.smartspace.SmartspaceView;

import static projekt.launcher.views.CustomScrimViewTest.startLauncher;

@RunWith(RobolectricTestRunner.class)
public class LauncherPartsTest {
    private final SharedPreferences prefs = App.getPrefs().sharedPrefs;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FolderIcon addFolder(ProjektLauncher launcher, FolderInfo info) {
        FolderIcon icon = new FolderIcon(launcher, null);
        icon.bind(info);
        ((CellLayout) launcher.findViewById(R.id.workspace_page)).addView(icon, new FrameLayout.LayoutParams(200, 100));
        idle();
        return icon;
    }

    @Test
    public void folderShadowAttachesInCellLayoutWithItsGeometryAndColour() {
        ProjektLauncher launcher = startLauncher();
        FolderShadowRenderer shadow = addFolder(launcher, new FolderInfo()).background;
        assertTrue(((CellLayout) launcher.findViewById(R.id.workspace_page)).folderBackgrounds.contains(shadow));
        assertEquals(200, shadow.folderSize);
        assertEquals(ThemeHelper.resolveAttrColor(launcher, android.R.attr.colorPrimary), shadow.primaryColor);
        prefs.edit().putInt("pref_folder_background_color", 0xFF336699)
                .putBoolean("pref_folder_background_color_toggle", true).commit();
        assertEquals(0xA0336699, shadow.getBackgroundColor());

        View icon = new View(launcher);
        icon.measure(View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        shadow.attach(launcher, shadow.folderView, icon, 200, 10);
        assertEquals(52, shadow.folderLeft);
        assertEquals(10 + launcher.getDeviceProfile().paddingTop, shadow.folderBottom);
        CountDownLatch ended = new CountDownLatch(1);
        shadow.animateTo(1.25f, 2f, null, ended::countDown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, ended.getCount());
        // 96 / 2 * 1.25 = 60, grown by 12 on each side; the alpha is capped at 225.
        assertEquals(60, shadow.getShadowSize());
        assertEquals(40, shadow.getShadowLeft());
        assertEquals(0xE1336699, shadow.getBackgroundColor());
    }

    @Test
    public void feedGetsThemeFallbackFlagsAndBoundedRetries() {
        ProjektLauncher launcher = startLauncher();
        FeedController feed = launcher.getFeedController();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // No Google app here: the session never gets ready and the refresh gives up after ten sends.
        assertEquals(10, feed.feedBridge.updates);
        assertEquals(15, feed.feedSettings.flags);
        prefs.edit().putBoolean("pref_enable_minus_one", false).commit();
        assertEquals(14, feed.feedBridge.flags);
        prefs.edit().putString("pref_minus_one_theme", "dark").commit();
        assertTrue(feed.feedBridge.hints.getBoolean("is_background_dark"));
        prefs.edit().putString("pref_minus_one_theme", "sepia").commit();
        assertFalse(prefs.contains("pref_minus_one_theme"));
        assertFalse(feed.hints.getBoolean("is_background_dark"));
    }

    @Test
    public void weatherFillsSmartspaceSlot() {
        ProjektLauncher launcher = startLauncher();
        SmartspaceView view = launcher.findViewById(R.id.smartspace);
        prefs.edit().putString("pref_temperature_unit", "use_fahrenheit").commit();
        WeatherProvider.publish(21.4f, new ColorDrawable(0xFFFF0000));
        idle();
        View shown = view.alternateLayout ? view.primaryContainer : view.secondaryContainer;
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("71°F", (view.alternateLayout ? view.primaryText : view.secondaryText).getText().toString());
        assertEquals(View.GONE, (view.alternateLayout ? view.primaryView : view.secondaryView).getVisibility());
    }

    @Test
    public void maskFolderLaunchesItsAppElseOpens() {
        ProjektLauncher launcher = startLauncher();
        FolderInfo info = new FolderInfo();
        info.isMask = true;
        info.maskInfo = new AppItemInfo();
        info.maskInfo.componentName = new ComponentName("com.example", "com.example.Main");
        FolderIcon icon = addFolder(launcher, info);
        icon.performClick();
        assertEquals(info.maskInfo.componentName, shadowOf(launcher).getNextStartedActivity().getComponent());
        assertSame(info, icon.getTag());
        assertTrue(icon.folder.getParent() == null);

        info.isMask = false;
        icon.performClick();
        assertNotNull(icon.folder.getParent());
        assertTrue(icon.folder.animating);
    }

    @Test
    public void abandonedItemDialogSearchesThePlayStore() {
        ProjektLauncher launcher = startLauncher();
        View view = launcher.findViewById(R.id.hotseat);
        view.setTag(new ShortcutInfo());
        LauncherActionUtils.showAbandonedPromiseDialog(view, launcher, "com.gone", false);
        idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.gone",
                shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    private long insert(ProjektLauncher launcher, int type, long container) {
        ContentValues values = new ContentValues();
        values.put(FavoritesContract.ITEM_TYPE, type);
        values.put(FavoritesContract.CONTAINER, container);
        values.put(FavoritesContract.INTENT, new Intent(Intent.ACTION_MAIN).toUri(0));
        return Long.parseLong(launcher.getContentResolver().insert(FavoritesContract.CONTENT_URI, values).getLastPathSegment());
    }

    private static void loadModel(LauncherModel model) throws Exception {
        model.forceReload(-1);
        LauncherModel.MODEL_EXECUTOR.submit(() -> { }).get(5, TimeUnit.SECONDS);
        idle();
    }

    @Test
    public void removeFolderDeletesRowsAndModelItemsThenCallsBack() throws Exception {
        ProjektLauncher launcher = startLauncher();
        long folderId = insert(launcher, ItemInfo.ITEM_TYPE_FOLDER, ItemInfo.NO_ID);
        insert(launcher, ItemInfo.ITEM_TYPE_SHORTCUT, folderId);
        insert(launcher, ItemInfo.ITEM_TYPE_SHORTCUT, folderId);
        LauncherModel model = LauncherAppState.getInstance(launcher).model;
        loadModel(model);
        FolderInfo folder = null;
        for (ItemInfo item : model.items) if (item.id == folderId) folder = (FolderInfo) item;
        assertEquals(2, folder.contents.size());
        CountDownLatch removed = new CountDownLatch(1);
        new LauncherModelHelper(launcher).removeFolder(folder, removed::countDown);
        assertTrue(removed.await(5, TimeUnit.SECONDS));
        assertTrue(model.items.isEmpty());
        try (Cursor c = launcher.getContentResolver().query(FavoritesContract.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void dropRemovesItemAndReturnsToNormal() throws Exception {
        ProjektLauncher launcher = startLauncher();
        insert(launcher, ItemInfo.ITEM_TYPE_SHORTCUT, ItemInfo.NO_ID);
        LauncherModel model = LauncherAppState.getInstance(launcher).model;
        loadModel(model);
        ButtonDropTarget target = new ButtonDropTarget(launcher, null);
        ((FrameLayout) launcher.findViewById(R.id.launcher)).addView(target);
        idle();
        launcher.setState(LauncherState.ALL_APPS);
        target.acceptDrop(new DropTarget.DragObject(model.items.get(0)));
        idle();
        assertTrue(model.items.isEmpty());
        assertSame(LauncherState.NORMAL, launcher.stateManager.state);
    }

    @Test
    public void immersiveFlagsAreReapplied() {
        prefs.edit().putString("status_navigation_bars", "hide_both").commit();
        ProjektLauncher launcher = startLauncher();
        View root = launcher.findViewById(R.id.launcher);
        root.setSystemUiVisibility(0);
        root.dispatchSystemUiVisibilityChanged(0);
        assertEquals(2 | 4 | 0x1000, root.getSystemUiVisibility());
    }

    @Test
    public void overviewReportsStateAndTaskClickLaunchesTask() {
        ProjektLauncher launcher = startLauncher();
        RemoteStateClient.LocalStateService service =
                (RemoteStateClient.LocalStateService) launcher.getRemoteStateClient().service;
        new HyperionOverviewCallbacks(launcher).closeAllWindows();
        assertEquals(601, service.state);

        TaskView task = new TaskView(launcher);
        ComponentName cn = new ComponentName("com.example", "com.example.Main");
        task.task = new TaskView.Task(new TaskView.TaskKey(1, new Intent().setComponent(cn), null));
        ((FrameLayout) launcher.findViewById(R.id.launcher)).addView(task);
        task.performClick();
        assertTrue(task.launchPending);
        idle();
        assertEquals(cn, shadowOf(launcher).getNextStartedActivity().getComponent());
        // Having started an app, the launcher counts as not shown.
        new HyperionOverviewCallbacks(launcher).closeAllWindows();
        assertEquals(0, service.state);
    }
}

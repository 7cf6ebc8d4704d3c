/*
 * Holds the app list and the favorites rows in memory and refreshes them on one background thread.
 * forceReload runs loadApps, then loadItems, then bind, so the main-thread bind sees both lists
 * already replaced. Each loader builds a private list and swaps it into the shared synchronized
 * list under that list's lock, so a reader that synchronizes on the list never sees it half
 * filled. Folder contents are linked only after all rows are read.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import projekt.launcher.App;

/**
 * The launcher's data: the launchable apps without the hidden ones (all_apps_hide), and the
 * items of the favorites table (folder contents included). Loads run on MODEL_EXECUTOR.
 */
public class LauncherModel {
    /**
     * A single thread runs loads and other queued model work one at a time, in the order
     * submitted.
     */
    public static final ExecutorService MODEL_EXECUTOR = Executors.newSingleThreadExecutor();

    public final LauncherAppState app;
    public final List<AppItemInfo> apps = Collections.synchronizedList(new ArrayList<>());
    public final List<ItemInfo> items = Collections.synchronizedList(new ArrayList<>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LauncherModel(LauncherAppState app) {
        this.app = app;
    }

    public Launcher getLauncher() {
        return app.activity;
    }

    /** Loads everything again; afterwards the launcher binds page (-1: its current page). */
    public void forceReload(int page) {
        MODEL_EXECUTOR.execute(() -> {
            loadApps();
            loadItems();
            bind(page);
        });
    }

    /** The running launcher shows the model's items again, on the main thread. */
    public void bind(int page) {
        // The launcher is looked up when the posted task runs, not when bind is called; if none is
        // running then, nothing is bound.
        mainHandler.post(() -> {
            Launcher launcher = getLauncher();
            if (launcher != null) {
                launcher.bindModel(page);
            }
        });
    }

    void loadApps() {
        PackageManager pm = app.context.getPackageManager();
        // Hidden apps are matched by their flattened component name; with no stored set nothing is
        // hidden.
        Set<String> hidden = App.getPrefs().sharedPrefs.getStringSet("all_apps_hide", Collections.emptySet());
        List<AppItemInfo> loaded = new ArrayList<>();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            ComponentName cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            if (!hidden.contains(cn.flattenToString())) {
                AppItemInfo info = new AppItemInfo();
                info.componentName = cn;
                info.title = ri.loadLabel(pm);
                loaded.add(info);
            }
        }
        // Locked so the clear and addAll form one step for code that iterates apps while holding
        // the same lock.
        synchronized (apps) {
            apps.clear();
            apps.addAll(loaded);
        }
    }

    void loadItems() {
        LongSparseArray<FolderInfo> folders = new LongSparseArray<>();
        List<ItemInfo> loaded = new ArrayList<>();
        List<ItemInfo> inFolders = new ArrayList<>();
        try (Cursor c = app.context.getContentResolver().query(FavoritesContract.CONTENT_URI,
                null, null, null, null)) {
            // A null cursor skips the loop, so the items list ends up empty.
            while (c != null && c.moveToNext()) {
                int type = c.getInt(c.getColumnIndexOrThrow(FavoritesContract.ITEM_TYPE));
                ItemInfo info;
                Intent intent;
                String uri = c.getString(c.getColumnIndexOrThrow(FavoritesContract.INTENT));
                try {
                    intent = uri == null ? null : Intent.parseUri(uri, 0);
                } catch (URISyntaxException e) {
                    // A row whose intent cannot be parsed is dropped entirely, whether folder or
                    // shortcut.
                    continue;
                }
                if (type == ItemInfo.ITEM_TYPE_FOLDER) {
                    // A folder row with an app's intent is a mask folder: a tap launches that app.
                    FolderInfo folder = new FolderInfo();
                    folder.isMask = intent != null && intent.getComponent() != null;
                    if (folder.isMask) {
                        folder.maskInfo = new AppItemInfo();
                        folder.maskInfo.componentName = intent.getComponent();
                    }
                    info = folder;
                } else {
                    ShortcutInfo shortcut = new ShortcutInfo();
                    shortcut.intent = intent;
                    shortcut.itemType = type;
                    info = shortcut;
                }
                info.id = c.getLong(c.getColumnIndexOrThrow(FavoritesContract._ID));
                info.title = c.getString(c.getColumnIndexOrThrow(FavoritesContract.TITLE));
                info.container = c.getLong(c.getColumnIndexOrThrow(FavoritesContract.CONTAINER));
                info.screenId = c.getInt(c.getColumnIndexOrThrow(FavoritesContract.SCREEN));
                info.cellX = c.getInt(c.getColumnIndexOrThrow(FavoritesContract.CELLX));
                info.cellY = c.getInt(c.getColumnIndexOrThrow(FavoritesContract.CELLY));
                if (info instanceof FolderInfo) {
                    folders.put(info.id, (FolderInfo) info);
                }
                // Every row, contained ones included, goes into the flat items list; rows with a
                // container other than NO_ID are also kept for linking.
                loaded.add(info);
                if (info.container != ItemInfo.NO_ID) {
                    inFolders.add(info);
                }
            }
        }
        // Linking runs after the cursor is done, so a child row may come before its folder row. A
        // child whose container matches no loaded folder, or that is itself a folder, stays only
        // in the flat list.
        for (ItemInfo info : inFolders) {
            FolderInfo folder = folders.get(info.container);
            if (folder != null && info instanceof ShortcutInfo) {
                // Each load creates new FolderInfo objects, so contents never collect duplicates
                // across reloads.
                folder.contents.add((ShortcutInfo) info);
            }
        }
        synchronized (items) {
            items.clear();
            items.addAll(loaded);
        }
    }
}

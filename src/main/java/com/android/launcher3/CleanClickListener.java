/*
 * Dialog button handler that collects every model item whose intent points to the given package.
 * It deletes each item's row from the favorites provider, then hands the same list to ModelWriter
 * to take the items out of the model.
 */
package com.android.launcher3;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** "Remove" of the abandoned-item dialog: the package's items leave the favorites and the model. */
public final class CleanClickListener implements DialogInterface.OnClickListener {
    public final Launcher launcher;
    public final String packageName;

    public CleanClickListener(Launcher launcher, String packageName) {
        this.launcher = launcher;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LauncherModel model = LauncherAppState.getInstance(launcher).model;
        List<ItemInfo> removed = new ArrayList<>();
        // The scan holds the lock of the model's list so no other thread changes the list during
        // it; the deletes run after the lock is released.
        synchronized (model.items) {
            for (ItemInfo item : model.items) {
                Intent intent = item.getIntent();
                // An explicit component's package comes first, then the intent's own package;
                // items without an intent never match.
                String pkg = intent == null ? null : intent.getComponent() != null
                        ? intent.getComponent().getPackageName() : intent.getPackage();
                if (packageName.equals(pkg)) removed.add(item);
            }
        }
        ContentResolver resolver = launcher.getContentResolver();
        for (ItemInfo item : removed) {
            resolver.delete(FavoritesContract.getContentUri(item.id), null, null);
        }
        new ModelWriter().removeItems(launcher, removed);
    }
}

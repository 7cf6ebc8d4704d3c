/*
 * Meant to run off the main thread: it queries the launcher activities, sorts them by label
 * ignoring case, then posts to the activity's main handler. There it closes the loading dialog and
 * shows a picker. Choosing a row builds a custom_app action intent for that package and passes it,
 * together with the label and an icon resource, to returnShortcut.
 */
package com.android.launcher3;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import projekt.launcher.R;
import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.ActionHandlerActivity;

/**
 * Loads the launchable apps on the worker thread, then lets the user pick one and returns a
 * shortcut that starts it as the custom_app action.
 */
public final class CustomAppLoader implements Runnable {
    public final ActionChooserActivity activity;

    public CustomAppLoader(ActionChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> apps = new ArrayList<>(pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0));
        List<CharSequence> labels = new ArrayList<>();
        // Sorting first and collecting labels afterwards keeps both lists in the same order, so
        // the picker's index addresses both.
        Collections.sort(apps, (a, b) -> a.loadLabel(pm).toString().compareToIgnoreCase(b.loadLabel(pm).toString()));
        for (ResolveInfo app : apps) labels.add(app.loadLabel(pm));
        // Dialogs must be shown on the main thread; the two lists are not changed after this
        // point.
        activity.mainHandler.post(() -> {
            if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
            // A finishing activity gets no picker, but its loading dialog is still closed first.
            if (activity.isFinishing()) return;
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.shortcut_gesture_action_select)
                    .setItems(labels.toArray(new CharSequence[0]), (dialog, which) -> {
                        String packageName = apps.get(which).activityInfo.packageName;
                        activity.returnShortcut(ActionHandlerActivity.Companion.buildActionIntent("custom_app", packageName),
                                labels.get(which).toString(), iconOf(pm, apps.get(which)));
                    })
                    .show();
        });
    }

    /** The app's own icon resource, or the launcher icon when it has none. */
    private Intent.ShortcutIconResource iconOf(PackageManager pm, ResolveInfo app) {
        try {
            Intent.ShortcutIconResource icon = new Intent.ShortcutIconResource();
            icon.packageName = app.activityInfo.packageName;
            // getResourceName gives the full package:type/entry name, which lets a
            // ShortcutIconResource find the icon inside the other package.
            icon.resourceName = pm.getResourcesForApplication(app.activityInfo.applicationInfo)
                    .getResourceName(app.getIconResource());
            return icon;
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return Intent.ShortcutIconResource.fromContext(activity, R.mipmap.ic_launcher);
        }
    }
}

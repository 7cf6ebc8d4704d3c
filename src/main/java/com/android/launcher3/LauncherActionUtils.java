/*
 * Turns a tapped launcher item into an action: launching its intent, opening a folder, launching a
 * masked folder's shortcut, opening the app's Play Store page, or offering a dialog for an
 * abandoned install. updateMaskIcon goes through launchItem, and showAbandonedPromiseDialog may go
 * through openPlayStore. Both of those end in the Launcher's startActivitySafely.
 */
package com.android.launcher3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

public class LauncherActionUtils {
    public static final int NO_FLAGS = 0;

    public static void updateMaskIcon(View folderIcon, boolean maskOpened) {
        Folder folder = ((FolderIcon) folderIcon).folder;
        FolderInfo folderInfo = folder.folderInfo;
        // A mask folder launches its shortcut instead of opening, unless maskOpened asks for the
        // folder itself.
        if (folderInfo.isMask && !maskOpened) {
            ShortcutInfo shortcutInfo = folderInfo.maskInfo.toShortcutInfo();
            View view = folder.iconView;
            // The icon's tag is swapped to the shortcut so launchItem reads the shortcut's intent.
            // It is then restored so the icon keeps representing the folder.
            view.setTag(shortcutInfo);
            Launcher launcher = Launcher.getLauncher(folderIcon.getContext());
            launchItem(view, (ItemInfo) view.getTag(), launcher);
            view.setTag(folderInfo);
            return;
        }
        // The folder opens only when it is neither mid-animation nor closing, so a tap during a
        // transition does nothing.
        if (!folder.animating && !folder.closing) {
            folder.open();
        }
    }

    public static void openPlayStore(View launchView, Launcher launcher, String packageName) {
        Intent intent;
        ItemInfo itemInfo = (ItemInfo) launchView.getTag();
        launcher.getPackageManager();
        LauncherAppsCompat.getInstance(launcher);
        // Builds a VIEW intent for the store details page of packageName, in a new task. It is
        // passed with the item's info from the view tag.
        intent = new Intent()
                .setAction("android.intent.action.VIEW")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        launcher.startActivitySafely(launchView, intent, itemInfo);
    }

    /**
     * Opens the Play Store page or shows the abandoned promise dialog
     *
     * @param launchView  the view in which the launch happens
     * @param launcher    the Launcher
     * @param packageName the package name
     * @param playStoreOp user choice for choosing open play store
     */
    public static void showAbandonedPromiseDialog(View launchView, Launcher launcher, String packageName, boolean playStoreOp) {
        if (playStoreOp) {
            openPlayStore(launchView, launcher, packageName);
            return;
        }

        // Picks the dark alert theme when the launcher's main color attribute is dark, otherwise
        // the light one.
        int alertid = ThemeHelper.getBooleanAttr(launcher, R.attr.isMainColorDark) ? R.style.Theme_AppCompat_Dialog_Alert : R.style.Theme_AppCompat_Light_Dialog_Alert;
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(new AlertDialogFactory(launcher, alertid));
        builder.setTitle(R.string.abandoned_promises_title);
        builder.setMessage(R.string.abandoned_promise_explanation);
        builder.setPositiveButton(R.string.abandoned_search, new SearchClickListener(launchView, launcher, packageName));
        builder.setNeutralButton(R.string.abandoned_clean_this, new CleanClickListener(launcher, packageName));

        final ConfirmDialog dialog = builder.build();
        ((ProjektLauncher) launcher).showConfirmDialog(dialog);
        dialog.show();
    }

    /**
     * Items that implement ItemIntentProvider build their intent from the launcher, and other
     * items use their stored intent. A null intent throws IllegalArgumentException instead of
     * launching.
     */
    public static void launchItem(View v, ItemInfo tag, Launcher launcher) {
        Intent intent;
        if (tag instanceof ItemIntentProvider) {
            intent = ((ItemIntentProvider) tag).getIntent(launcher);
        } else {
            intent = tag.getIntent();
        }
        if (intent == null) {
            throw new IllegalArgumentException("Input must have a valid intent");
        } else {
            // For a shortcut with status flag 16 and a VIEW action, a copy with the package
            // cleared is launched. This leaves the stored intent unchanged and lets any app that
            // handles the view resolve it.
            if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).hasStatusFlag(16) && Intent.ACTION_VIEW.equals(intent.getAction())) {
                intent = new Intent(intent);
                intent.setPackage(null);
            }
            launcher.startActivitySafely(v, intent, tag);
            return;
        }
    }
}

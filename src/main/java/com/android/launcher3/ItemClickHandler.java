/*
 * Maps each gesture action string to the work it does. A launcher context first gets its in-place
 * actions: changing its state, opening the icon pack panel, going to the first page, or hiding the
 * workspace. Every other action, or any action on a non-launcher context, then builds an intent,
 * reaches the status bar by reflection, or locks the screen. The boolean result tells the caller
 * whether anything was done.
 */
package com.android.launcher3;

import android.accessibilityservice.AccessibilityService;
import android.app.SearchManager;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.utils.services.ProjektAccessibilityService;

/** Runs the gesture and shortcut actions (values of gesture_actions_values). */
public final class ItemClickHandler {
    public static final ItemClickHandler INSTANCE = new ItemClickHandler();

    /**
     * Runs action at the touch point. In a launcher, its own actions switch what it shows (toggle
     * is not used). Others start their activity,
     * custom_app the launch activity of launchPackage. False when the action can't run here or
     * nothing handles it.
     */
    public boolean launchAction(Context context, String action, String launchPackage, boolean toggle,
                                PointF touch, boolean newTask) {
        // Actions that the launcher block does not handle fall through to the intent switch below,
        // even inside a launcher.
        if (context instanceof ProjektLauncher) {
            ProjektLauncher launcher = (ProjektLauncher) context;
            LauncherState state = null;
            switch (action) {
                case "all_apps":
                // app_search opens the same all-apps state as all_apps.
                case "app_search":
                    state = LauncherState.ALL_APPS;
                    break;
                case "show_overview":
                    state = LauncherState.OVERVIEW;
                    break;
                case "show_iconpack":
                    launcher.showIconPackPanel();
                    return true;
                case "default_page":
                    // Leaves all apps or the overview before showing page 0.
                    launcher.setState(LauncherState.NORMAL);
                    launcher.workspace.bind(0);
                    return true;
                case "hide_content":
                    // Toggles between visible and invisible; INVISIBLE keeps the workspace's
                    // layout space.
                    launcher.workspace.setVisibility(launcher.workspace.getVisibility() == View.VISIBLE
                            ? View.INVISIBLE : View.VISIBLE);
                    return true;
            }
            if (state != null) {
                launcher.setState(state);
                return true;
            }
        }
        Intent intent;
        switch (action) {
            // none counts as handled, so the caller sees success.
            case "none":
                return true;
            case "custom_app":
                // This is null when the package is not installed or has no launch activity, and
                // that case ends at the null check below.
                intent = context.getPackageManager().getLaunchIntentForPackage(launchPackage);
                break;
            case "settings":
                intent = new Intent().setClassName(context, "projekt.launcher.activities.SettingsActivity");
                break;
            case "system_settings":
                intent = new Intent(Settings.ACTION_SETTINGS);
                break;
            case "wallpaper":
                // The chooser lets the user pick among wallpaper apps and has no title.
                intent = Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null);
                break;
            case "google_search":
                intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
                break;
            case "assistant":
                intent = new Intent(Intent.ACTION_VOICE_COMMAND);
                break;
            case "qs_pulldown":
                return expandStatusBar(context, "expandNotificationsPanel");
            case "qs_expand":
                return expandStatusBar(context, "expandSettingsPanel");
            case "lock_screen":
                return lockScreen(context);
            default:
                return false;
        }
        // Only the intent cases reach this point, and touch must be non-null from here on.
        if (intent == null) return false;
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A zero-size rectangle at the touch point gives the started activity its origin.
        intent.setSourceBounds(new Rect((int) touch.x, (int) touch.y, (int) touch.x, (int) touch.y));
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /** Calls the hidden StatusBarManager method that opens the notification or settings panel. */
    private static boolean expandStatusBar(Context context, String method) {
        try {
            // The status bar service is fetched by its string name and its method is looked up at
            // run time; any failure, including a null service, returns false.
            Object statusBar = context.getSystemService("statusbar");
            statusBar.getClass().getMethod(method).invoke(statusBar);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Locks the screen the way pref_lock_screen_mode says: through the running accessibility
     * service, as root, or through the device admin, if the user granted it.
     */
    private static boolean lockScreen(Context context) {
        // Modes other than the two below fall through to the device admin path.
        switch (App.getPrefs().getLockScreenMode()) {
            case ACCESSIBILITY:
                ProjektAccessibilityService service = ProjektAccessibilityService.getInstance();
                // The checks run left to right, so no action is attempted unless a service is
                // running and accessibility locking is supported.
                return service != null && LauncherUtils.supportsAccessibilityLock
                        && service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
            case ROOT:
                return RootUtils.lockScreen(context);
        }
        DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
        ComponentName admin = new ComponentName(context,
                "projekt.launcher.fragments.behaviour.GesturesFragment$DeviceAdminHandler");
        // Without an active admin, lockNow would throw SecurityException, so the method returns
        // false first.
        if (!dpm.isAdminActive(admin)) return false;
        dpm.lockNow();
        return true;
    }
}

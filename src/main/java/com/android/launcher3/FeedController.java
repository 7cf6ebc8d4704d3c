/*
 * Keeps a feed bridge supplied with theme hints and enable flags taken from launcher preferences
 * and wallpaper colors. The constructor builds a SettingsListener, lets it lazily create the
 * FeedBridge, wraps the bridge in FeedSettings, and registers the listener for preference changes
 * along with a device profile listener. Color and preference callbacks write into the shared hints
 * Bundle and go through the static updateTheme. updateTheme adds the dark-background flag and, on
 * reload, hands the Bundle to FeedSettings and pushes an update. RefreshRunnable separately
 * re-posts updates until the session reports ready.
 */
package com.android.launcher3;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * Connects the launcher to the Google Feed and passes it theme and color hints.
 */
public class FeedController {
    /**
     * Written by both listener callbacks and by updateTheme; updateTheme assigns this same Bundle
     * object to feedSettings.hints.
     */
    public final Bundle hints = new Bundle();
    public boolean isAttached;
    public boolean isSetup;
    public boolean isUpdating;
    public FeedBridge feedBridge;
    public FeedSettings feedSettings;
    public final LauncherActivity launcher;
    public final FeedHost feedHost;
    public final FeedListener listener;
    public SessionState sessionState;

    public class SettingsListener implements FeedListener,
            SharedPreferences.OnSharedPreferenceChangeListener,
            ExtractedColors.ColorsListener {
        public SmartspaceView smartspaceView;
        public final RefreshRunnable refresher = new RefreshRunnable();

        /**
         * Creates the bridge once, with the controller's listener. The constructor relies on this
         * call to set feedBridge before it reads sessionState from it.
         */
        public final FeedBridge getFeedBridge() {
            if (feedBridge == null) {
                feedBridge = new FeedBridge(launcher, listener);
            }
            return feedBridge;
        }

        @Override // ExtractedColors.ColorsListener
        public void onExtractedColorsChanged(ExtractedColors colors) {
            // Each hint blends the all-apps scrim color with one wallpaper color at the configured
            // alpha; the dark flag and the reload then come from updateTheme.
            int alpha = launcher.getResources().getInteger(
                    R.integer.extracted_color_gradient_alpha);
            hints.putInt("background_color_hint", ColorUtils.blend(
                    ThemeHelper.getColorAttr(launcher, R.attr.allAppsScrimColor),
                    ColorUtils.withAlpha(colors.primary, alpha)));
            hints.putInt("background_secondary_color_hint", ColorUtils.blend(
                    ThemeHelper.getColorAttr(launcher, R.attr.allAppsScrimColor),
                    ColorUtils.withAlpha(colors.secondary, alpha)));
            updateTheme(FeedController.this, true);
        }

        @Override // SharedPreferences.OnSharedPreferenceChangeListener
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("pref_enable_minus_one".equals(key)) {
                FeedSettings settings = feedSettings;
                // Bits 2, 4 and 8 are always set and bit 1 follows the minus-one preference, so
                // flags is 15 when enabled and 14 when disabled. An update is pushed only when the
                // value changes and a smartspace view is attached.
                int flags = (2 | 4 | 8 | (App.getPrefs().isMinusOneEnabled() ? 1 : 0));
                if (flags != settings.flags) {
                    settings.flags = flags;
                    if (settings.smartspaceView != null) {
                        settings.update();
                    }
                }
            } else if ("pref_minus_one_theme".equals(key)) {
                updateTheme(FeedController.this, true);
            }
        }

        // Retries the feed update every 500 ms, at most 10 times, until the session is ready.
        public class RefreshRunnable implements Runnable {
            /**
             * Only incremented in this file, so the ten-attempt cap covers the runnable's whole
             * life rather than each start.
             */
            public int retryCount;
            /**
             * Bound to the looper of the thread that constructs the listener, so the re-posted
             * runs happen on that thread.
             */
            public final Handler handler = new Handler();

            @Override
            public void run() {
                if (App.getPrefs().isMinusOneEnabled()) {
                    FeedSettings feedSettings = FeedController.this.feedSettings;
                    if (!feedSettings.isLoading) {
                        // Short-circuiting means the count only grows once the earlier checks
                        // pass. The post-increment compares the old value, so counts 0 through 9
                        // pass, giving ten updates. Any failed check stops the re-posting.
                        if (feedSettings.smartspaceView != null && !sessionState.isReady && retryCount++ < 10) {
                            feedSettings.update();
                            handler.postDelayed(this, 500);
                        }
                    }
                }
            }
        }
    }

    public FeedController(ProjektLauncher projektLauncher) {
        launcher = projektLauncher;
        feedHost = projektLauncher;
        // Order matters: listener must be set before getFeedBridge builds the bridge with it, and
        // feedBridge must exist before sessionState is read from it.
        SettingsListener settings = new SettingsListener();
        listener = settings;
        feedSettings = new FeedSettings(settings.getFeedBridge());
        sessionState = feedBridge.sessionState;
        projektLauncher.settingsListener = listener;
        projektLauncher.addOnDeviceProfileChangeListener(new DeviceProfileListener(this));
        App.getPrefs().registerOnChangeListener(settings);
        ExtractedColors colors = ExtractedColors.fromWallpaper(projektLauncher);
        // With no wallpaper colors, no color hints are written and only the dark flag is set.
        if (colors != null) {
            settings.onExtractedColorsChanged(colors);
        } else {
            updateTheme(this, true);
        }
    }

    public static void updateTheme(FeedController controller, boolean reload) {
        LauncherPrefs prefs = App.getPrefs();
        ThemeMode themeMode = ThemeMode.AUTO;
        String theme = prefs.sharedPrefs.getString("pref_minus_one_theme", "auto");
        if (theme != null) {
            // 65535 means no match. The hash checks only choose which equals test runs, giving
            // light 0, dark 1 and auto 2.
            char c = 65535;
            int hashCode = theme.hashCode();
            if (hashCode != 3005871) {
                if (hashCode != 3075958) {
                    if (hashCode == 102970646 && theme.equals("light")) {
                        c = 0;
                    }
                } else if (theme.equals("dark")) {
                    c = 1;
                }
            } else if (theme.equals("auto")) {
                c = 2;
            }

            if (c == 0) {
                themeMode = ThemeMode.LIGHT;
            } else if (c == 1) {
                themeMode = ThemeMode.DARK;
            } else if (c != 2) {
                Strings.logMessage("Google Feed theme ", theme, " not supported", "Prefs");
                Strings.removeFromPrefs(prefs.sharedPrefs, "editor", "pref_minus_one_theme");
            }
        } else {
            Strings.logMessage("Google Feed theme ", theme, " not supported", "Prefs");
            Strings.removeFromPrefs(prefs.sharedPrefs, "editor", "pref_minus_one_theme");
        }

        boolean isDark;
        // Ordinal 0 reads isMainColorDark from the launcher theme, 1 forces dark, and any other
        // ordinal gives light, so this mapping depends on ThemeMode's declaration order.
        int index = themeMode.ordinal();
        if (index == 0) {
            isDark = ThemeHelper.getBooleanAttr(controller.launcher, R.attr.isMainColorDark);
        } else if (index != 1) {
            isDark = false;
        } else {
            isDark = true;
        }

        controller.hints.putBoolean("is_background_dark", isDark);

        // Without reload only the dark flag in hints changes. With reload, the Bundle goes to
        // FeedSettings and an update is pushed if a view is attached and MIN_VERSION is at least
        // 7.
        if (reload) {
            FeedSettings settings = controller.feedSettings;
            settings.hints = controller.hints;
            if (settings.smartspaceView != null && FeedSettings.MIN_VERSION >= 7) {
                settings.update();
            }
        }
    }
}

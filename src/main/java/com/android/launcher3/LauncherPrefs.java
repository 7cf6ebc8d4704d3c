/*
 * Exposes the launcher's settings through typed getters and a few setters over one private
 * SharedPreferences file. The constructor rewrites an older dock-height layout before any getter
 * runs. Getters supply the default for each key. Many colour, size and scale values are gated
 * behind a separate toggle key, and when the toggle is off the getter returns -1 or 1.0f instead
 * of the stored value. String keys that act as enums are mapped to enum constants, and unknown
 * values are logged and handed to Strings.resetPref. Sizes are clamped to bounds read from integer
 * resources, and every setter writes with commit, which blocks until the write is done.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import java.util.Locale;

import projekt.launcher.R;

/**
 * Each instance opens the same named preferences file, so any two instances in one process read
 * and write the same stored values.
 */
public final class LauncherPrefs implements Settings {

    /**
     * Used for integer and string resources, the TelephonyManager lookup and theme colours, not
     * only for opening the preferences file.
     */
    public final Context context;

    /**
     * The single backing store for every getter and setter; all other instance state is derived
     * from it.
     */
    public final SharedPreferences sharedPrefs;

    /** Same object as sharedPrefs, under the name some callers use. */
    public final SharedPreferences sharedPreferences;

    /**
     * Opens the preferences file and then runs the dock-height migration synchronously, so every
     * getter sees the migrated layout.
     */
    public LauncherPrefs(Context context) {
        Preconditions.checkNotNullParameter(context, "context");
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);
        Preconditions.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…RENCES_KEY, MODE_PRIVATE)");
        this.sharedPrefs = sharedPreferences;
        this.sharedPreferences = sharedPreferences;
        // Migration for an older layout in which a separate boolean toggle said whether
        // "dock_height" applied; it runs only while that toggle key is still stored.
        if (sharedPrefs.contains("dock_height_toggle")) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            Preconditions.checkExpressionValueIsNotNull(editor, "editor");
            boolean toggle = sharedPrefs.getBoolean("dock_height_toggle", false);
            // With the toggle off, the stored height was not in use, so it is removed and
            // getDockHeight falls back to its default of 100, clamped to the resource bounds.
            if (!toggle) {
                editor.remove("dock_height");
            }
            // The toggle is removed in both branches, so this block runs at most once per stored
            // toggle key.
            editor.remove("dock_height_toggle");
            // commit instead of apply makes the removal finish before the constructor returns and
            // any getter reads "dock_height".
            editor.commit();
        }
    }

    public final SharedPreferences prefs() {
        return sharedPrefs;
    }

    public final SharedPreferences.Editor edit() {
        return sharedPrefs.edit();
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return sharedPrefs.getBoolean(key, defValue);
    }

    public final String getString(String key, String defValue) {
        return sharedPrefs.getString(key, defValue);
    }

    /** Plus verification pending (its error dialog shows in SettingsActivity while set). */
    public final void setPlusPending(boolean value) {
        // The key comes from StringDecoder.decode at runtime; commit writes synchronously, so a
        // reader that runs right after this call sees the new flag.
        sharedPrefs.edit().putBoolean(StringDecoder.decode(-8140123352999L), value).commit();
    }

    /** Plus verification failed (its dialog shows in SettingsActivity while set). */
    public final void setPlusFailed(boolean value) {
        sharedPrefs.edit().putBoolean(StringDecoder.decode(-8445066031015L), value).commit();
    }

    /**
     * The stored percentage, with a default of 100, is clamped into the
     * dock_height_min..dock_height_max resource range; with bounds of, say, 50 and 150, a stored
     * 300 returns 150.
     */
    public final int getDockHeight() {
        int min = context.getResources().getInteger(R.integer.dock_height_min);
        int max = context.getResources().getInteger(R.integer.dock_height_max);
        return MathUtils.coerceIn(sharedPrefs.getInt("dock_height", 100), min, max);
    }

    /**
     * Maps the stored status/navigation bar choice to an ImmersiveMode, using "show_both" as the
     * default when the key is absent.
     */
    public final ImmersiveMode getImmersiveMode() {
        ImmersiveMode defaultValue = ImmersiveMode.DISABLED;
        String str = sharedPrefs.getString("status_navigation_bars", "show_both");
        if (str != null) {
            switch (str) {
                case "show_both":
                    return defaultValue;
                case "hide_both":
                    return ImmersiveMode.ENABLED;
                case "sb_only":
                    return ImmersiveMode.HIDE_NAVIGATION_BAR;
                case "nav_only":
                    return ImmersiveMode.HIDE_STATUS_BAR;
                default:
                    break;
            }
        }
        // Reached for null or any value that is not one of the four known strings; the key is
        // passed to Strings.resetPref and DISABLED is returned.
        Strings.logUnsupported("Immersive mode ", str, " not supported", "Prefs");
        Strings.resetPref(sharedPrefs, "editor", "status_navigation_bars");
        return defaultValue;
    }

    public final String getSwipeUpAction() {
        // Defaults to "all_apps" when no swipe-up action is stored.
        String string = sharedPrefs.getString("pref_swipe_up_action", "all_apps");
        Preconditions.checkNotNull(string);
        return string;
    }

    /**
     * SharedPreferences keeps only a weak reference to registered listeners, so the caller must
     * hold its own reference or the listener may stop receiving callbacks.
     */
    public final void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        Preconditions.checkNotNullParameter(listener, "listener");
        sharedPrefs.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Returns null when no location is stored, so callers must handle null.
     */
    public final String getWeatherLocation() {
        return sharedPrefs.getString("pref_weather_owm_location", null);
    }

    /**
     * Lower bound that every icon and text scale getter below uses when it clamps a stored
     * percentage.
     */
    public final int getIconographySizeMin() {
        return context.getResources().getInteger(R.integer.iconography_size_min);
    }

    public final int getIconographySizeMax() {
        return context.getResources().getInteger(R.integer.iconography_size_max);
    }

    public final boolean isDockEnabled() {
        return sharedPrefs.getBoolean("pages_enable_dock", true);
    }

    public final boolean isTwoRowDock() {
        return sharedPrefs.getBoolean("pages_two_row_dock", false);
    }

    public final int getDesktopColumns() {
        // The default argument is evaluated before the lookup, so this calls
        // getInvariantDeviceProfile and needs LauncherAppState even when a column count is stored.
        return sharedPrefs.getInt("pref_desktop_columns", getInvariantDeviceProfile().numColumns);
    }

    public final int getDrawerColumns() {
        return sharedPrefs.getInt("pref_drawer_columns", getInvariantDeviceProfile().numColumns);
    }

    public final int getGradientTopGlowColor() {
        // When gradient glow is off, this returns -1, which is the same int as a stored opaque
        // white colour (0xFFFFFFFF).
        return isGradientGlowEnabled() ? sharedPrefs.getInt("pref_enable_custom_gradient_top_glow_color", -1) : -1;
    }

    public final int getGradientBottomGlowColor() {
        return isGradientGlowEnabled() ? sharedPrefs.getInt("pref_enable_custom_gradient_bottom_glow_color", -1) : -1;
    }

    public final int getGlowOpacity() {
        // Returns -1 when glow is off, and the stored value with a default of 100 when it is on.
        return isGradientGlowEnabled() ? sharedPrefs.getInt("pref_glow_opacity", 100) : -1;
    }

    public final int getGlowOverflow() {
        return isGradientGlowEnabled() ? sharedPrefs.getInt("pref_glow_overflow", 100) : -1;
    }

    public final int getDrawerOpacity() {
        // Shares its toggle key with getCustomDrawerBackgroundColor, so turning the custom drawer
        // background on enables both the opacity and the colour.
        return sharedPrefs.getBoolean("pref_enable_custom_drawer_background", false) ? sharedPrefs.getInt("pref_drawer_opacity_level", 100) : -1;
    }

    public final String getIconPack() {
        String string = sharedPrefs.getString("pref_icon_pack", "");
        Preconditions.checkNotNull(string);
        return string;
    }

    /**
     * Written with commit, so the new icon pack is stored before this method returns.
     */
    public final void setIconPack(String value) {
        Preconditions.checkNotNullParameter(value, "value");
        SharedPreferences.Editor editor = sharedPrefs.edit();
        Preconditions.checkExpressionValueIsNotNull(editor, "editor");
        editor.putString("pref_icon_pack", value);
        editor.commit();
    }

    public final boolean isIconBackShapeEnabled() {
        return sharedPrefs.getBoolean("pref_draw_icon_back_shape", false);
    }

    /**
     * Not gated by isIconBackShapeEnabled; the stored colour, or -1, is returned whatever that
     * flag holds.
     */
    public final int getDrawIconShapeColor() {
        return sharedPrefs.getInt("pref_draw_icon_shape_color_mode_color", -1);
    }

    public final String getDefaultIconShape() {
        // getIdentifier returns 0 when the framework defines no "config_icon_mask" string, and
        // that case selects the app's own round shape path.
        int maskId = context.getResources().getIdentifier("config_icon_mask", "string", "android");
        int resId = maskId == 0 ? R.string.round_icon_shape_path : maskId;
        String string = context.getString(resId);
        Preconditions.checkNotNullExpressionValue(string, "context.getString(resId)");
        return string;
    }

    public final String getOverrideIconShape() {
        // Uses the platform default shape as the fallback, so an absent override yields the
        // default path.
        String string = sharedPrefs.getString("pref_override_icon_shape", getDefaultIconShape());
        Preconditions.checkNotNull(string);
        Preconditions.checkNotNullExpressionValue(string, "prefs.getString(KEY_OVER…faultAdaptiveIconShape)!!");
        String path = string;
        String[] stringArray = context.getResources().getStringArray(R.array.icon_shape_override_paths_values);
        Preconditions.checkNotNullExpressionValue(stringArray, "context.resources.getStr…pe_override_paths_values)");
        // A stored path that is not among the allowed override values is deleted from storage, and
        // the platform default is returned instead.
        if (MathUtils.indexOf(stringArray, path) == -1) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            Preconditions.checkExpressionValueIsNotNull(editor, "editor");
            editor.remove("pref_override_icon_shape");
            editor.commit();
            return getDefaultIconShape();
        }
        return path;
    }

    public final String getIconShape() {
        String override = getOverrideIconShape();
        // An empty override, possible when the allowed values array contains an empty entry, means
        // "no override" and resolves to the platform default.
        return override.length() == 0 ? getDefaultIconShape() : override;
    }

    public final TemperatureUnit getTemperatureUnit() {
        TemperatureUnit defaultValue = TemperatureUnit.CELSIUS;
        String str = getTemperatureUnitKey();
        // Compares the string's hashCode first and then calls equals, which is how Java compiles a
        // switch on a String; the equals check protects against hash collisions.
        switch (str.hashCode()) {
            case -1712459199:
                if (str.equals("use_kelvin")) {
                    return TemperatureUnit.KELVIN;
                }
                break;
            case -1594375154:
                if (str.equals("use_fahrenheit")) {
                    return TemperatureUnit.FAHRENHEIT;
                }
                break;
            case -56811514:
                if (str.equals("use_celsius")) {
                    return defaultValue;
                }
                break;
            default:
                break;
        }
        // Any unknown unit is handed to Strings.resetPref and Celsius is returned, even when the
        // country-based default would have been Fahrenheit.
        Strings.logUnsupported("Weather unit {", str, "} not supported", "Prefs");
        Strings.resetPref(sharedPrefs, "editor", "pref_temperature_unit");
        return defaultValue;
    }

    public final String getTemperatureUnitKey() {
        String country = null;
        // When TelephonyManager is unavailable, country stays null and the default unit becomes
        // Celsius.
        TelephonyManager tm = ContextUtils.getSystemService(context, TelephonyManager.class);
        if (tm != null) {
            String isoCode = tm.getNetworkCountryIso();
            if (isoCode != null) {
                String countryIso = isoCode.length() == 0 ? null : isoCode;
                if (countryIso == null) {
                    Locale defaultLocale = Locale.getDefault();
                    Preconditions.checkNotNullExpressionValue(defaultLocale, "Locale.getDefault()");
                    countryIso = defaultLocale.getCountry();
                    Preconditions.checkNotNullExpressionValue(countryIso, "Locale.getDefault().country");
                } else {
                    Preconditions.checkNotNull(countryIso);
                }
                country = countryIso;
            }
        }
        Locale locale = Locale.US;
        Preconditions.checkNotNullExpressionValue(locale, "Locale.US");
        String usCode = locale.getCountry();
        // Fahrenheit is the default only when the detected country equals Locale.US's country
        // code, in any case (the network gives "us"). A null ISO code or no TelephonyManager
        // leaves the country null, which gives Celsius. An empty network ISO code falls back to
        // the default locale's country.
        String defaultUnit = usCode.equalsIgnoreCase(country) ? "use_fahrenheit" : "use_celsius";
        String string = sharedPrefs.getString("pref_temperature_unit", defaultUnit);
        Preconditions.checkNotNull(string);
        return string;
    }

    public final boolean shouldShowDrawerSearchBar() {
        return sharedPrefs.getBoolean("pref_show_drawer_search_bar", true);
    }

    public final boolean shouldShowDockSearchBar() {
        return sharedPrefs.getBoolean("pref_show_dock_search_bar", true);
    }

    public final boolean shouldShowWorkspaceSearchBar() {
        return sharedPrefs.getBoolean("pref_show_workspace_search_bar", false);
    }

    public final boolean isSearchBarColored() {
        return sharedPrefs.getBoolean("pref_show_search_bar_colored_g", false);
    }

    public final boolean isSearchBarOriginalEnabled() {
        return sharedPrefs.getBoolean("pref_show_search_bar_original_g", false);
    }

    public final int getDrawerQsbColor() {
        // With the custom colour toggle on, the stored colour (default -1) is returned and the QSB
        // style is never checked.
        if (sharedPrefs.getBoolean("pref_drawer_qsb_color_toggle", false)) {
            return sharedPrefs.getInt("pref_drawer_qsb_color", -1);
        }
        // Each of the four QSB style ordinals, 0 to 3, selects one hotseat background colour
        // resource.
        int ordinal = ThemeUtils.getQsbStyle(context).ordinal();
        if (ordinal == 0) {
            return ContextUtils.getColor(context, R.color.qsb_background_hotseat_default);
        }
        if (ordinal == 1) {
            return ContextUtils.getColor(context, R.color.qsb_background_hotseat_dark);
        }
        if (ordinal == 2) {
            return ContextUtils.getColor(context, R.color.qsb_background_hotseat_black);
        }
        if (ordinal == 3) {
            return ContextUtils.getColor(context, R.color.qsb_background_hotseat_transparent);
        }
        // Any ordinal above 3 throws, so adding a QSB style without a branch here breaks this
        // getter.
        throw new NoBranchMatchedException();
    }

    /**
     * Same style-to-colour mapping as getDrawerQsbColor, with the same hotseat colour resources,
     * but controlled by the workspace toggle and workspace colour key.
     */
    public final int getWorkspaceQsbColor() {
        if (sharedPrefs.getBoolean("pref_workspace_qsb_color_toggle", false)) {
            return sharedPrefs.getInt("pref_workspace_qsb_color", -1);
        }
        int ordinal = ThemeUtils.getQsbStyle(context).ordinal();
        if (ordinal == 0) {
            return ContextUtils.getColor(context, R.color.qsb_background_hotseat_default);
        }
        if (ordinal == 1) {
            return ContextUtils.getColor(context, R.color.qsb_background_hotseat_dark);
        }
        if (ordinal == 2) {
            return ContextUtils.getColor(context, R.color.qsb_background_hotseat_black);
        }
        if (ordinal == 3) {
            return ContextUtils.getColor(context, R.color.qsb_background_hotseat_transparent);
        }
        throw new NoBranchMatchedException();
    }

    public final int getGiconQsbColor() {
        // Gated by the workspace QSB colour toggle, not by a toggle of its own, so turning that
        // toggle on also switches this value to its stored colour.
        if (sharedPrefs.getBoolean("pref_workspace_qsb_color_toggle", false)) {
            return sharedPrefs.getInt("pref_gicon_qsb_color", -1);
        }
        if (!isSearchBarColored()) {
            // With neither a custom colour nor coloured search bar mode, -1 is returned; otherwise
            // the theme accent colour is used.
            return -1;
        }
        return ThemeUtils.getAccentColor(context);
    }

    public final int getGiconQsbDrawerColor() {
        // Drawer counterpart of getGiconQsbColor, gated by the drawer QSB colour toggle.
        if (sharedPrefs.getBoolean("pref_drawer_qsb_color_toggle", false)) {
            return sharedPrefs.getInt("pref_gicon_qsb_drawer_color", -1);
        }
        if (!isSearchBarColored()) {
            return -1;
        }
        return ThemeUtils.getAccentColor(context);
    }

    public final boolean isMinusOneEnabled() {
        return sharedPrefs.getBoolean("pref_enable_minus_one", true);
    }

    public final boolean usesCondensedText() {
        return sharedPrefs.getBoolean("pref_use_condensed_text", true);
    }

    public final boolean isDockIconTextEnabled() {
        // Returns true whenever custom dock text color is off. The stored
        // "pref_enable_dock_icon_text" value is read only while that option is on.
        return !isDockIconTextColorEnabled() ? true : sharedPrefs.getBoolean("pref_enable_dock_icon_text", false);
    }

    public final int getCustomIconTextColor() {
        return sharedPrefs.getBoolean("pref_custom_icon_text_color_toggle", false) ? sharedPrefs.getInt("pref_custom_icon_text_color", -1) : -1;
    }

    public final int getCustomDrawerBackgroundColor() {
        return sharedPrefs.getBoolean("pref_enable_custom_drawer_background", false) ? sharedPrefs.getInt("pref_custom_drawer_background_color", -1) : -1;
    }

    public final int getFolderBackgroundColor() {
        return sharedPrefs.getBoolean("pref_folder_background_color_toggle", false) ? sharedPrefs.getInt("pref_folder_background_color", -1) : -1;
    }

    public final int getDrawerScrollIndicator() {
        // The theme accent colour serves both as the default for the stored key and as the result
        // when the toggle is off.
        return sharedPrefs.getBoolean("pref_drawer_scroll_indicator_toggle", false) ? sharedPrefs.getInt("pref_drawer_scroll_indicator", ThemeUtils.getAccentColor(context)) : ThemeUtils.getAccentColor(context);
    }

    public final int getDockBackgroundColor() {
        return sharedPrefs.getBoolean("pref_dock_background_color_toggle", false) ? sharedPrefs.getInt("pref_dock_background_color", -1) : -1;
    }

    public final int getDockIndicatorColor() {
        return sharedPrefs.getBoolean("pref_dock_indicator_color_toggle", false) ? sharedPrefs.getInt("pref_dock_indicator_color", -1) : -1;
    }

    public final int getNotificationBadgeColor() {
        return sharedPrefs.getBoolean("pref_notification_badge_color_toggle", false) ? sharedPrefs.getInt("pref_notification_badge_color", -1) : -1;
    }

    public final float getNotificationDotSize() {
        // The stored value is a percentage, so 150 gives a scale of 1.5f; with the toggle off the
        // scale is 1.0f.
        return sharedPrefs.getBoolean("pref_enable_custom_notification_dot_size", false) ? sharedPrefs.getInt("pref_notification_dot_size", 100) / 100.0f : 1.0f;
    }

    public final int getWorkspaceIconTextColor() {
        return sharedPrefs.getBoolean("pref_custom_workspace_icon_text_color_toggle", false) ? sharedPrefs.getInt("pref_custom_workspace_icon_text_color", -1) : -1;
    }

    public final int getSmartspaceColor() {
        return sharedPrefs.getBoolean("pref_smartspace_color_toggle", false) ? sharedPrefs.getInt("pref_smartspace_color", -1) : -1;
    }

    public final int getFolderIconTextColor() {
        return sharedPrefs.getBoolean("pref_custom_folder_icon_text_color_toggle", false) ? sharedPrefs.getInt("pref_custom_folder_icon_text_color", -1) : -1;
    }

    public final float getWorkspaceIconScale() {
        // Gated by the workspace icon text colour flag, not by a size flag; the percentage is
        // clamped to the iconography bounds, so a stored 120 inside those bounds gives 1.2f.
        return isWorkspaceIconTextColorEnabled() ? MathUtils.coerceIn(sharedPrefs.getInt("pref_custom_workspace_icon_size", 100), getIconographySizeMin(), getIconographySizeMax()) / 100.0f : 1.0f;
    }

    public final float getFolderIconScale() {
        // Both folder scales share the folder tweaks flag and return 1.0f while it is off.
        return isCustomFolderTweaksEnabled() ? MathUtils.coerceIn(sharedPrefs.getInt("pref_custom_folder_icon_size", 100), getIconographySizeMin(), getIconographySizeMax()) / 100.0f : 1.0f;
    }

    public final float getFolderIconTextScale() {
        return isCustomFolderTweaksEnabled() ? MathUtils.coerceIn(sharedPrefs.getInt("pref_custom_folder_icon_text_scale", 100), getIconographySizeMin(), getIconographySizeMax()) / 100.0f : 1.0f;
    }

    public final float getDockIconScale() {
        // The dock icon and dock text scales are both gated by isDockIconTextColorEnabled.
        return isDockIconTextColorEnabled() ? MathUtils.coerceIn(sharedPrefs.getInt("pref_custom_dock_icon_size", 100), getIconographySizeMin(), getIconographySizeMax()) / 100.0f : 1.0f;
    }

    public final float getDockIconTextScale() {
        return isDockIconTextColorEnabled() ? MathUtils.coerceIn(sharedPrefs.getInt("pref_custom_dock_icon_text_scale", 100), getIconographySizeMin(), getIconographySizeMax()) / 100.0f : 1.0f;
    }

    public final float getIconTextScale() {
        // The general text and icon scales are both gated by isCustomIconTextColorEnabled and use
        // the same clamp range as the other scales.
        return isCustomIconTextColorEnabled() ? MathUtils.coerceIn(sharedPrefs.getInt("pref_custom_icon_text_scale", 100), getIconographySizeMin(), getIconographySizeMax()) / 100.0f : 1.0f;
    }

    public final float getIconScale() {
        return isCustomIconTextColorEnabled() ? MathUtils.coerceIn(sharedPrefs.getInt("pref_custom_icon_size", 100), getIconographySizeMin(), getIconographySizeMax()) / 100.0f : 1.0f;
    }

    public final boolean shouldShowSmartspaceEvents() {
        return sharedPrefs.getBoolean("pref_smartspace_show_events", false);
    }

    public final boolean shouldShowSmartspaceInDock() {
        return sharedPrefs.getBoolean("pref_show_smartspace_in_dock", false);
    }

    public final boolean shouldShowPredictions() {
        return sharedPrefs.getBoolean("pref_show_predictions", false);
    }

    public final boolean shouldShowWorkTab() {
        return sharedPrefs.getBoolean("pref_show_work_tab", true);
    }

    public final boolean isSesameLongpressEnabled() {
        return sharedPrefs.getBoolean("pref_enable_sesame_longpress", false);
    }

    public final boolean isSesameSearchEnabled() {
        return sharedPrefs.getBoolean("pref_enable_sesame_search", false);
    }

    public final boolean isSesameWorkspaceSearchEnabled() {
        return sharedPrefs.getBoolean("pref_enable_sesame_workspace_search", false);
    }

    public final boolean isDockIconTextColorToggleEnabled() {
        return sharedPrefs.getBoolean("pref_custom_dock_icon_text_color_toggle", false);
    }

    public final boolean isDockIconTextColorEnabled() {
        return sharedPrefs.getBoolean("pref_enable_custom_dock_icon_text_color", false);
    }

    public final boolean isCustomIconTextColorEnabled() {
        return sharedPrefs.getBoolean("pref_enable_custom_icon_text_color", false);
    }

    public final boolean isWorkspaceIconTextColorEnabled() {
        return sharedPrefs.getBoolean("pref_enable_custom_workspace_icon_text_color", false);
    }

    public final boolean isCustomFolderTweaksEnabled() {
        return sharedPrefs.getBoolean("pref_enable_custom_folder_tweaks", false);
    }

    public final boolean isGradientGlowEnabled() {
        return sharedPrefs.getBoolean("pref_enable_custom_gradient_glow", false);
    }

    public final float getTaskCornerRadius() {
        // The stored value is an int in dp with a default of 2, widened to float for the dimension
        // conversion.
        float dp = sharedPrefs.getInt("pref_task_corner_radius", 2);
        // The conversion uses the system display metrics, not this context's, so 2
        // dp at density 3.0 becomes 6 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public final boolean isWallpaperDimmerEnabled() {
        return sharedPrefs.getBoolean("wallpaper_dimmer_toggle", false);
    }

    public final void setDrawerFolders(String value) {
        Preconditions.checkNotNullParameter(value, "value");
        SharedPreferences.Editor editor = sharedPrefs.edit();
        Preconditions.checkExpressionValueIsNotNull(editor, "editor");
        editor.putString("drawer_folders", value);
        // commit makes the serialized folder string durable before this returns; setDrawerTabs
        // below works the same way for the tabs key.
        editor.commit();
    }

    public final void setDrawerTabs(String value) {
        Preconditions.checkNotNullParameter(value, "value");
        SharedPreferences.Editor editor = sharedPrefs.edit();
        Preconditions.checkExpressionValueIsNotNull(editor, "editor");
        editor.putString("drawer_tabs", value);
        editor.commit();
    }

    /**
     * Same pattern as getImmersiveMode: known strings map to a mode, and null or unknown values
     * are logged, reset and resolved to DEVICE_ADMIN.
     */
    public final LockScreenMode getLockScreenMode() {
        LockScreenMode defaultValue = LockScreenMode.DEVICE_ADMIN;
        String str = sharedPrefs.getString("pref_lock_screen_mode", "screen_lock_device_admin");
        if (str != null) {
            switch (str.hashCode()) {
                case -1045832894:
                    if (str.equals("screen_lock_rooted")) {
                        return LockScreenMode.ROOT;
                    }
                    break;
                case -702122585:
                    if (str.equals("screen_lock_device_admin")) {
                        return defaultValue;
                    }
                    break;
                case 992831469:
                    if (str.equals("screen_lock_accessibility")) {
                        return LockScreenMode.ACCESSIBILITY;
                    }
                    break;
                default:
                    break;
            }
        }
        Strings.logUnsupported("Screen lock mode {", str, "} not supported", "Prefs");
        Strings.resetPref(sharedPrefs, "editor", "pref_lock_screen_mode");
        return defaultValue;
    }

    public final int getTextStyle() {
        // The style is stored as the decimal text of a Typeface style int, with a default of "0"
        // (Typeface.NORMAL).
        String string = sharedPrefs.getString("pref_text_style", String.valueOf(Typeface.NORMAL));
        Preconditions.checkNotNull(string);
        Preconditions.checkNotNullExpressionValue(string, "prefs.getString(KEY_TEXT…face.NORMAL.toString())!!");
        // Integer.parseInt throws NumberFormatException if the stored text is not a decimal
        // integer, so writers must store only numeric strings.
        return Integer.parseInt(string);
    }

    public final InvariantDeviceProfile getInvariantDeviceProfile() {
        // Uses the non-creating accessor, so this depends on the launcher app state having been
        // created elsewhere first; the column getters rely on that.
        LauncherAppState instanceNoCreate = LauncherAppState.getInstanceNoCreate();
        Preconditions.checkNotNullExpressionValue(instanceNoCreate, "LauncherAppState.getInstanceNoCreate()");
        InvariantDeviceProfile invariantDeviceProfile = instanceNoCreate.getInvariantDeviceProfile();
        Preconditions.checkNotNullExpressionValue(invariantDeviceProfile, "LauncherAppState.getInst…().invariantDeviceProfile");
        return invariantDeviceProfile;
    }
}

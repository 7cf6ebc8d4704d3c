/*
 * Checks LauncherPrefs against values written straight into the app's shared preferences file. The
 * tests cover a one-time migration run by the constructor, clamping of sizes to resource bounds,
 * mapping of stored strings to enums, the country-based temperature default and filtering of icon
 * shape paths. Values written after construction are read at call time, and unknown stored values
 * are reset with their keys removed. setUp opens the same preferences file and saves the default
 * locale, and tearDown restores that locale because one test changes the JVM-wide default.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import projekt.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherPrefsTest {
    private Application app;
    private SharedPreferences stored;
    private Locale locale;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        stored = app.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);
        locale = Locale.getDefault();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void dockHeightMigrationDropsHeightOnlyWhenOldToggleWasOff() {
        // The constructor runs the migration and always drops the old toggle. When the toggle was
        // off it also discards the stored height, so the height reads 100; with the toggle on, 70
        // is kept.
        stored.edit().putBoolean("dock_height_toggle", false).putInt("dock_height", 70).commit();
        LauncherPrefs prefs = new LauncherPrefs(app);
        assertFalse(stored.contains("dock_height_toggle"));
        assertEquals(100, prefs.getDockHeight());

        stored.edit().putBoolean("dock_height_toggle", true).putInt("dock_height", 70).commit();
        prefs = new LauncherPrefs(app);
        assertFalse(stored.contains("dock_height_toggle"));
        assertEquals(70, prefs.getDockHeight());
    }

    @Test
    public void dockHeightAndIconScalesAreClampedToTheResourceRange() {
        int min = app.getResources().getInteger(R.integer.dock_height_min);
        int max = app.getResources().getInteger(R.integer.dock_height_max);
        LauncherPrefs prefs = new LauncherPrefs(app);
        // A stored height outside the dock_height_min to dock_height_max resource range comes back
        // clamped to the nearer bound.
        stored.edit().putInt("dock_height", max + 80).commit();
        assertEquals(max, prefs.getDockHeight());
        stored.edit().putInt("dock_height", min - 30).commit();
        assertEquals(min, prefs.getDockHeight());

        // A stored size of 1000 still gives a scale of 1 here; once the custom icon text colour
        // toggle is on, the scale is the iconography maximum divided by 100.
        stored.edit().putInt("pref_custom_icon_size", 1000).commit();
        assertEquals(1f, prefs.getIconScale(), 0f);
        stored.edit().putBoolean("pref_enable_custom_icon_text_color", true).commit();
        assertEquals(prefs.getIconographySizeMax() / 100f, prefs.getIconScale(), 0f);
    }

    @Test
    public void enumMappingsResetUnknownValues() {
        LauncherPrefs prefs = new LauncherPrefs(app);
        // Known strings map to their enum values; unknown ones give the fallbacks checked below
        // and have their keys removed from the file.
        stored.edit().putString("status_navigation_bars", "sb_only")
                .putString("pref_lock_screen_mode", "screen_lock_rooted")
                .putString("pref_temperature_unit", "use_kelvin").commit();
        assertEquals(ImmersiveMode.HIDE_NAVIGATION_BAR, prefs.getImmersiveMode());
        assertEquals(LockScreenMode.ROOT, prefs.getLockScreenMode());
        assertEquals(TemperatureUnit.KELVIN, prefs.getTemperatureUnit());

        stored.edit().putString("status_navigation_bars", "sideways")
                .putString("pref_lock_screen_mode", "screen_lock_magic")
                .putString("pref_temperature_unit", "use_rankine").commit();
        assertEquals(ImmersiveMode.DISABLED, prefs.getImmersiveMode());
        assertEquals(LockScreenMode.DEVICE_ADMIN, prefs.getLockScreenMode());
        assertEquals(TemperatureUnit.CELSIUS, prefs.getTemperatureUnit());
        assertFalse(stored.contains("status_navigation_bars"));
        assertFalse(stored.contains("pref_lock_screen_mode"));
        assertFalse(stored.contains("pref_temperature_unit"));
    }

    @Test
    public void temperatureUnitDefaultFollowsTheCountry() {
        LauncherPrefs prefs = new LauncherPrefs(app);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        // Network country us gives Fahrenheit and de gives Celsius; the network country is checked
        // before the locale.
        shadowOf(tm).setNetworkCountryIso("us");
        assertEquals(TemperatureUnit.FAHRENHEIT, prefs.getTemperatureUnit());
        shadowOf(tm).setNetworkCountryIso("de");
        assertEquals(TemperatureUnit.CELSIUS, prefs.getTemperatureUnit());

        // Without a network country the locale's country decides.
        shadowOf(tm).setNetworkCountryIso("");
        Locale.setDefault(Locale.US);
        assertEquals(TemperatureUnit.FAHRENHEIT, prefs.getTemperatureUnit());
        Locale.setDefault(Locale.UK);
        assertEquals(TemperatureUnit.CELSIUS, prefs.getTemperatureUnit());

        // A stored choice wins over the country.
        stored.edit().putString("pref_temperature_unit", "use_celsius").commit();
        Locale.setDefault(Locale.US);
        assertEquals(TemperatureUnit.CELSIUS, prefs.getTemperatureUnit());
    }

    @Test
    public void iconShapeKeepsOnlyListedPaths() {
        LauncherPrefs prefs = new LauncherPrefs(app);
        String[] paths = app.getResources().getStringArray(R.array.icon_shape_override_paths_values);
        stored.edit().putString("pref_override_icon_shape", paths[2]).commit();
        assertEquals(paths[2], prefs.getIconShape());

        // A path that is not listed in the override array resets to the default shape and its key
        // is deleted; the empty string below also yields the default but keeps its key.
        stored.edit().putString("pref_override_icon_shape", "M0 0 L1 1 Z").commit();
        assertEquals(prefs.getDefaultIconShape(), prefs.getIconShape());
        assertFalse(stored.contains("pref_override_icon_shape"));

        // The empty entry stands for the default shape.
        stored.edit().putString("pref_override_icon_shape", "").commit();
        assertEquals(prefs.getDefaultIconShape(), prefs.getIconShape());
        assertTrue(stored.contains("pref_override_icon_shape"));
    }
}

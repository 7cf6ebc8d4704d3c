package projekt.launcher.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.launcher3.ThemeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class CustomScrimViewTest {

    public static ProjektLauncher startLauncher() {
        App.getPrefs().sharedPrefs.edit().putBoolean("pref_first_start", false).commit();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    @Test
    public void scrimColourFollowsThemeOrOpacityPref() {
        ProjektLauncher launcher = startLauncher();
        CustomScrimView scrim = launcher.findViewById(R.id.scrim_view);
        int themeColour = ThemeHelper.getAttrColor(launcher, R.attr.allAppsScrimColor);
        assertEquals(themeColour, scrim.scrimColor);
        assertEquals(themeColour >>> 24, scrim.scrimAlpha);

        SharedPreferences prefs = App.getPrefs().sharedPrefs;
        prefs.edit().putInt("pref_custom_drawer_background_color", 0xFF112233)
                .putInt("pref_drawer_opacity_level", 50)
                .putBoolean("pref_enable_custom_drawer_background", true).commit();
        // 50 * 2.55 is just below 127.5 in floating point.
        assertEquals(0x7F112233, scrim.scrimColor);
        assertEquals(127, scrim.scrimAlpha);

        prefs.edit().putBoolean("pref_enable_custom_drawer_background", false).commit();
        assertEquals(themeColour, scrim.scrimColor);
    }

    @Test
    public void dockBackgroundFollowsDockColourPrefs() {
        ProjektLauncher launcher = startLauncher();
        CustomScrimView scrim = launcher.findViewById(R.id.scrim_view);
        assertNull(scrim.dockBackground);
        App.getPrefs().sharedPrefs.edit().putInt("pref_dock_background_color", 0xFF00FF00)
                .putBoolean("pref_dock_background_color_toggle", true).commit();
        assertEquals(scrim.getWidth(), scrim.dockBackground.getWidth());
        assertEquals(Math.max(1, scrim.getHotseat().getHeight()), scrim.dockBackground.getHeight());
        App.getPrefs().sharedPrefs.edit().putBoolean("pref_dock_background_color_toggle", false).commit();
        assertNull(scrim.dockBackground);
    }
}

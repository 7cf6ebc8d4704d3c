/*
 * Robolectric tests of the drawer interface page, reached through two preference clicks. The first
 * turns blur on. The switch stays off until DexterActivity, built from the captured request with
 * the storage permission granted, has run. The blur strength preference then joins the drawer
 * category with the stored value. The second test, with Plus, checks that showing predictions adds
 * a divider and that the folders and tabs entries open their own pages.
 */
package projekt.launcher.fragments.layout.pages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static projekt.launcher.Harness.*;
import static projekt.launcher.activities.SettingsActivityTest.*;

import android.Manifest;
import android.content.Intent;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import projekt.launcher.activities.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InterfaceDrawerFragmentTest {
    static InterfaceDrawerFragment openDrawer(SettingsActivity settings) {
        clickPreference(settings, "interfaceFragment");
        clickPreference(settings, "interfaceDrawerFragment");
        return (InterfaceDrawerFragment) page(settings);
    }

    @Test
    public void blurSwitchWaitsForTheStoragePermissionThenShowsItsStrength() {
        // Stored before the page opens, so 30 should appear as the strength once blur is on.
        prefs().edit().putInt("pages_drawer_blur_strength", 30).commit();
        SettingsActivity settings = start(null).get();
        InterfaceDrawerFragment page = openDrawer(settings);
        // While blur is off the strength preference is not in the drawer category at all.
        assertNull(page.getDrawerCategory().findPreference("pages_drawer_blur_strength"));
        // Without Plus the folders entry is disabled.
        assertFalse(page.findPreference("pages_drawer_folders").isEnabled());

        while (shadowOf(settings).getNextStartedActivity() != null) ;
        clickPreference(settings, "pages_enable_drawer_blur");
        // The click alone does not check the switch; it waits for the permission.
        assertFalse(page.getBlurSwitch().isChecked());
        Intent request = shadowOf(settings).getNextStartedActivity();
        // Granting before DexterActivity is built with the captured intent lets that activity find
        // the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(DexterActivity.class, request).setup();
        idle();

        assertTrue(page.getBlurSwitch().isChecked());
        assertTrue(prefs().getBoolean("pages_enable_drawer_blur", false));
        assertSame(page.getBlurStrength(), page.getDrawerCategory().findPreference("pages_drawer_blur_strength"));
        assertEquals(30, page.getBlurStrength().getProgress());
        // On a later visit blur can still be turned off.
        back(settings);
        clickPreference(settings, "interfaceDrawerFragment");
        assertTrue(((InterfaceDrawerFragment) page(settings)).getBlurSwitch().isEnabled());
    }

    @Test
    public void withPlusPredictionsAddTheirDividerAndFoldersAndTabsOpen() {
        SettingsActivity settings = startWithPlus();
        InterfaceDrawerFragment page = openDrawer(settings);
        // The divider is added only once predictions are switched on.
        assertNull(page.getDrawerCategory().findPreference("app_search_prediction_divider"));
        clickPreference(settings, "pref_show_predictions");
        assertNotNull(page.getDrawerCategory().findPreference("app_search_prediction_divider"));

        clickPreference(settings, "pages_drawer_folders");
        assertEquals("Drawer folders", title(settings));
        back(settings);
        clickPreference(settings, "pages_drawer_tabs");
        assertEquals("Drawer tabs", title(settings));
    }
}

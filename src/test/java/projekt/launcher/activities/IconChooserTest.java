package projekt.launcher.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.android.launcher3.AppItemInfo;
import com.android.launcher3.LauncherAppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import projekt.launcher.App;

@RunWith(RobolectricTestRunner.class)
public class IconChooserTest {
    static final String PACK = "com.example.icons";
    static final List<String> ICONS = Arrays.asList("maps", "mail", "calculator", "clock");
    final Application app = RuntimeEnvironment.getApplication();

    private void install(String pkg, String label) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    @Before
    public void installIconPack() {
        install(PACK, "Cool Icons");
        install("com.example.mail", "Mail");
        Resources own = app.getResources();
        // The pack's resources: the icon_pack array and one drawable per name.
        ShadowPackageManager.resources.put(PACK, new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                if (!PACK.equals(pkg)) return 0;
                if (type.equals("array") && name.equals("icon_pack")) return 1;
                return type.equals("drawable") && ICONS.contains(name) ? 2 + ICONS.indexOf(name) : 0;
            }

            @Override
            public String[] getStringArray(int id) {
                return ICONS.toArray(new String[0]);
            }

            @Override
            public Drawable getDrawable(int id, Resources.Theme theme) {
                return new ColorDrawable(Color.RED);
            }
        });
    }

    private ChooseIconActivity open(Intent intent) throws InterruptedException {
        ChooseIconActivity activity = Robolectric.buildActivity(ChooseIconActivity.class, intent).setup().get();
        // LoadIconsTask runs in the background.
        for (int i = 0; i < 500 && activity.iconAdapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private ChooseIconActivity openPack(String appPackage) throws InterruptedException {
        return open(new Intent().putExtra("icon_pack_package", PACK).putExtra("app_package", appPackage)
                .putExtra("app_label", "Mail"));
    }

    private static List<Integer> types(ChooseIconActivity activity) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < activity.iconAdapter.getItemCount(); i++) types.add(activity.iconAdapter.getItemViewType(i));
        return types;
    }

    @Test
    public void iconPackIconAppliesToPendingItem() throws InterruptedException {
        AppItemInfo item = new AppItemInfo();
        item.componentName = new ComponentName("com.example.mail", "com.example.mail.Main");
        ChooseIconActivity.pendingItemRef = new WeakReference<>(item);
        ChooseIconActivity activity = openPack("com.example.mail");
        assertEquals(ICONS, activity.allIcons);
        assertEquals(Arrays.asList("mail"), activity.similarIcons);

        activity.searchView.setQuery("zzz", false);
        assertEquals(View.VISIBLE, activity.notFoundContainer.getVisibility());
        assertEquals("No icons found for \"zzz\"", activity.notFoundText.getText().toString());
        activity.searchView.setQuery("", false);
        assertEquals(View.GONE, activity.notFoundContainer.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();

        // Position 6: the last icon, after the similar header, "mail", the all-icons header and 3 more.
        activity.iconsGrid.findViewHolderForAdapterPosition(6).itemView.performClick();
        String key = item.componentName.flattenToString();
        assertNotNull(LauncherAppState.getInstance(app).iconCache.customIcons.get(key));
        assertEquals(PACK + "/clock", App.getPrefs().sharedPrefs.getString("custom_icon_" + key, null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headersSitBeforeEachSection() throws InterruptedException {
        assertEquals(Arrays.asList(0, 1, 2, 3, 3, 3, 3), types(openPack("com.example.mail")));
        assertEquals(Arrays.asList(2, 3, 3, 3, 3), types(openPack("com.example.zebra")));
    }

    @Test
    public void defaultAppIconsWithoutPack() throws InterruptedException {
        ChooseIconActivity activity = open(new Intent().putExtra("app_label", "Mail")
                .putStringArrayListExtra("default_apps_infos", new ArrayList<>(Arrays.asList("com.example.mail"))));
        assertEquals(Arrays.asList(2, 3), types(activity));
        assertEquals("com.example.mail", activity.iconsGrid.findViewHolderForAdapterPosition(1).itemView.getTag());
    }
}

/*
 * Reuses the drawer-folder settings page for drawer tabs by overriding its three hooks. store
 * writes the edited value to the drawer-tabs launcher pref. newPage supplies a preference page
 * inflated from drawer_tab_prefs. newAdapter supplies an adapter whose row action is bound to a
 * tab callback.
 */
package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.android.launcher3.DrawerTabCallback;
import com.android.launcher3.OpenSelectAppsAction;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * Drawer tabs page: like the folders page, for the drawer's tabs. A row opens DrawerTabSelectFragment
 * through OpenSelectAppsAction.
 */
public final class DrawerTabFragment extends DrawerFolderFragment {
    public DrawerTabFragment() {
        super("drawer_tabs", R.string.drawer_tab_new);
    }

    @Override
    protected void store(String value) {
        App.getLauncherPrefs().setDrawerTabs(value);
    }

    @Override
    protected Fragment newPage() {
        return new PageFragment();
    }

    @Override
    protected FolderAdapter newAdapter() {
        return new TabAdapter(this);
    }

    public static final class TabAdapter extends FolderAdapter {
        public final DrawerTabFragment tabFragment;

        public TabAdapter(DrawerTabFragment page) {
            super(page);
            tabFragment = page;
            // Assigned after super(page) returns, so it takes the place of any action the
            // superclass constructor set. The callback is given this adapter, and through
            // tabFragment the owning page.
            action = new OpenSelectAppsAction(new DrawerTabCallback(this));
        }
    }

    public static final class PageFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.drawer_tab_prefs, rootKey);
        }
    }
}

/*
 * Keeps a drawer group's members as ShortcutInfo entries in the inherited contents list and
 * converts between those entries and plain component names. setApps rebuilds contents from a
 * component list, and getApps reads the components back.
 */
package projekt.launcher.providers;

import android.content.ComponentName;
import android.content.Intent;

import com.android.launcher3.FolderInfo;
import com.android.launcher3.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of apps of the app drawer: a drawer folder or a drawer tab.
 */
public final class DrawerFolderInfo extends FolderInfo {

    public DrawerFolderInfo(String title) {
        this.title = title;
    }

    public List<ComponentName> getApps() {
        List<ComponentName> apps = new ArrayList<>();
        for (ShortcutInfo info : contents) {
            // Entries without a target component are skipped, so the result can be shorter than
            // contents.
            if (info.getTargetComponent() != null) {
                apps.add(info.getTargetComponent());
            }
        }
        return apps;
    }

    public void setApps(List<ComponentName> apps) {
        // Replaces rather than merges: old entries are dropped, and a repeated name in apps
        // becomes a repeated entry.
        contents.clear();
        for (ComponentName app : apps) {
            ShortcutInfo info = new ShortcutInfo();
            info.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(app);
            contents.add(info);
        }
    }
}

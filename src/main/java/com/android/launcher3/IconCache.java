/*
 * Scales icons to the launcher's size and decides which icon an item shows: a user-chosen custom
 * icon, the selected icon pack's icon or the app's own. Custom choices live in two places.
 * customIcons holds bitmaps for this process only, while shared preferences hold "iconPack/tag"
 * strings that survive restarts. setCustomIcon writes both stores and getIcon reads both.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import projekt.launcher.App;

/** Icons at the launcher's icon size, and the custom icons the user chose for items. */
public final class IconCache {
    public static final String CUSTOM_ICON_PREFIX = "custom_icon_";

    public final Context context;
    public final int iconSizePx;
    /** Custom icons by item key: a flattened component for apps, "id:" plus the item id for shortcuts. */
    public final Map<String, Bitmap> customIcons = new ConcurrentHashMap<>();

    public IconCache(Context context, InvariantDeviceProfile idp) {
        this.context = context;
        // Rounds dp times density, so 48 dp at density 2.75 gives 132 px.
        iconSizePx = Math.round(idp.iconSizeDp * context.getResources().getDisplayMetrics().density);
    }

    /** The icon drawn at the icon size. */
    public Drawable processIcon(Drawable icon) {
        Bitmap bitmap = Bitmap.createBitmap(iconSizePx, iconSizePx, Bitmap.Config.ARGB_8888);
        // setBounds changes the passed drawable's own bounds, and the caller sees that change.
        icon.setBounds(0, 0, iconSizePx, iconSizePx);
        icon.draw(new Canvas(bitmap));
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** An icon pack's drawable at the icon size, or null when the pack lacks it. */
    public Drawable getIconPackDrawable(String iconPackPackage, String name) {
        Drawable icon = LauncherAppState.getInstance(context).getIconPackProvider().getIconDrawable(iconPackPackage, name);
        return icon == null ? null : processIcon(icon);
    }

    /** The item's icon: the custom icon chosen for it, else the chosen icon pack's, else the app's. */
    public Drawable getIcon(ItemInfo info) {
        ComponentName component = info.getTargetComponent();
        PackageManager pm = context.getPackageManager();
        // The item-id key is tried before the component key, so a choice made for one shortcut
        // overrides one made for its whole app. A null component skips the second key.
        for (String key : new String[]{"id:" + info.id, component == null ? null : component.flattenToString()}) {
            // An in-memory bitmap is returned at its stored size, without going through
            // processIcon.
            Bitmap custom = key == null ? null : customIcons.get(key);
            if (custom != null) return new BitmapDrawable(context.getResources(), custom);
            // Stored as "iconPack/tag": a drawable of that pack, or the icon of the app "tag" for "Default".
            String stored = key == null ? null : App.getPrefs().sharedPrefs.getString(CUSTOM_ICON_PREFIX + key, null);
            if (stored != null) {
                // The pack is the text before the first '/' and the tag is everything after it.
                // For example, "Default/com.example.app" gives the app icon of com.example.app. A
                // stored value without '/' makes substring throw.
                String pack = stored.substring(0, stored.indexOf('/'));
                String tag = stored.substring(pack.length() + 1);
                try {
                    Drawable icon = pack.equals("Default") ? processIcon(pm.getApplicationIcon(tag)) : getIconPackDrawable(pack, tag);
                    if (icon != null) return icon;
                } catch (PackageManager.NameNotFoundException e) {
                    // The app is gone: the next choice applies.
                }
            }
        }
        String iconPack = App.getPrefs().getIconPack();
        // getIconPack must not return null, and an empty name means no pack is chosen.
        String name = component == null || iconPack.isEmpty() ? null
                : LauncherAppState.getInstance(context).getIconPackProvider().getIconName(iconPack, component);
        Drawable icon = name == null ? null : getIconPackDrawable(iconPack, name);
        if (icon != null) return icon;
        try {
            // A missing component and an uninstalled activity both end at the system's default
            // activity icon.
            return processIcon(component == null ? pm.getDefaultActivityIcon() : pm.getActivityIcon(component));
        } catch (PackageManager.NameNotFoundException e) {
            return processIcon(pm.getDefaultActivityIcon());
        }
    }

    /**
     * Gives the item a custom icon: a shortcut only that item, an app every item of its component.
     * With a tag (icon pack drawable name, or package name for app icons) the choice is stored as
     * "iconPack/tag" so it outlives the process; the launcher then reloads its items.
     */
    public void setCustomIcon(BitmapDrawable icon, ItemInfo info, boolean isShortcut, String tag, String iconPack) {
        ComponentName component = info.getTargetComponent();
        // An app's icon is keyed by its component, so every item of that app shares the choice; an
        // item without a component falls back to its id.
        String key = isShortcut || component == null ? "id:" + info.id : component.flattenToString();
        customIcons.put(key, icon.getBitmap());
        // Without a tag, the stored choice is removed, so the icon lives only in memory and is
        // lost with the process.
        if (tag == null) {
            App.getPrefs().sharedPrefs.edit().remove(CUSTOM_ICON_PREFIX + key).apply();
        } else {
            App.getPrefs().sharedPrefs.edit().putString(CUSTOM_ICON_PREFIX + key, iconPack + "/" + tag).apply();
        }
        // The reload starts only after both stores hold the new choice.
        LauncherAppState.getInstance(context).model.forceReload(-1);
    }
}

/*
 * Handles a tap on one cell of the icon chooser grid and applies the chosen icon to a pending
 * launcher item. The drawable comes from either the installed app's own icon or a named icon-pack
 * drawable, depending on the activity's default-icons mode. When a drawable is found and a pending
 * item is still reachable, IconFactory normalizes and rasterizes it before iconHelper stores it as
 * a custom icon. The activity is closed afterwards, whether or not anything was applied.
 */
package com.android.launcher3;

import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import projekt.launcher.activities.ChooseIconActivity;

public final class IconChooserClickListener implements View.OnClickListener {
    public final ChooseIconActivity.IconAdapter iconSource;
    public final ChooseIconActivity.IconViewHolder viewHolder;
    public final List items;

    public IconChooserClickListener(ChooseIconActivity.IconAdapter iconSource, ChooseIconActivity.IconViewHolder viewHolder, List items) {

        this.iconSource = iconSource;
        this.viewHolder = viewHolder;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        ChooseIconActivity.IconAdapter iconSource = this.iconSource;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        List items = this.items;
        Drawable drawable;
        // In default-icons mode the adapter position indexes defaultAppsList of package names, not
        // the items list.
        if (iconSource.activity.useDefaultIcons) {
            String packageName = iconSource.defaultAppsList.get(viewHolder.getAdapterPosition());
            PackageManager packageManager = iconSource.activity.getPackageManager();
            // Starts as null so a failed lookup skips the apply step below while still finishing
            // the activity.
            drawable = null;
            try {
                drawable = iconSource.activity.iconHelper.processIcon(packageManager.getApplicationIcon(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                // A missing app leaves the icon unset.
            }
        } else {
            // Outside default mode each item is an icon-pack drawable name resolved against
            // activity.iconPackPackage.
            String drawableName = (String) items.get(viewHolder.getAdapterPosition());
            ChooseIconActivity activity = iconSource.activity;
            drawable = activity.iconHelper.getIconPackDrawable(activity.iconPackPackage, drawableName);
        }
        if (drawable != null) {
            // The reference itself may be null or may yield null; in both cases nothing is
            // applied.
            ItemInfo info = ChooseIconActivity.pendingItemRef == null ? null : ChooseIconActivity.pendingItemRef.get();
            if (info != null) {
                String tag = (String) view.getTag();
                ChooseIconActivity activity = iconSource.activity;
                String iconPackPackage = activity.iconPackPackage;
                // The icon pack package is passed only when the tapped view carries a tag, so
                // untagged taps record no pack.
                String iconPack = tag == null ? null : iconPackPackage;
                IconFactory iconFactory = IconFactory.obtain(activity);
                // The normalizer's scale is fed into createIconBitmap, so icons of differing
                // shapes come out at a consistent size.
                float scale = iconFactory.getNormalizer().getScale(drawable, null, null, null);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(iconSource.activity
                        .getResources(), iconFactory.createIconBitmap(drawable, scale, false));
                activity.iconHelper.setCustomIcon(bitmapDrawable, info, activity.appIsShortcut,
                        tag, iconPack);
            }
        }
        // Runs on every path, including a missing app or no pending item.
        iconSource.activity.finish();
    }
}

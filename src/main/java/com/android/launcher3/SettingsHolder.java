/*
 * Adapter for the icon pack chooser. The constructor fills the parallel packages and labels lists
 * once, from a LinkedHashMap keyed by package so that order and uniqueness hold: the empty key
 * first, then each pack found through the icon pack actions. Rows bind from those lists, plus one
 * extra row past their end. Tapping a pack row stores that pack, rebinds every row so the bold
 * marker moves, and calls the callback.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/**
 * Rows of the launcher's icon pack panel: the system icons, each installed icon pack (apps hidden
 * from the drawer left out) and a last row that finds more packs. Building it queries the package
 * manager, so it is made off the main thread.
 */
public class SettingsHolder extends RecyclerView.Adapter<SettingsHolder.OwnerFragment> {
    /**
     * Each action is queried in turn. A pack answering both keeps the position of its first hit
     * and the label of its last.
     */
    static final String[] ICON_PACK_ACTIONS = {"org.adw.launcher.THEMES", "com.novalauncher.THEME"};

    public interface Callback {
        void onRefresh();
    }

    public final Context context;
    public final Callback callback;
    public final List<String> packages = new ArrayList<>();
    public final List<CharSequence> labels = new ArrayList<>();

    public SettingsHolder(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        PackageManager pm = context.getPackageManager();
        Map<String, CharSequence> packs = new LinkedHashMap<>();
        // The empty key stands for the system icons; setIconPack stores it when this row is
        // tapped.
        packs.put("", context.getString(R.string.icon_pack_default));
        for (String action : ICON_PACK_ACTIONS) {
            for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), 0)) {
                String pkg = info.activityInfo.packageName;
                if (!ProjektLauncher.getHiddenPackages().contains(pkg)) {
                    packs.put(pkg, info.loadLabel(pm));
                }
            }
        }
        // Both lists come from the same map in the same iteration order, so index i in one matches
        // index i in the other.
        packages.addAll(packs.keySet());
        labels.addAll(packs.values());
    }

    @Override
    public int getItemCount() {
        return packages.size() + 1;
    }

    @Override
    public OwnerFragment onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.icon_pack_item_padding);
        view.setPadding(padding, padding, padding, padding);
        return new OwnerFragment(view);
    }

    @Override
    public void onBindViewHolder(OwnerFragment holder, int position) {
        // Position packages.size() is always the get-more row; it gets its own label and is never
        // bold.
        boolean isPack = position < packages.size();
        holder.label.setText(isPack ? labels.get(position) : context.getString(R.string.icon_pack_get_more));
        // The check is equals on the row's key, so a null stored pack bolds nothing and a stored
        // empty value bolds the system row.
        boolean current = isPack && packages.get(position).equals(App.getPrefs().getIconPack());
        holder.label.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
    }

    /** One row; a tap applies its icon pack, or on the last row looks for more packs. */
    public final class OwnerFragment extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final SettingsHolder holder = SettingsHolder.this;
        public final TextView label;

        OwnerFragment(TextView view) {
            super(view);
            label = view;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder has no current position, for example while it is being
            // removed, so the tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (position == packages.size()) {
                new OpenIconPackRunnable(this).run();
            } else {
                App.getPrefs().setIconPack(packages.get(position));
                // Every row is rebound because both the old and the new current pack change
                // weight.
                notifyDataSetChanged();
                callback.onRefresh();
            }
        }
    }
}

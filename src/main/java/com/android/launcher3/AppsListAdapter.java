/*
 * Binds a list of launcher activities to RecyclerView rows. Each row shows the app's label and
 * icon, plus a check box that is on when the component's flattened name is in hiddenApps. The set
 * is read once, in the constructor, under the given preference key, so later writes to that
 * preference are not seen until a new adapter is made. Row clicks reach the IntConsumer with the
 * holder's adapter position. The adapter's own methods never change the list or the set.
 */
package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntConsumer;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * Rows of launcher apps with a check box that is on for the apps whose flattened component name
 * is in a set stored in the preferences ("all_apps_hide" here).
 */
public class AppsListAdapter extends RecyclerView.Adapter<AppsListAdapter.AppViewHolder> {

    public interface ItemClickListener extends AppListContract.OnItemClickListener {
    }

    public static class NameComparator extends AppListContract.LabelComparator {
    }

    public final List<LauncherActivityInfo> launcherActivityInfos;
    /** A copy of the stored set: the stored one must not be changed in place. */
    public final Set<String> hiddenApps;
    protected final IntConsumer onClick;

    /**
     * Used by the hide page, with the key all_apps_hide and clicks passed to listener.onItemClick.
     */
    public AppsListAdapter(List<LauncherActivityInfo> launcherActivityInfos, ItemClickListener listener) {
        this(launcherActivityInfos, "all_apps_hide", listener::onItemClick);
    }

    protected AppsListAdapter(List<LauncherActivityInfo> launcherActivityInfos, String key, IntConsumer onClick) {
        this.launcherActivityInfos = launcherActivityInfos;
        this.onClick = onClick;
        // A missing key yields an empty set, so no box starts checked.
        hiddenApps = new HashSet<>(App.getLauncherPrefs().sharedPrefs.getStringSet(key, Collections.emptySet()));
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hide_item, parent, false), onClick);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        LauncherActivityInfo info = launcherActivityInfos.get(position);
        holder.label.setText(info.getLabel());
        // A density of 0 asks for the default icon density.
        holder.icon.setImageDrawable(info.getIcon(0));
        // For example, package a.b with class a.b.Main flattens to a.b/a.b.Main, and the box is on
        // only if that exact string is in the set.
        holder.checkBox.setChecked(hiddenApps.contains(info.getComponentName().flattenToString()));
    }

    @Override
    public int getItemCount() {
        return launcherActivityInfos.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final ImageView icon;
        public final CheckBox checkBox;

        public AppViewHolder(View itemView, IntConsumer onClick) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
            icon = itemView.findViewById(R.id.icon);
            checkBox = itemView.findViewById(R.id.check);
            // The position is read at click time rather than at bind time, so it stays correct
            // after items move. It is NO_POSITION (-1) while the row is not bound.
            itemView.setOnClickListener(v -> onClick.accept(getAdapterPosition()));
        }
    }
}

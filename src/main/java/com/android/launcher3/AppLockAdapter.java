/*
 * Reuses AppsListAdapter with the "locked_apps" preference key and routes each row click to the
 * listener's toggleAppLock with the clicked position. Rows inflate the same hide_item layout. The
 * nested ViewHolder only gives this page's holders their own type.
 */
package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Set;
import java.util.function.IntConsumer;

import projekt.launcher.R;

/**
 * App rows for the app lock page: checked while the app is in the stored "locked_apps" set.
 */
public final class AppLockAdapter extends AppsListAdapter {
    /**
     * This is the same set object as hiddenApps under a second name, so a change through either
     * field shows in both.
     */
    public final Set<String> lockedApps = hiddenApps;

    public AppLockAdapter(List<LauncherActivityInfo> launcherActivityInfos, AppListCallbacks.Listener listener) {
        super(launcherActivityInfos, "locked_apps", listener::toggleAppLock);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hide_item, parent, false), onClick);
    }

    public static final class ViewHolder extends AppViewHolder {
        public ViewHolder(View itemView, IntConsumer onClick) {
            super(itemView, onClick);
        }
    }
}

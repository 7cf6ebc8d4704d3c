/*
 * Filters the ChooseIconActivity lists on each query change and pushes the result to its
 * iconAdapter. Default mode matches packages by their app labels and sends an empty similar list.
 * Otherwise the allIcons and similarIcons names are matched as they are. A submit filters once
 * more and then takes focus from the search view.
 */
package com.android.launcher3;

import android.content.pm.PackageManager;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import projekt.launcher.activities.ChooseIconActivity;

/**
 * Narrows the icon chooser's lists to the entries whose name (app label in default mode) holds
 * the query; each non-empty list keeps its header placeholder.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final ChooseIconActivity activity;

    public SearchQueryListener(ChooseIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Nothing to narrow before the icons have loaded.
        if (activity.iconAdapter == null) return false;
        // Both sides are lowercased with Locale.ROOT, so matching ignores case and the device
        // locale; the adapter still receives the query as typed.
        String q = query.toLowerCase(Locale.ROOT);
        if (activity.useDefaultIcons) {
            activity.iconAdapter.updateIcons(matches(activity.defaultApps, q, true), Collections.emptyList(), true, query);
        } else {
            activity.iconAdapter.updateIcons(matches(activity.allIcons, q, false),
                    matches(activity.similarIcons, q, false), false, query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        onQueryTextChange(query);
        activity.searchView.clearFocus();
        return true;
    }

    private List<String> matches(List<String> entries, String query, boolean packages) {
        // Example: the query "cam" against a package labelled "Camera" matches, giving [null,
        // thatPackage]. An empty query matches every non-null entry.
        PackageManager pm = activity.getPackageManager();
        List<String> found = new ArrayList<>();
        for (String entry : entries) {
            if (entry == null) continue;
            String name = entry;
            if (packages) {
                try {
                    // A package that is not installed keeps its package name as the text to match.
                    name = pm.getApplicationLabel(pm.getApplicationInfo(entry, 0)).toString();
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            if (name.toLowerCase(Locale.ROOT).contains(query)) found.add(entry);
        }
        // The null at index 0 is the header slot; an empty result gets no header.
        if (!found.isEmpty()) found.add(0, null);
        return found;
    }
}

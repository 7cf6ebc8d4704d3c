/*
 * Restores the icon chooser when its search closes. Replaying an empty query through a fresh
 * SearchQueryListener matches every non-null entry, so the full lists come back, and then the
 * title is shown.
 */
package com.android.launcher3;

import androidx.appcompat.widget.SearchView;

import projekt.launcher.activities.ChooseIconActivity;

/** Closing the search shows all icons and the title again. */
public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final ChooseIconActivity activity;

    public SearchCloseListener(ChooseIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        new SearchQueryListener(activity).onQueryTextChange("");
        activity.setTitleVisible(true);
        // Not consumed: the search view collapses as usual.
        return false;
    }
}

/*
 * Groups the row click listeners and the label comparator used by the app list pages. A row click
 * reports the row's adapter position as an int.
 */
package com.android.launcher3;

/**
 * Callbacks and ordering shared by the app list pages.
 */
public interface AppListContract {

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** App lock page: a row click toggles the app's lock. */
    interface Listener {
        void toggleAppLock(int position);
    }

    /** Orders launcher activities by label. */
    class LabelComparator extends ActivityInfoComparator {
    }
}

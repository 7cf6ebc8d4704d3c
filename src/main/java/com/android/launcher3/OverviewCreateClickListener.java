/*
 * Opens a dialog that lists the fragment's available actions. When a real action is picked, it
 * appends that action as an "action:index" item and tells the list's adapter of the insert. It
 * then saves the items and refreshes which actions can still be added.
 */
package com.android.launcher3;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import projekt.launcher.R;
import projekt.launcher.fragments.layout.OverviewCustomizationFragment;

/**
 * Create button of the overview page: lists the actions not shown yet and adds the one picked at
 * the end. The first entry, "none", adds nothing.
 */
public final class OverviewCreateClickListener implements View.OnClickListener {
    public final OverviewCustomizationFragment fragment;

    public OverviewCreateClickListener(OverviewCustomizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OverviewCustomizationFragment f = fragment;
        new AlertDialog.Builder(f.requireContext())
                .setTitle(R.string.overview_add_action)
                .setAdapter(f.new ActionAdapter(), (dialog, which) -> {
                    String action = f.availableActions[which];
                    if (!"none".equals(action)) {
                        // The suffix is the item count before adding, which is the position the
                        // item takes; e.g. with two items present the new item ends in ":2".
                        f.items.add(action + ":" + f.items.size());
                        // The insert is reported at the last position, matching the add to the end
                        // of the list.
                        f.recyclerView.getAdapter().notifyItemInserted(f.items.size() - 1);
                        f.saveItems();
                        f.updateAvailableActions();
                    }
                })
                .show();
    }
}

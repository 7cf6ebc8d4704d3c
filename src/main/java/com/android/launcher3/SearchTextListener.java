/*
 * Toggles the chooser's toolbar title against the search field's focus: gaining focus hides the
 * title, and losing focus shows it again.
 */
package com.android.launcher3;

import android.view.View;

import projekt.launcher.activities.ChooseIconActivity;

/** Hides the toolbar title while the search field has focus. */
public final class SearchTextListener implements View.OnFocusChangeListener {
    public final ChooseIconActivity activity;

    public SearchTextListener(ChooseIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.setTitleVisible(!hasFocus);
    }
}

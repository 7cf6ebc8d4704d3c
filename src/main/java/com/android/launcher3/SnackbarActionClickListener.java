/*
 * The wrapped listener runs first and the dismissal follows, so if the listener throws, the
 * snackbar is not dismissed.
 */
package com.android.launcher3;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** Runs the snackbar action, then dismisses the snackbar with the action event (1). */
public final class SnackbarActionClickListener implements View.OnClickListener {
    public final Snackbar snackbar;
    public final View.OnClickListener listener;

    public SnackbarActionClickListener(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        snackbar.dispatchDismiss(1);
    }
}

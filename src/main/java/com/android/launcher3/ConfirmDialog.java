/*
 * Holds a built AlertDialog. The nested builder is a full AlertDialog.Builder, so all of its
 * setters work; build() calls create() and wraps the result.
 */
package com.android.launcher3;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** An alert dialog asking the user to confirm a choice. */
public final class ConfirmDialog {
    public final AlertDialog dialog;

    public ConfirmDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class ConfirmDialogBuilder extends AlertDialog.Builder {
        public ConfirmDialogBuilder(Context context) {
            super(context);
        }

        /**
         * create() does not show the dialog; call show() on the returned wrapper.
         */
        public ConfirmDialog build() {
            return new ConfirmDialog(create());
        }
    }
}

/*
 * A builder that presets a Cancel button with no listener; pressing it only closes the dialog.
 */
package com.android.launcher3

import android.content.Context

/** A dialog whose choice takes effect at once; cancel leaves everything as it was. */
class ConfirmDialogBuilder(context: Context) : ConfirmDialog.ConfirmDialogBuilder(context) {
    init {
        setNegativeButton(android.R.string.cancel, null)
    }
}

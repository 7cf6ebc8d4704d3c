package com.android.launcher3

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A dialog whose choice takes effect at once; cancel leaves everything as it was. */
class ConfirmDialogBuilder(context: Context) : AlertDialog.Builder(context) {
    init {
        setNegativeButton(android.R.string.cancel, null)
    }
}

/*
 * Resources and theme attributes resolved through this context use themeResId, layered over the
 * base context's theme.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.ContextThemeWrapper;

/** The context alert dialogs are built in: the caller's context in the given dialog theme. */
public final class AlertDialogFactory extends ContextThemeWrapper {
    public AlertDialogFactory(Context base, int themeResId) {
        super(base, themeResId);
    }
}

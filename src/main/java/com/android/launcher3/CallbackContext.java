package com.android.launcher3;

/** Where a ResultCallback delivers to. */
public interface CallbackContext {
}

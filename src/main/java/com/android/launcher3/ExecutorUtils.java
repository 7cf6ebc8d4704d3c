/*
 * Gives an Executor that runs submitted tasks on the given context's main thread, through
 * ContextCompat.
 */
package com.android.launcher3;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

public final class ExecutorUtils {
    /** Runs tasks on the context's main thread. */
    public static Executor getExecutor(Context context) {
        return ContextCompat.getMainExecutor(context);
    }
}

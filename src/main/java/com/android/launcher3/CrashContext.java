/*
 * Wraps one CrashState in a final field for the crash checks.
 */
package com.android.launcher3;

/** The crash bookkeeping a crash check reads. */
public final class CrashContext {
    public final CrashState state;

    public CrashContext(CrashState state) {
        this.state = state;
    }
}

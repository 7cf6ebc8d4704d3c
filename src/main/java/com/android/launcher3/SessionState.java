/*
 * A single mutable flag, false until something sets isReady.
 */
package com.android.launcher3;

/** Whether the feed service has a session for the launcher. */
public final class SessionState {
    public boolean isReady;
}

/*
 * Reports whether an earlier crash happened. A marker file on disk counts as a crash, and the file
 * is deleted. Without the file, a stored marker name counts only when the state's filter matches
 * it.
 */
package com.android.launcher3;

import java.util.concurrent.Callable;

public class CrashMarkerCheck implements Callable<Boolean> {
    public final CrashContext owner;

    public CrashMarkerCheck(CrashContext owner) {
        this.owner = owner;
    }

    @Override // java.util.concurrent.Callable
    public Boolean call() {
        boolean crashed;
        CrashState crashState = this.owner.state;
        if (!crashState.crashMarker.getFile().exists()) {
            String markerName = crashState.getCrashMarkerName();
            crashed = markerName != null && crashState.crashFilter.matches(markerName);
        } else {
            CrashLog.logger.info("Found previous crash marker.");
            // The marker is removed before returning true, so the next check reports a crash only
            // if a new marker file has been written.
            crashState.crashMarker.getFile().delete();
            crashed = true;
        }
        return Boolean.valueOf(crashed);
    }
}

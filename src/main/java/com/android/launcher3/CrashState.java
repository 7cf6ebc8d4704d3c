/*
 * Builds lambdas over file paths in one directory. The marker always resolves to the same File,
 * and the filter checks the disk on every call, so its answers follow files that are created or
 * deleted later. The session id is stored exactly as given.
 */
package com.android.launcher3;

import java.io.File;

/**
 * Crash files of the app in one directory: the marker a crash leaves ("crash_marker"), and the
 * sessions whose native crash data is on disk ("native/<session>"). The current session is named
 * by the caller.
 */
public final class CrashState {
    public final FileMarker crashMarker;
    public final SessionFilter crashFilter;
    private final String sessionId;

    public CrashState(File dir, String sessionId) {
        File marker = new File(dir, "crash_marker");
        this.crashMarker = () -> marker;
        // Example: session abc in directory d is matched only while d/native/abc exists.
        this.crashFilter = session -> new File(dir, "native/" + session).exists();
        this.sessionId = sessionId;
    }

    /** The current session, or null when none has started. */
    public String getCrashMarkerName() {
        return sessionId;
    }

    public interface FileMarker {
        File getFile();
    }

    public interface SessionFilter {
        boolean matches(String session);
    }
}

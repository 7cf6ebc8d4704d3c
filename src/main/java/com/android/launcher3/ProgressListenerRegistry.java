/*
 * Holds shared progress state: a dirty flag that starts false, a set of progress listeners, and
 * item records keyed by string.
 */
package com.android.launcher3;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ProgressListenerRegistry {
    public boolean dirty = false;
    public final Set<ProgressListener> listeners = new IdentitySet<>();
    public final Map<String, ItemRecord> entries = new HashMap<>();

    public interface ProgressListener {
        void onProgress(float progress);
    }
}

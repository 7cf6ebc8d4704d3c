/*
 * Holds the flags and hints for the feed and pushes them through FeedBridge. isLoading records
 * whether an answer is still pending.
 */
package com.android.launcher3;

import android.os.Bundle;

import projekt.launcher.App;
import projekt.launcher.views.smartspace.SmartspaceView;

/** What the launcher tells the feed: flags and theme/colour hints, sent through FeedBridge. */
public final class FeedSettings {
    /** Feed client version of this launcher; theme hints need 7 or later. */
    public static final int MIN_VERSION = 7;

    public final FeedBridge bridge;
    /** Bits 2, 4 and 8 always; bit 1 while the feed page (minus one) is on. */
    public int flags;
    public Bundle hints;
    /** The smartspace the feed is attached through, or null. */
    public SmartspaceView smartspaceView;
    /** True from a send until the feed answers. */
    public boolean isLoading;

    public FeedSettings(FeedBridge bridge) {
        this.bridge = bridge;
        // The preference is read only here: flags is 15 when it is on and 14 when it is off. A
        // later change to the preference needs flags set again.
        flags = 2 | 4 | 8 | (App.getPrefs().isMinusOneEnabled() ? 1 : 0);
    }

    public void update() {
        isLoading = true;
        // isLoading is set before the send, and the answer clears it on the main thread.
        bridge.send(flags, hints, () -> isLoading = false);
    }
}

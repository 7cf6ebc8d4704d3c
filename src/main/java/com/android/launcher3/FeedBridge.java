/*
 * Records what was last sent to the feed and how many sends there were, then answers
 * asynchronously. send stores the flags and a copy of the hints, increments updates and posts to
 * the main looper. On the main thread, sessionState.isReady is refreshed from a package lookup
 * before the caller's answered callback runs.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Connection to the Google app's feed service. That host cannot run here: this stand-in keeps
 * what it is sent and answers on the main thread, with a ready session only when the Google app
 * is installed.
 */
public final class FeedBridge {
    public static final String FEED_PACKAGE = "com.google.android.googlequicksearchbox";

    public final Context context;
    public final FeedListener listener;
    public final SessionState sessionState = new SessionState();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** What the feed was sent last, and how many times. */
    public int flags;
    public Bundle hints;
    public int updates;

    public FeedBridge(Context context, FeedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void send(int flags, Bundle hints, Runnable answered) {
        this.flags = flags;
        // The copy keeps later edits to the caller's bundle out of the recorded hints; a null
        // bundle stays null.
        this.hints = hints == null ? null : new Bundle(hints);
        updates++;
        // The answer always comes through the main-thread handler, with isReady refreshed first,
        // whether or not the package is found.
        handler.post(() -> {
            sessionState.isReady = isFeedInstalled();
            answered.run();
        });
    }

    private boolean isFeedInstalled() {
        try {
            context.getPackageManager().getPackageInfo(FEED_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

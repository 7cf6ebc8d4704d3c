package com.android.launcher3;

/** The launcher side of the feed connection, handed to FeedBridge. */
public interface FeedListener {
}

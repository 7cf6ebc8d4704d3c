package com.android.launcher3;

/** Told when a client connects or its connection is suspended. */
public interface ConnectedCallbacks {
}

/*
 * Thin wrapper that holds a platform accessibility node in a public final field and adds no
 * behaviour of its own.
 */
package com.android.launcher3;

import android.view.accessibility.AccessibilityNodeInfo;

/** Wraps the platform node that NodeProviderCompat hands out. */
public class NodeInfoCompat {
    public final AccessibilityNodeInfo info;

    public NodeInfoCompat(AccessibilityNodeInfo info) {
        this.info = info;
    }
}

package com.android.launcher3;

/** What ProgressListenerRegistry keeps for one named item. */
public final class ItemRecord {
}

/*
 * Compares the labels of two launcher activities as strings, ignoring case. INSTANCE is one shared
 * copy, which works because the comparator has no state, so callers need not create their own.
 */
package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;

import java.util.Comparator;

/**
 * Orders launcher activities by label, ignoring case.
 */
public class ActivityInfoComparator implements Comparator<LauncherActivityInfo> {
    public static final ActivityInfoComparator INSTANCE = new ActivityInfoComparator();

    @Override
    public int compare(LauncherActivityInfo a, LauncherActivityInfo b) {
        return String.CASE_INSENSITIVE_ORDER.compare(a.getLabel().toString(), b.getLabel().toString());
    }
}

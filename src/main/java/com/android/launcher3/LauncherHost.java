package com.android.launcher3;

/** A launcher that a LauncherDelegate wraps. */
public interface LauncherHost extends LauncherApi {
}

package com.android.launcher3;

/** The launcher's settings; LauncherPrefs is one. */
public interface Settings {
}

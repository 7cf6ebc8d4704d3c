package com.android.launcher3;

/** Another name of Launcher. */
public abstract class LauncherActivity extends Launcher {
}

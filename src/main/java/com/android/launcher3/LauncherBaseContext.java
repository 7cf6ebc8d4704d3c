package com.android.launcher3;

/** Another name of {@link BaseActivity}. */
public class LauncherBaseContext extends BaseActivity {
}

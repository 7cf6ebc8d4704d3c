/*
 * Two argument-free callbacks for a launcher's resume and pause.
 */
package com.android.launcher3;

public interface LauncherLifecycle {
    void onResume();

    void onPause();
}

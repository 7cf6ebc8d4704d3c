package com.android.launcher3;

/** Other name of AppListContract. */
public interface AppListCallbacks extends AppListContract {
}

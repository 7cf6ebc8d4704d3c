/*
 * Subclasses the AndroidX FragmentManager without adding or overriding any members.
 */
package com.android.launcher3;

import androidx.fragment.app.FragmentManager;

public class LauncherFragmentManager extends FragmentManager {
}

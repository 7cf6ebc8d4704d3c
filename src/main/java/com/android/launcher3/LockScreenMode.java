/*
 * Plain enum listing the three ways the screen can be locked.
 */
package com.android.launcher3;

/** How the launcher locks the screen (pref pref_lock_screen_mode). */
public enum LockScreenMode {
    DEVICE_ADMIN, ROOT, ACCESSIBILITY
}

/*
 * Holds one constant whose value is ModeInfo.MODE.
 */
package com.android.launcher3;

public final class Constants {
    /** What LauncherUtils.getCheckValue() gives with Plus bought. */
    public static final String CHECK_VALUE = ModeInfo.MODE;
}

package com.android.launcher3;

/** Settings a converter factory is asked under. */
public final class Options {
}

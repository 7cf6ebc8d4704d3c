package com.android.launcher3;

/** The extensions a parse may meet. */
public final class ExtensionRegistry {
}

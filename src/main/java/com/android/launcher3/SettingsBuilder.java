/*
 * A builder whose package-private constructor ignores its EmptyPlaceholder argument.
 */
package com.android.launcher3;

/** Builder of ProtoSettings. */
public final class SettingsBuilder extends Builder {
    SettingsBuilder(EmptyPlaceholder unused) {
    }
}

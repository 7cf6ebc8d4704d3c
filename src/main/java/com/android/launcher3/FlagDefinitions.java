package com.android.launcher3;

/** Another name of FlagDefaults. */
public final class FlagDefinitions extends FlagDefaults {
}

package com.android.launcher3;

/** Builder of ProtoSettings. */
public final class SettingsBuilder extends Builder<ProtoSettings, SettingsBuilder> {
    SettingsBuilder(EmptyPlaceholder unused) {
        super(ProtoSettings.getDefaultInstance());
    }
}

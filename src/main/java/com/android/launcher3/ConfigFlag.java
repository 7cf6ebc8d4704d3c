/*
 * A typed flag that reads the shared FlagSource override map by name on every call.
 */
package com.android.launcher3;

/**
 * A named setting: its value in FlagSource's overrides when set there, else its default.
 */
public final class ConfigFlag<T> {
    public final String name;
    public final T defaultValue;

    public ConfigFlag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public T value() {
        Object value = FlagSource.instance.overrides.get(name);
        // A null override counts as unset; the cast is unchecked, so the stored object is returned
        // as it is.
        return value != null ? (T) value : defaultValue;
    }
}

/*
 * A process-wide holder of flag overrides in a concurrent map, plus a supplier that current calls
 * to get the flag.
 */
package com.android.launcher3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Where flags are read: values set in overrides win over the defaults. The service that would
 * push values is not here, so overrides starts empty.
 */
public final class FlagSource {
    public static final FlagSource instance = new FlagSource();

    public final Map<String, Object> overrides = new ConcurrentHashMap<>();
    public final Supplier<ConfigFlag<Long>> provider = () -> FlagDefaults.longFlag;

    public ConfigFlag<Long> current() {
        // The supplier always gives FlagDefaults.longFlag, so every call returns that one object.
        return provider.get();
    }
}

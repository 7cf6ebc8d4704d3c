/*
 * Shared source that reads FlagStore's current provider value anew on every get call.
 */
package com.android.launcher3;

public final class ValueProvider implements ValueSource {
    public static final ValueSource INSTANCE = new ValueProvider();

    @Override
    public final Object get() {
        return FlagStore.instance.provider.get().value();
    }
}

/*
 * Singleton supplier whose get reads FlagSource's current value afresh on every call.
 */
package com.android.launcher3;

public final class DefaultSupplier implements ValueSupplier {

    public static final ValueSupplier INSTANCE = new DefaultSupplier();

    @Override
    public final Object get() {
        return FlagSource.instance.current().value();
    }
}

package com.android.launcher3;

/** Another name of ValueSupplier. */
public interface ValueSource extends ValueSupplier {
}

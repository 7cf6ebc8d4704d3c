/*
 * An empty element set shared as INSTANCE: every key lookup gives null, and removing any key
 * returns the same object.
 */
package com.android.launcher3;

/** The set of no elements. */
public final class EmptyValue implements ResultValue {
    public static final EmptyValue INSTANCE = new EmptyValue();

    private EmptyValue() {
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return null;
    }

    @Override
    public ResultValue minusKey(Key<?> key) {
        return this;
    }
}

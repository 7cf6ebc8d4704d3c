/*
 * Stores a byte array, its byte order and the factory that makes further sequences. Equality and
 * hash both use only the bytes and the order, so two sequences with different factories can still
 * be equal and hash alike.
 */
package com.android.launcher3;

import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Objects;

/**
 * Bytes with a byte order. Two sequences are equal when they are of the same class and hold the
 * same bytes in the same order; new sequences made from this one come from its factory.
 */
public class ByteSequence {
    protected final byte[] bytes;
    protected final ByteOrder order;
    public final ByteSequenceFactory factory;

    public ByteSequence(byte[] bytes, ByteOrder order, ByteSequenceFactory factory) {
        this.bytes = bytes;
        this.order = order;
        this.factory = factory;
    }

    public boolean isMutable() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Arrays.equals(bytes, ((ByteSequence) o).bytes)
                && Objects.equals(order, ((ByteSequence) o).order);
    }

    @Override
    public int hashCode() {
        // The factory is left out of the hash, just as it is left out of equals.
        return Arrays.hashCode(bytes) * 31 + Objects.hashCode(order);
    }
}

/*
 * A mutable byte sequence that can overwrite its bytes with SecureRandom output. close calls
 * fillRandom, so try-with-resources scrubs the contents when the block exits. The factory it hands
 * to ByteSequence creates more RandomBytes instances.
 */
package com.android.launcher3;

import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.Arrays;

public final class RandomBytes extends ByteSequence implements AutoCloseable {

    public static class RandomBytesFactory implements ByteSequenceFactory {
        private RandomBytesFactory() {
        }

        @Override
        public ByteSequence create(byte[] bytes, ByteOrder byteOrder) {
            return new RandomBytes(bytes, byteOrder);
        }
    }

    public RandomBytes(byte[] data, ByteOrder byteOrder) {
        super(data, byteOrder, new RandomBytesFactory());
    }

    public RandomBytes fillRandom() {
        SecureRandom random = new SecureRandom();
        byte[] bytes = this.bytes;
        // An empty array is skipped. Otherwise this.bytes is filled in place and the same object
        // is returned for chaining.
        if (bytes.length > 0) {
            random.nextBytes(bytes);
        }
        return this;
    }

    @Override
    public boolean isMutable() {
        return true;
    }

    // Overwrites the content with random bytes when closed.
    @Override
    public void close() {
        fillRandom();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the array's content hash plus the byte order's hash, or plus 0 when
        // there is no order.
        int hashCode = Arrays.hashCode(this.bytes) * 31;
        ByteOrder byteOrder = this.order;
        return hashCode + (byteOrder != null ? byteOrder.hashCode() : 0);
    }
}

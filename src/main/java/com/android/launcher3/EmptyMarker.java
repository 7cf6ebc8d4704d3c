package com.android.launcher3;

import java.util.Arrays;

/**
 * Fields of a message kept in wire form as tag/value pairs: varint and fixed64 values are Longs,
 * fixed32 values Integers, length-delimited values byte arrays. UNSET is the shared empty set,
 * which cannot change; create gives a new set that can, until makeImmutable.
 */
public final class EmptyMarker {
    public static final EmptyMarker UNSET = new EmptyMarker(new int[0], new Object[0], false);

    private int[] tags;
    private Object[] values;
    private boolean mutable;

    private EmptyMarker(int[] tags, Object[] values, boolean mutable) {
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public static EmptyMarker create() {
        return new EmptyMarker(new int[0], new Object[0], true);
    }

    /** A new changeable set holding the fields of first, then those of second. */
    public static EmptyMarker concat(EmptyMarker first, EmptyMarker second) {
        EmptyMarker set = new EmptyMarker(Arrays.copyOf(first.tags, first.tags.length + second.tags.length),
                Arrays.copyOf(first.values, first.tags.length + second.tags.length), true);
        System.arraycopy(second.tags, 0, set.tags, first.tags.length, second.tags.length);
        System.arraycopy(second.values, 0, set.values, first.tags.length, second.tags.length);
        return set;
    }

    public void storeField(int tag, Object value) {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        tags = Arrays.copyOf(tags, tags.length + 1);
        values = Arrays.copyOf(values, values.length + 1);
        tags[tags.length - 1] = tag;
        values[values.length - 1] = value;
    }

    public void makeImmutable() {
        mutable = false;
    }

    public int getSerializedSize() {
        int size = 0;
        for (int i = 0; i < tags.length; i++) {
            size += varintSize(tags[i] & 0xffffffffL);
            switch (tags[i] & 7) {
                case 0: size += varintSize((Long) values[i]); break;
                case 1: size += 8; break;
                case 2: size += varintSize(((byte[]) values[i]).length) + ((byte[]) values[i]).length; break;
                case 5: size += 4; break;
                default: throw new IllegalStateException("Bad wire type in tag " + tags[i]);
            }
        }
        return size;
    }

    private static int varintSize(long value) {
        int size = 1;
        while ((value >>>= 7) != 0) {
            size++;
        }
        return size;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EmptyMarker && Arrays.equals(tags, ((EmptyMarker) o).tags)
                && Arrays.deepEquals(values, ((EmptyMarker) o).values);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(tags) + Arrays.deepHashCode(values);
    }
}

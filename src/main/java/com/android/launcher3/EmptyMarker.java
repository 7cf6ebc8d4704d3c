/*
 * Keeps a message's fields as parallel arrays of tags and values in arrival order, and converts
 * them to and from protobuf-style wire bytes. storeField appends one field, mergeFrom parses bytes
 * through storeField, and writeTo emits them. getSerializedSize reuses writeTo with a byte
 * counter, so the size and the written bytes cannot disagree. makeImmutable freezes a set, after
 * which storeField and mergeFrom throw; UNSET starts frozen and so never gains fields.
 */
package com.android.launcher3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Fields of a message kept in wire form as tag/value pairs: varint and fixed64 values are Longs,
 * fixed32 values Integers, length-delimited values byte arrays. UNSET is the shared empty set,
 * which cannot change; create gives a new set that can, until makeImmutable.
 */
public final class EmptyMarker {
    public static final EmptyMarker UNSET = new EmptyMarker(new int[0], new Object[0], false);

    /**
     * tags[i] and values[i] belong together, and every change resizes both arrays by the same
     * amount. concat relies on this when it sizes both copies from tags.length.
     */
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
        // The result is always changeable, even when both inputs are frozen. The arrays are
        // copied, but the value objects, byte arrays included, are shared with the inputs.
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
        // Each call grows both arrays by one, so adding n fields costs O(n²) copying. The same tag
        // may be stored more than once, and every copy is written.
        tags = Arrays.copyOf(tags, tags.length + 1);
        values = Arrays.copyOf(values, values.length + 1);
        tags[tags.length - 1] = tag;
        values[values.length - 1] = value;
    }

    public void makeImmutable() {
        mutable = false;
    }

    public int getSerializedSize() {
        int[] size = {0};
        // The lambda adds one per write call, so the size is the number of bytes writeTo would
        // emit.
        writeTo(b -> size[0]++);
        return size[0];
    }

    /** Writes the fields in wire form: each tag as a varint, then its value. */
    public void writeTo(MessageWriter writer) {
        for (int i = 0; i < tags.length; i++) {
            // Masking turns a negative tag into an unsigned 32-bit number, so it takes five varint
            // bytes rather than ten.
            writeVarint(writer, tags[i] & 0xffffffffL);
            // The low three bits pick the wire type: 0 is a varint, 1 is eight fixed bytes, 2 is a
            // length followed by bytes, and 5 is four fixed bytes. Any other type throws here, and
            // ExtensionSchema.isInitialized depends on that throw.
            switch (tags[i] & 7) {
                case 0: writeVarint(writer, (Long) values[i]); break;
                case 1: writeFixed(writer, (Long) values[i], 8); break;
                case 2:
                    writeVarint(writer, ((byte[]) values[i]).length);
                    for (byte b : (byte[]) values[i]) {
                        writer.write(b);
                    }
                    break;
                case 5: writeFixed(writer, (Integer) values[i], 4); break;
                default: throw new IllegalStateException("Bad wire type in tag " + tags[i]);
            }
        }
    }

    private static void writeVarint(MessageWriter writer, long value) {
        // Emits seven bits at a time, lowest first, with the top bit set on every byte but the
        // last; 300 becomes 0xAC and then 0x02.
        for (; (value & ~0x7fL) != 0; value >>>= 7) {
            writer.write((int) (value & 0x7f) | 0x80);
        }
        writer.write((int) value);
    }

    private static void writeFixed(MessageWriter writer, long value, int bytes) {
        // Bytes go out lowest first, matching the little-endian reads in mergeFrom.
        for (int i = 0; i < bytes; i++, value >>>= 8) {
            writer.write((int) value);
        }
    }

    /** Stores the wire-form fields of bytes[offset, limit), as writeTo writes them. */
    public void mergeFrom(byte[] bytes, int offset, int limit) {
        // The buffer's position starts at offset and its limit is limit, so parsing stops exactly
        // at limit. A field cut short throws BufferUnderflowException.
        ByteBuffer in = ByteBuffer.wrap(bytes, offset, limit - offset).order(ByteOrder.LITTLE_ENDIAN);
        while (in.hasRemaining()) {
            int tag = (int) readVarint(in);
            switch (tag & 7) {
                case 0: storeField(tag, readVarint(in)); break;
                case 1: storeField(tag, in.getLong()); break;
                // The length is cast to int before allocating, and the bytes are copied out of the
                // buffer rather than shared with it.
                case 2: byte[] value = new byte[(int) readVarint(in)]; in.get(value); storeField(tag, value); break;
                case 5: storeField(tag, in.getInt()); break;
                default: throw new IllegalArgumentException("Bad wire type in tag " + tag);
            }
        }
    }

    private static long readVarint(ByteBuffer in) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = in.get();
            value |= (long) (b & 0x7f) << shift;
            // The top bit doubles as the Java sign bit, so b >= 0 marks the last byte of the
            // varint.
            if (b >= 0) {
                return value;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Field order matters: the same fields stored in another order are unequal. deepEquals
        // compares byte-array values by content, and the mutable flag is ignored, so any set with
        // no fields equals UNSET.
        return o instanceof EmptyMarker && Arrays.equals(tags, ((EmptyMarker) o).tags)
                && Arrays.deepEquals(values, ((EmptyMarker) o).values);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(tags) + Arrays.deepHashCode(values);
    }
}

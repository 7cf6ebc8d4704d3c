/*
 * Abstract hooks over one group of a message's fields. UNKNOWN_FIELDS implements them for the
 * EmptyMarker unknown fields kept on GeneratedMessageBase. mergeFields returns the merged set
 * instead of storing it, so callers pair it with writeFields; makeImmutable freezes the stored set
 * in place.
 */
package com.android.launcher3;

/**
 * Reads, writes, merges, sizes and freezes one set of fields of a message: T is the set as
 * stored, B the set while it is built.
 */
public abstract class FieldSchema<T, B> {
    /** The unknown fields of a generated message. */
    public static final FieldSchema<EmptyMarker, EmptyMarker> UNKNOWN_FIELDS = new FieldSchema<EmptyMarker, EmptyMarker>() {
        @Override
        public EmptyMarker getFields(Object message) {
            return ((GeneratedMessageBase<?, ?>) message).unknownFields;
        }

        @Override
        public void writeFields(Object message, EmptyMarker fields) {
            ((GeneratedMessageBase<?, ?>) message).unknownFields = fields;
        }

        @Override
        public EmptyMarker mergeFields(EmptyMarker fields, EmptyMarker other) {
            // When other has no fields, the same fields object comes back unchanged, frozen or
            // not. Otherwise a new changeable set holds both, with fields first.
            return other.equals(EmptyMarker.UNSET) ? fields : EmptyMarker.concat(fields, other);
        }

        @Override
        public int computeSerializedSize(EmptyMarker fields) {
            return fields.getSerializedSize();
        }

        @Override
        public void writeTo(EmptyMarker fields, MessageWriter writer) {
            fields.writeTo(writer);
        }

        @Override
        public void makeImmutable(Object message) {
            // The message's unknown fields must be non-null here, because nothing checks for null.
            getFields(message).makeImmutable();
        }
    };

    public abstract T getFields(Object message);

    public abstract void writeFields(Object message, T fields);

    /** The fields of both sets, those of other after those of fields. */
    public abstract T mergeFields(T fields, T other);

    public abstract int computeSerializedSize(T fields);

    public abstract void writeTo(T fields, MessageWriter writer);

    public abstract void makeImmutable(Object message);
}

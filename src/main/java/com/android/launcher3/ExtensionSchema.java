/*
 * Abstract hooks for reading, merging, sizing, writing and freezing a message's extension fields.
 * EXTENSIONS implements them over EmptyMarker sets held in GeneratedMessageBase.extensions. A type
 * counts as taking extensions when its default instance holds a non-null set.
 */
package com.android.launcher3;

/**
 * Handles the extension fields of message types that take extensions.
 */
public abstract class ExtensionSchema<E> {
    /** The extensions of generated messages, kept in GeneratedMessageBase.extensions. */
    public static final ExtensionSchema<EmptyMarker> EXTENSIONS = new ExtensionSchema<EmptyMarker>() {
        @Override
        public boolean hasExtensions(DefaultInstanceProvider type) {
            // The default instance stands for the whole type, so a null set there means no message
            // of that type takes extensions.
            return ((GeneratedMessageBase<?, ?>) type.getDefaultInstance()).extensions != null;
        }

        @Override
        public EmptyMarker getExtensions(Object message) {
            return ((GeneratedMessageBase<?, ?>) message).extensions;
        }

        @Override
        public void mergeExtensions(Object message, EmptyMarker other) {
            GeneratedMessageBase<?, ?> target = (GeneratedMessageBase<?, ?>) message;
            // An empty other leaves the current set in place, whether or not it is frozen.
            // Otherwise target.extensions must be non-null, since concat reads its arrays, and it
            // is replaced by a new changeable set.
            if (!other.equals(EmptyMarker.UNSET)) {
                target.extensions = EmptyMarker.concat(target.extensions, other);
            }
        }

        @Override
        public int computeSerializedSize(EmptyMarker extensions) {
            return extensions.getSerializedSize();
        }

        @Override
        public void writeTo(EmptyMarker extensions, MessageWriter writer) {
            extensions.writeTo(writer);
        }

        @Override
        public boolean isInitialized(EmptyMarker extensions) {
            try {
                // Writing to a writer that drops every byte checks each tag's wire type. Only a
                // bad wire type gives false; a value of the wrong class still throws
                // ClassCastException.
                extensions.writeTo(b -> { });
                return true;
            } catch (IllegalStateException badWireType) {
                return false;
            }
        }

        @Override
        public void makeImmutable(Object message) {
            EmptyMarker extensions = getExtensions(message);
            // A message without extensions holds a null set, which is skipped.
            if (extensions != null) {
                extensions.makeImmutable();
            }
        }
    };

    /** Whether the message type whose default instance type gives takes extensions. */
    public abstract boolean hasExtensions(DefaultInstanceProvider type);

    public abstract E getExtensions(Object message);

    /** Adds the extensions of other after those of message. */
    public abstract void mergeExtensions(Object message, E other);

    public abstract int computeSerializedSize(E extensions);

    public abstract void writeTo(E extensions, MessageWriter writer);

    /** Whether every extension can be written. */
    public abstract boolean isInitialized(E extensions);

    public abstract void makeImmutable(Object message);
}

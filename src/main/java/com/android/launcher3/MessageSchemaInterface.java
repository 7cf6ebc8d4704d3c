/*
 * Contract through which a schema handles messages of type T, from creating and freezing them to
 * comparing, hashing, merging, sizing, writing them out and parsing them from a byte range.
 */
package com.android.launcher3;

/** What a schema does with messages of type T. */
public interface MessageSchemaInterface<T> {
    void makeImmutable(T message);

    boolean isInitialized(T message);

    T newInstance();

    void writeTo(T message, MessageWriter writer);

    boolean equalsMessage(T message, T other);

    int computeHashCode(T message);

    void mergeFrom(T message, T other);

    int getSerializedSize(T message);

    void parseFrom(T message, byte[] bytes, int offset, int limit, ExtensionRegistry extensionRegistry);
}

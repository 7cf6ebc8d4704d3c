/*
 * One method turns a byte array and its byte order into a sequence object.
 */
package com.android.launcher3;

import java.nio.ByteOrder;

/** Makes the ByteSequence for some bytes. */
public interface ByteSequenceFactory {
    ByteSequence create(byte[] bytes, ByteOrder byteOrder);
}

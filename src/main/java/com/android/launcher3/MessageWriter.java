package com.android.launcher3;

/** Target a schema writes a message to, in wire form. */
public interface MessageWriter {
    /** Writes the low 8 bits of b. */
    void write(int b);
}

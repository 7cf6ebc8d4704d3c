package com.android.launcher3;

/** Target a schema writes a message to. */
public interface MessageWriter {
}

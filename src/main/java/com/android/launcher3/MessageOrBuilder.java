package com.android.launcher3;

/** Implemented by messages (and their builders) that a caller reads fields from. */
public interface MessageOrBuilder {
}

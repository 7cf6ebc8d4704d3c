/*
 * Subclasses pair read and write for one type, using JsonInput and JsonOutput.
 */
package com.android.launcher3;

/**
 * Reads a T from JSON and writes a T as JSON.
 */
public abstract class JsonTypeAdapter<T> {
    public abstract T read(JsonInput in);

    public abstract void write(JsonOutput out, T value);
}

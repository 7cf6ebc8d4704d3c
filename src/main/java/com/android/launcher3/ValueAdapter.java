package com.android.launcher3;

/** The adapter type factories hand out; another name of JsonTypeAdapter. */
public abstract class ValueAdapter<T> extends JsonTypeAdapter<T> {
}

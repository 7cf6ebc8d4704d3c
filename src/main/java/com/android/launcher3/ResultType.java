package com.android.launcher3;

/** A function type returning R. */
public interface ResultType<R> {
}

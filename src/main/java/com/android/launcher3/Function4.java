package com.android.launcher3;

/**
 * Four-argument function type that adds nothing to ResultType.
 */
public interface Function4<P1, P2, P3, P4, R> extends ResultType<R> {
}

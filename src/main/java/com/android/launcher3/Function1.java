/*
 * A function from one P to an R, called through invoke.
 */
package com.android.launcher3;

public interface Function1<P, R> {
    R invoke(P p);
}

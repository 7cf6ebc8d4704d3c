/*
 * Stores a fixed argument count for its subclasses, set once in the constructor.
 */
package com.android.launcher3;

/** Base of the compiled lambdas; arity is the number of arguments invoke takes. */
public abstract class LambdaBase {
    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }
}

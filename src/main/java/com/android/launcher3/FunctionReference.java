/*
 * A lambda base that hands its arity up to LambdaBase and keeps the bound receiver for subclasses
 * to call on.
 */
package com.android.launcher3;

/** A lambda standing for a method bound to receiver. */
public abstract class FunctionReference extends LambdaBase {
    protected final Object receiver;

    public FunctionReference(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        super(arity);
        this.receiver = receiver;
    }
}

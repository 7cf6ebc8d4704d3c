package com.android.launcher3;

/**
 * Builds a message of type M on a new instance made from its default instance.
 */
public abstract class Builder<M extends GeneratedMessageBase<M, B>, B extends Builder<M, B>> {
    public final M defaultInstance;
    public final M instance;

    @SuppressWarnings("unchecked")
    protected Builder(M defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (M) defaultInstance.createInstance();
    }
}

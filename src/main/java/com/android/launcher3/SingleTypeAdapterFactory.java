/*
 * Adapter factory bound to exactly two classes, returning its single adapter for either and null
 * otherwise.
 */
package com.android.launcher3;

public class SingleTypeAdapterFactory implements AdapterFactory {
    public final ValueAdapter adapter;
    public final Class exactType;
    public final Class supertype;

    public SingleTypeAdapterFactory(Class exactType, Class supertype, ValueAdapter adapter) {
        this.exactType = exactType;
        this.supertype = supertype;
        this.adapter = adapter;
    }

    @Override
    public <T> ValueAdapter<T> create(JsonMapper mapper, TypeHandle<T> typeHandle) {
        Class<? super T> rawType = typeHandle.rawType;
        // Compares by identity, so subclasses of either class do not match; example: a handle
        // whose raw type is exactly supertype gets the adapter.
        return (rawType == this.exactType || rawType == this.supertype) ? this.adapter : null;
    }

    @Override
    public String toString() {
        return StringBuilders.newBuilder("Factory[type=").append(this.exactType.getName()).append("+").append(this.supertype.getName()).append(",adapter=").append(this.adapter).append("]").toString();
    }
}

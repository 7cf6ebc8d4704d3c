package com.android.launcher3;

/**
 * Creates the adapter for a type, or returns null when it does not handle that type.
 */
public interface AdapterFactory {
    <T> ValueAdapter<T> create(JsonMapper mapper, TypeHandle<T> typeHandle);
}

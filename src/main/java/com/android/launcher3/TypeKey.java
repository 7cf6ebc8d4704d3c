/*
 * A TypeKey and a TypeHandle of the same type compare equal, since equality checks only for
 * TypeHandle.
 */
package com.android.launcher3;

import java.lang.reflect.Type;

/** The key JsonMapper looks adapters up by; another name of TypeHandle. */
public final class TypeKey<T> extends TypeHandle<T> {
    public TypeKey(Type type) {
        super(type);
    }
}

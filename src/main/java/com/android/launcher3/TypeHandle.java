/*
 * Pairs a reflected type with the class its values have. Lookups can then key on full generic
 * types, while code that creates or checks values uses the raw class.
 */
package com.android.launcher3;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A type together with its raw class; equal when the types are equal.
 */
public class TypeHandle<T> {
    public final Type type;
    public final Class<? super T> rawType;

    @SuppressWarnings("unchecked")
    public TypeHandle(Type type) {
        this.type = type;
        // List<String> gives List.class and String.class stays itself; a generic array type is not
        // a Class either, so it also becomes Object.
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        // Type variables and wildcards stand for any object.
        this.rawType = (Class<? super T>) (raw instanceof Class ? raw : Object.class);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TypeHandle && type.equals(((TypeHandle<?>) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}

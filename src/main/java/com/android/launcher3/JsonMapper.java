/*
 * Looks up JSON adapters by TypeKey. getAdapter returns a cached adapter or asks each factory in
 * turn, caching the first non-null result. The constructor appends the built-in scalar factories
 * and the reflective one after the caller's factories, so a caller's factory wins for any type it
 * handles.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Finds the adapter for a type: the given factories first, then primitives, their boxes and
 * strings, and for any other class the reflective one. An adapter, once found, is kept.
 */
public final class JsonMapper {
    private final List<AdapterFactory> factories = new ArrayList<>();
    private final Map<TypeKey<?>, JsonTypeAdapter<?>> adapters = new ConcurrentHashMap<>();

    public JsonMapper(AdapterFactory... factories) {
        this.factories.addAll(Arrays.asList(factories));
        this.factories.add(new SingleTypeAdapterFactory(int.class, Integer.class, new Scalar<>(Integer::valueOf)));
        this.factories.add(new SingleTypeAdapterFactory(boolean.class, Boolean.class, new Scalar<>(Boolean::valueOf)));
        this.factories.add(new SingleTypeAdapterFactory(long.class, Long.class, new Scalar<>(Long::valueOf)));
        this.factories.add(new SingleTypeAdapterFactory(short.class, Short.class, new Scalar<>(Short::valueOf)));
        this.factories.add(new SingleTypeAdapterFactory(byte.class, Byte.class, new Scalar<>(Byte::valueOf)));
        this.factories.add(new SingleTypeAdapterFactory(double.class, Double.class, new Scalar<>(Double::valueOf)));
        this.factories.add(new SingleTypeAdapterFactory(float.class, Float.class, new Scalar<>(Float::valueOf)));
        // An empty string makes charAt throw.
        this.factories.add(new SingleTypeAdapterFactory(char.class, Character.class, new Scalar<>(s -> s.charAt(0))));
        // Strings and other CharSequences read as the literal text, so a bare 5 reads as "5".
        this.factories.add(new SingleTypeAdapterFactory(String.class, CharSequence.class, new Scalar<>(s -> s)));
        // Added last, so it is asked only when no earlier factory produced an adapter.
        this.factories.add(new ReflectiveAdapterFactory());
    }

    @SuppressWarnings("unchecked")
    public <T> JsonTypeAdapter<T> getAdapter(TypeKey<T> key) {
        JsonTypeAdapter<T> adapter = (JsonTypeAdapter<T>) adapters.get(key);
        // The loop condition also skips the search when the cache already held an adapter.
        for (int i = 0; adapter == null && i < factories.size(); i++) {
            adapter = factories.get(i).create(this, key);
        }
        if (adapter == null) {
            // Reached only when every factory returned null.
            throw new IllegalArgumentException("No adapter for " + key.type);
        }
        adapters.put(key, adapter);
        return adapter;
    }

    /** A value written as one JSON literal and parsed back from its text. */
    private static final class Scalar<T> extends ValueAdapter<T> {
        private final Function<String, T> parse;

        Scalar(Function<String, T> parse) {
            this.parse = parse;
        }

        @Override
        public T read(JsonInput in) {
            // A bare null reads as null; anything else is parsed from its text, so Integer throws
            // NumberFormatException on "1.5", and Boolean reads any text other than true (in any
            // case) as false.
            return in.nextNull() ? null : parse.apply(in.nextString());
        }

        @Override
        public void write(JsonOutput out, T value) {
            out.value(value);
        }
    }
}

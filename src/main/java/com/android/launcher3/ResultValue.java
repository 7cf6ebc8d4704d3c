/*
 * Models a keyed set in which a single Element is a set of one. Lookups and removals match keys by
 * identity, so each key has to be one shared instance.
 */
package com.android.launcher3;

/**
 * An indexed set of elements, each under its own key: an Element alone, EmptyValue or a
 * CombinedValue of several.
 */
public interface ResultValue {
    /** The element under key, or null. */
    <E extends Element> E get(Key<E> key);

    /** This set without the element under key. */
    ResultValue minusKey(Key<?> key);

    interface Key<E extends Element> {
    }

    /** A set of one element. */
    interface Element extends ResultValue {
        Key<?> getKey();

        @Override
        @SuppressWarnings("unchecked")
        default <E extends Element> E get(Key<E> key) {
            // == rather than equals, so a second instance of the same key class never matches.
            return getKey() == key ? (E) this : null;
        }

        @Override
        default ResultValue minusKey(Key<?> key) {
            return getKey() == key ? EmptyValue.INSTANCE : this;
        }
    }
}

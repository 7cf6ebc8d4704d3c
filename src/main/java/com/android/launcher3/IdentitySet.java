/*
 * Stores elements as IdentityHashMap keys, so equal but distinct objects are both kept;
 * AbstractSet derives the other set operations from these methods.
 */
package com.android.launcher3;

import java.util.AbstractSet;
import java.util.IdentityHashMap;
import java.util.Iterator;

/** A set that tells its elements apart by identity, not by equals. */
public final class IdentitySet<E> extends AbstractSet<E> {
    private final IdentityHashMap<E, Boolean> map = new IdentityHashMap<>();

    @Override
    public boolean add(E e) {
        // Stored values are never null, so put returns null only for a new element.
        return map.put(e, Boolean.TRUE) == null;
    }

    @Override
    public boolean remove(Object o) {
        return map.remove(o) != null;
    }

    @Override
    public boolean contains(Object o) {
        return map.containsKey(o);
    }

    @Override
    public Iterator<E> iterator() {
        return map.keySet().iterator();
    }

    @Override
    public int size() {
        return map.size();
    }
}

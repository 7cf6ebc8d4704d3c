/*
 * Holds one shared function that narrows any element to CloseableKey, giving null for anything
 * else, including null.
 */
package com.android.launcher3;

import java.util.function.Function;

/** Key helpers of CloseableKey: safeCast gives an element as a CloseableKey, or null. */
public final class KeyScope {
    public static final Function<Object, CloseableKey> safeCast = element -> element instanceof CloseableKey ? (CloseableKey) element : null;
}

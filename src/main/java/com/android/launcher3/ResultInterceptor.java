/*
 * The private constructor keeps Key.INSTANCE the only key, which Element.get relies on because it
 * compares keys with ==.
 */
package com.android.launcher3;

/** The element that intercepts results; a set keeps it as its outermost element. */
public interface ResultInterceptor extends ResultValue.Element {
    int keyIndex = 0;

    final class Key implements ResultValue.Key<ResultInterceptor> {
        public static final Key INSTANCE = new Key();

        private Key() {
        }
    }
}

/*
 * A chain of result elements built outward to the left, in which a lookup tries the newest element
 * first and then the older ones.
 */
package com.android.launcher3;

/** The elements of left followed by element, whose key left does not hold. */
public final class CombinedValue implements ResultValue {
    public final ResultValue left;
    public final Element element;

    public CombinedValue(ResultValue left, Element element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        E found = element.get(key);
        return found != null ? found : left.get(key);
    }

    @Override
    public ResultValue minusKey(Key<?> key) {
        // element holds the key and left does not, so removing the key just leaves left.
        if (element.get(key) != null) {
            return left;
        }
        ResultValue newLeft = left.minusKey(key);
        // When nothing changed, the same object is returned; when only element remains, it is
        // returned alone instead of being paired with an empty value.
        return newLeft == left ? this : newLeft == EmptyValue.INSTANCE ? element : new CombinedValue(newLeft, element);
    }
}

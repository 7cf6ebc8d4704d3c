/*
 * Two-argument fold step that merges one keyed element into an accumulated value. Any earlier
 * entry with the element's key is replaced, and an interceptor entry, if present, is kept last.
 */
package com.android.launcher3;

public final class CombineContextsFunction extends LambdaBase implements TwoArgFunction {
    public static final CombineContextsFunction INSTANCE = new CombineContextsFunction();

    public CombineContextsFunction() {
        super(2);
    }

    @Override
    public Object invoke(Object accObject, Object elementObject) {
        ResultValue acc = (ResultValue) accObject;
        ResultValue.Element element = (ResultValue.Element) elementObject;
        ResultValue result = element;
        NullChecks.checkNotNullParameter(acc, "acc");
        NullChecks.checkNotNullParameter(result, "element");
        // Drop any entry sharing the element's key, so a duplicate key is replaced rather than
        // stacked.
        ResultValue remaining = acc.minusKey(element.getKey());
        EmptyValue empty = EmptyValue.INSTANCE;
        // If nothing remains, the result is the element alone.
        if (remaining != empty) {
            ResultInterceptor.Key interceptorKey = ResultInterceptor.Key.INSTANCE;
            ResultInterceptor interceptor = remaining.get(interceptorKey);
            if (interceptor == null) {
                result = new CombinedValue(remaining, element);
            } else {
                // Keep the interceptor as the outermost element
                ResultValue left = remaining.minusKey(interceptorKey);
                if (left == empty) {
                    result = new CombinedValue(result, interceptor);
                } else {
                    // Example: acc = (A, I), element B gives left = A and result ((A, B), I).
                    result = new CombinedValue(new CombinedValue(left, element), interceptor);
                }
            }
        }
        return result;
    }
}

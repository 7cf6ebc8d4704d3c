/*
 * Static null checks that throw NullPointerException with messages naming the parameter or
 * expression. It also offers an IllegalStateException for a lateinit property read before it was
 * set, and a null-tolerant equality test. The alternate names delegate to one check each, so each
 * family of checks gives the same message.
 */
package com.android.launcher3;

public class NullChecks {
    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) throw new NullPointerException(message);
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /**
     * Always throws; callers that need a value must still return or throw after the call.
     */
    public static void throwUninitializedPropertyAccessException(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    public static boolean areEqual(Object a, Object b) {
        // Two nulls are equal, a null and a non-null are not, and otherwise a's equals decides.
        return a == null ? b == null : a.equals(b);
    }
}

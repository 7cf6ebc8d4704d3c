package com.android.launcher3;

/** Types the schemas work with. */
public final class FieldTypes {
    public static final Class<?> defaultType = GeneratedMessageBase.class;
}

package com.android.launcher3;

/**
 * Fixes Function2 to Object arguments and an Object result, so callers cast what they receive.
 */
public interface TwoArgFunction extends Function2<Object, Object, Object> {}

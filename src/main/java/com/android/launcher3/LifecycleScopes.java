/*
 * Empty subclass that makes getLifecycleScope reachable under another class name.
 */
package com.android.launcher3;

public final class LifecycleScopes extends LifecycleOwnerKt {}

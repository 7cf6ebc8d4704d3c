/*
 * Adds nothing to ResultKt; its static helpers are reachable under this name as well.
 */
package com.android.launcher3;

public final class RuntimeHelpers extends ResultKt {}

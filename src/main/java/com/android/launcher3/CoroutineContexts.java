/*
 * Adds nothing to MainDispatchers; it is another name for that class.
 */
package com.android.launcher3;

public final class CoroutineContexts extends MainDispatchers {}

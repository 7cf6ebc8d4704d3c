/*
 * Adds nothing to Strings; its static helpers are reachable under this name as well.
 */
package com.android.launcher3;

public final class StringBuilders extends Strings {}

/*
 * Inherits NullChecks' static checks under another class name and adds nothing.
 */
package com.android.launcher3;

public final class Preconditions extends NullChecks {}

package com.android.launcher3;

/** Thrown when no branch of an exhaustive switch matched the value. */
public class NoBranchMatchedException extends RuntimeException {}

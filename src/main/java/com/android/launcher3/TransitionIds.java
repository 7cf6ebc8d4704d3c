package com.android.launcher3;

public final class TransitionIds {
    public static final int DEFAULT = 0;
}

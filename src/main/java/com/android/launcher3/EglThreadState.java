package com.android.launcher3;

/** Per-thread slot that EglHelper hands out; one instance per calling thread. */
public final class EglThreadState {
}

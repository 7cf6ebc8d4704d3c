package com.android.launcher3;

/** What an event is about. */
public interface Subject {
}

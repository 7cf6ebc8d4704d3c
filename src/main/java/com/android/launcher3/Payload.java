package com.android.launcher3;

/** Data that comes with an event. */
public interface Payload {
}

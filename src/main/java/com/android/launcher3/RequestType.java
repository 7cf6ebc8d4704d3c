package com.android.launcher3;

/** A request body a converter writes. */
public abstract class RequestType {
}

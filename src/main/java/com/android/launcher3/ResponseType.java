package com.android.launcher3;

/** A response body a converter reads. */
public abstract class ResponseType {
}

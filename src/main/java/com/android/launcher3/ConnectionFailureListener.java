package com.android.launcher3;

/** Told when a client fails to connect. */
public interface ConnectionFailureListener {
}

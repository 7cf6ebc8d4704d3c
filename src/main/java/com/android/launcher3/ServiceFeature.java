package com.android.launcher3;

/** A feature a connected service offers. */
public interface ServiceFeature {
}

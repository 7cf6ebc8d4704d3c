package com.android.launcher3;

/** The image loader whose requests HardwareBitmapPolicy checks. */
public interface ImageEngine {
}

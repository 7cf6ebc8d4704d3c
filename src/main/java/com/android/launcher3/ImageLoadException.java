/*
 * An unchecked exception that carries only a message, thrown for a request with nothing to load.
 */
package com.android.launcher3;

/** A request that had no data to load: its fallback is shown rather than its error. */
public final class ImageLoadException extends RuntimeException {
    public ImageLoadException(String message) {
        super(message);
    }
}

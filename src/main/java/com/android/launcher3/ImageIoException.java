/*
 * Unchecked wrapper for an IOException; the constructor stores the same cause in both ioError and
 * ioCause.
 */
package com.android.launcher3;

import java.io.IOException;

public final class ImageIoException extends RuntimeException {

    public IOException ioError;
    public IOException ioCause;

    public ImageIoException(IOException cause) {
        super(cause);
        this.ioCause = cause;
        this.ioError = cause;
    }
}

/*
 * Reporting contract exposing a log level and a tagged error logger.
 */
package com.android.launcher3;

public interface ErrorReporter {
    int getLogLevel();

    void logError(String tag, int priority, String message, Throwable throwable);
}

/*
 * Single-method interface for handling a request, returning nothing.
 */
package com.android.launcher3;

/** Handles a request. */
public interface RequestHandler {
    void handle(Request request);
}

/*
 * The result is typed Object, so callers must cast it.
 */
package com.android.launcher3;

/** Gives the default instance of a message type. */
public interface DefaultInstanceProvider {
    Object getDefaultInstance();
}

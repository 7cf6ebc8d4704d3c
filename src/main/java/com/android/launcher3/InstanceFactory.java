/*
 * A single method, called each time a fresh instance is needed, returning a plain Object.
 */
package com.android.launcher3;

/** Makes a new, changeable instance of a message type. */
public interface InstanceFactory {
    Object createInstance();
}

/*
 * Callback that receives an untyped result and exposes the context it targets.
 */
package com.android.launcher3;

public interface ResultCallback<T> {

    void deliver(Object result);

    CallbackContext getTarget();
}

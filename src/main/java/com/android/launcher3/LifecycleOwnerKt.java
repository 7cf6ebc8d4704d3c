/*
 * Turns a LifecycleOwner into a scope object whose single check reads the owner's lifecycle state
 * anew on every call.
 */
package com.android.launcher3;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class LifecycleOwnerKt {
    /** Scope of owner's lifecycle: work launched in it is dropped once the owner is destroyed. */
    public static CoroutineScope getLifecycleScope(LifecycleOwner owner) {
        Lifecycle lifecycle = owner.getLifecycle();
        return () -> lifecycle.getCurrentState() != Lifecycle.State.DESTROYED;
    }
}

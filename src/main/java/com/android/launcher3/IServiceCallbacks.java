/*
 * A Binder that registers itself under the callbacks interface descriptor, so a same-process
 * lookup by that descriptor returns this object; asBinder also returns itself.
 */
package com.android.launcher3;

import android.os.Binder;
import android.os.IBinder;

/** The local Binder end of ServiceCallbacks, passed to the broker. */
public class IServiceCallbacks extends Binder implements ServiceCallbacks {
    public IServiceCallbacks() {
        attachInterface(this, "com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}

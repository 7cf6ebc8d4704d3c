/*
 * Holds a Handler and a ParcelableResult callback, both fixed at construction, for results
 * delivered through RemoteService.
 */
package com.android.launcher3;

import android.os.Handler;

/** Sign-in callbacks that hand each result to callback on handler's thread. */
public class HandlerService extends RemoteService {
    public final Handler handler;
    public final ResultCallback<ParcelableResult> callback;

    public HandlerService(Handler handler, ResultCallback<ParcelableResult> callback) {
        this.handler = handler;
        this.callback = callback;
    }
}

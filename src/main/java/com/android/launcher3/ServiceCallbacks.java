package com.android.launcher3;

import android.os.IInterface;

/** Receives what a service broker answers. */
public interface ServiceCallbacks extends IInterface {
}

/*
 * Single-method callback whose implementations may throw RemoteException.
 */
package com.android.launcher3;

import android.os.RemoteException;

/** The remote side told of the launcher's state (0: not shown, 601: overview closing). */
public interface RemoteStateService {
    void setState(int state) throws RemoteException;
}

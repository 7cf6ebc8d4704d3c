/*
 * Binder proxy that sends a getService request to a remote broker. getService writes the interface
 * token, the callbacks binder, a flag of 1 and the parcelled request. It then makes transaction
 * code 46 and rethrows any exception read from the reply.
 */
package com.android.launcher3;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceBrokerProxy implements ServiceBroker {

    public final IBinder remote;

    public ServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void getService(ServiceCallbacks serviceCallbacks, GetServiceRequest getServiceRequest) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                data.writeStrongBinder((IServiceCallbacks) serviceCallbacks);
                // Written between the callbacks binder and the request's fields; the write order
                // must match what the receiving side reads.
                data.writeInt(1);
                getServiceRequest.writeToParcel(data, 0);
                remote.transact(46, data, reply, 0);
                reply.readException();
            } finally {
                // Recycling in finally returns both parcels even when transact or readException
                // throws.
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // Catches everything, RemoteException included, and rethrows it unchecked, since
            // getService declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

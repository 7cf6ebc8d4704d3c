/*
 * Binder interface whose getService call passes a request together with the callbacks that receive
 * the answer.
 */
package com.android.launcher3;

import android.os.IInterface;

/** Google Play services' broker that hands out its services. */
public interface ServiceBroker extends IInterface {
    void getService(ServiceCallbacks serviceCallbacks, GetServiceRequest getServiceRequest);
}

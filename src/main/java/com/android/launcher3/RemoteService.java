/*
 * Base of the sign-in callback binder; its constructor hands the fixed interface descriptor up to
 * RemoteServiceStub.
 */
package com.android.launcher3;

/** The sign-in callbacks Google Play services calls into. */
public abstract class RemoteService extends RemoteServiceStub {
    public static final String DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInCallbacks";

    protected RemoteService() {
        super(DESCRIPTOR);
    }
}

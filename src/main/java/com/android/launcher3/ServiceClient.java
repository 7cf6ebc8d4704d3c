package com.android.launcher3;

/** Callbacks a client of a Google Play services service is driven through. */
public final class ServiceClient {
    /** Told when a connection attempt completes. */
    public interface ConnectionCallback {
    }

    /** Told when sign-out completes. */
    public interface SignOutCallback {
    }
}

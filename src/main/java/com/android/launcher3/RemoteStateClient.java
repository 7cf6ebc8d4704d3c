/*
 * Holds the state service in a replaceable field. Its initial local implementation only stores
 * each state it gets, and reads -1 until the first call.
 */
package com.android.launcher3;

/**
 * The launcher's link to the remote state service. That host cannot run here: the service is a
 * stand-in that keeps the last state it was sent.
 */
public final class RemoteStateClient {
    public static final class LocalStateService implements RemoteStateService {
        public int state = -1;

        @Override
        public void setState(int state) {
            this.state = state;
        }
    }

    public RemoteStateService service = new LocalStateService();
}

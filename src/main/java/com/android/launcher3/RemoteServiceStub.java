/*
 * Binder stub that unpacks incoming transactions by code. System codes go to Binder's own
 * handling, while app codes must first carry the matching interface descriptor before their
 * Parcelable arguments are read. Codes 3, 4, 6, 7 and 9 only read their arguments, and code 8
 * hands its result to a handler. Each handled code gets an exception-free reply, and unknown codes
 * return false.
 */
package com.android.launcher3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class RemoteServiceStub extends Binder implements IInterface {
    @Override
    public boolean onTransact(int code, Parcel from, Parcel to, int flags)
            throws RemoteException {
        boolean superResult = false;
        // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder itself.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            superResult = super.onTransact(code, from, to, flags);
        } else {
            // Throws SecurityException when the caller's descriptor differs from the one attached
            // in the constructor.
            from.enforceInterface(getInterfaceDescriptor());
        }
        if (superResult) {
            return true;
        }
        // The runtime object must be a RemoteService, and code 8 further needs a HandlerService,
        // or these casts throw ClassCastException.
        RemoteService serviceStub = (RemoteService) this;
        switch (code) {
            case 3: {
                ParcelableRequest signInRequestParcel = ParcelReader
                        .readParcelable(from, ParcelableRequest.CREATOR);
                ParcelableResponse signInResponseParcel = ParcelReader
                        .readParcelable(from, ParcelableResponse.CREATOR);
                break;
            }
            case 4: {
                Status status = ParcelReader.readParcelable(from, Status.CREATOR);
                break;
            }
            case 6: {
                Status status = ParcelReader.readParcelable(from, Status.CREATOR);
                break;
            }
            case 7: {
                Status status = ParcelReader.readParcelable(from, Status.CREATOR);
                GoogleSignInAccount account = ParcelReader
                        .readParcelable(from, GoogleSignInAccount.CREATOR);
                break;
            }
            // The result is posted to the handler, so delivery runs on that handler's thread
            // instead of the binder thread that received the call.
            case 8: {
                ParcelableResult result = ParcelReader
                        .readParcelable(from, ParcelableResult.CREATOR);
                ((HandlerService) serviceStub).handler.post(new DeliverResultTask((HandlerService) serviceStub, result));
                break;
            }
            case 9: {
                ParcelableStatus status = ParcelReader
                        .readParcelable(from, ParcelableStatus.CREATOR);
                break;
            }
            // A false return tells the caller that the transaction code is unknown.
            default:
                return superResult;
        }
        to.writeNoException();
        return true;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Registers this object under the given string, which getInterfaceDescriptor then returns for
     * the descriptor check in onTransact.
     */
    public RemoteServiceStub(String callingPackage) {
        this.attachInterface(this, callingPackage);
    }
}

/*
 * A Parcelable pair of a service id and a calling package name, sent between processes.
 * writeToParcel writes the int and then the string, and CREATOR reads them back in that same
 * order, so the two methods must change together.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

/** Asks a broker for one service on behalf of a calling package. */
public final class GetServiceRequest implements Parcelable {
    public static final Creator<GetServiceRequest> CREATOR = new Creator<GetServiceRequest>() {
        @Override
        public GetServiceRequest createFromParcel(Parcel in) {
            return new GetServiceRequest(in.readInt(), in.readString());
        }

        @Override
        public GetServiceRequest[] newArray(int size) {
            return new GetServiceRequest[size];
        }
    };

    public final int serviceId;
    public final String callingPackage;

    public GetServiceRequest(int serviceId, String callingPackage) {
        this.serviceId = serviceId;
        this.callingPackage = callingPackage;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(serviceId);
        out.writeString(callingPackage);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the content flags are 0.
        return 0;
    }
}

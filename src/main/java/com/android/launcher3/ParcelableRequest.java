/*
 * Parcelable request whose CREATOR rebuilds it through the shared creator from the written int
 * code and text.
 */
package com.android.launcher3;

/** The request a callback transaction carries. */
public final class ParcelableRequest extends ParcelableValue {
    public static final Creator<ParcelableRequest> CREATOR = ParcelReader.creator(ParcelableRequest::new, ParcelableRequest[]::new);

    public ParcelableRequest(int code, String text) {
        super(code, text);
    }
}

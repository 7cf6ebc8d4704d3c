/*
 * Response variant of ParcelableValue whose CREATOR reads the int code, then the text, and calls
 * this constructor.
 */
package com.android.launcher3;

/** The response a callback transaction carries. */
public final class ParcelableResponse extends ParcelableValue {
    public static final Creator<ParcelableResponse> CREATOR = ParcelReader.creator(ParcelableResponse::new, ParcelableResponse[]::new);

    public ParcelableResponse(int code, String text) {
        super(code, text);
    }
}

/*
 * Base of the code-and-text parcelables: it writes the code, then the text, the order in which
 * ParcelReader's creators read them back.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

/** A status code and a text, as the callback transactions carry them. */
public abstract class ParcelableValue implements Parcelable {
    public final int code;
    public final String text;

    protected ParcelableValue(int code, String text) {
        this.code = code;
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeString(text);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}

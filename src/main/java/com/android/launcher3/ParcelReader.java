/*
 * Parcel helpers. One reads an optional parcelable written after an int presence flag. The other
 * builds creators that rebuild a value from an int followed by a string, the order in which
 * ParcelableValue writes them.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.BiFunction;
import java.util.function.IntFunction;

/** Reads parcelables written after a presence flag (0: null). */
public final class ParcelReader {
    public static <T> T readParcelable(Parcel in, Parcelable.Creator<T> creator) {
        // Any non-zero flag counts as present, and the creator then reads from the parcel's
        // current position.
        return in.readInt() == 0 ? null : creator.createFromParcel(in);
    }

    /** A creator for ParcelableValue types, from their constructor. */
    static <T> Parcelable.Creator<T> creator(BiFunction<Integer, String, T> make, IntFunction<T[]> arrays) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                return make.apply(in.readInt(), in.readString());
            }

            @Override
            public T[] newArray(int size) {
                return arrays.apply(size);
            }
        };
    }
}

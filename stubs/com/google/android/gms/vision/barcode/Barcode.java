// Stand-in for Google's mobile vision Barcode: the decoded value, parcelable.
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds and parcels only rawValue; the library's Barcode also carries format, displayValue and
 * cornerPoints.
 */
public class Barcode implements Parcelable {
    public static final int ALL_FORMATS = 0;

    public String rawValue;

    public Barcode() {
    }

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    protected Barcode(Parcel in) {
        rawValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rawValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Barcode> CREATOR = new Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel in) {
            return new Barcode(in);
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };
}

/*
 * Parcelable base with no state: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so the two stay symmetric.
 */
package com.common.core.domain.customdata;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseCustomData implements Parcelable {
    public BaseCustomData() {
    }

    protected BaseCustomData(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR always yields a plain BaseCustomData, so a subclass that adds fields needs its own
     * CREATOR and a matching write and read order.
     */
    public static final Creator<BaseCustomData> CREATOR = new Creator<BaseCustomData>() {
        @Override
        public BaseCustomData createFromParcel(Parcel in) {
            return new BaseCustomData(in);
        }

        @Override
        public BaseCustomData[] newArray(int size) {
            return new BaseCustomData[size];
        }
    };
}

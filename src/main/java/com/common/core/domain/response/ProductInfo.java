/*
 * Holds three descriptive strings of a product that Gson reads from JSON, and passes them through
 * a Parcel. A missing key leaves its field null, and writeString and readString carry that null
 * through unchanged.
 */
package com.common.core.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The descriptive facts of a product: brand, model and specification.
 */
public class ProductInfo implements Parcelable {

    @SerializedName("brand_name")
    private String brandName;
    @SerializedName("model")
    private String model;
    @SerializedName("specification")
    private String specification;

    public ProductInfo() {
    }

    /**
     * The three reads must follow writeToParcel's order of brand, model, then specification.
     * Because all three are strings, a mismatch would not fail; it would silently swap the values.
     */
    protected ProductInfo(Parcel in) {
        brandName = in.readString();
        model = in.readString();
        specification = in.readString();
    }

    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel in) {
            return new ProductInfo(in);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brandName);
        dest.writeString(model);
        dest.writeString(specification);
    }
}

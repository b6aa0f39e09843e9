/*
 * Holds one product image that Gson reads from JSON, its URL along with its width and height, and
 * carries it through a Parcel. The sizes are plain ints, so each is 0 when the JSON omits it.
 */
package com.common.core.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One detail image of a product, with its size.
 */
public class Picture implements Parcelable {

    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("img_width")
    private int imgWidth;
    @SerializedName("img_height")
    private int imgHeight;

    public Picture() {
    }

    /**
     * Reads in writeToParcel's order: the string first, then the two ints, with width before
     * height.
     */
    protected Picture(Parcel in) {
        imageUrl = in.readString();
        imgWidth = in.readInt();
        imgHeight = in.readInt();
    }

    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
            return new Picture(in);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeInt(imgWidth);
        dest.writeInt(imgHeight);
    }
}

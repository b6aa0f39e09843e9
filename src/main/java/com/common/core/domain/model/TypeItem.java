/*
 * Holds one priced line that Gson reads from JSON under item_name and item_price, and carries it
 * through a Parcel, for example inside a QuoteDetailItem's list. Both values stay strings as the
 * server sent them, with no parsing.
 */
package com.common.core.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One priced line of a quote group.
 */
public class TypeItem implements Parcelable {

    @SerializedName("item_name")
    private String itemName;
    @SerializedName("item_price")
    private String itemPrice;

    public TypeItem() {
    }

    /**
     * Reads the two strings in the order that writeToParcel writes them; swapping the order on
     * either side would swap the name and the price.
     */
    protected TypeItem(Parcel in) {
        itemName = in.readString();
        itemPrice = in.readString();
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public static final Creator<TypeItem> CREATOR = new Creator<TypeItem>() {
        @Override
        public TypeItem createFromParcel(Parcel in) {
            return new TypeItem(in);
        }

        @Override
        public TypeItem[] newArray(int size) {
            return new TypeItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemName);
        dest.writeString(itemPrice);
    }
}

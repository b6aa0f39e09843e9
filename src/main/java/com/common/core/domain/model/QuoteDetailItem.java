/*
 * Holds one quote group that Gson reads from JSON under the serialized names, and moves it between
 * components as a Parcelable. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them: name, then total, then the typed list of TypeItem, with each item
 * written through its own writeToParcel.
 */
package com.common.core.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of a quote (for example a room or a trade): its name, its total and its priced items.
 */
public class QuoteDetailItem implements Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("total_price")
    private String totalPrice;
    @SerializedName("item_list")
    private ArrayList<TypeItem> list;

    public QuoteDetailItem() {
    }

    protected QuoteDetailItem(Parcel in) {
        name = in.readString();
        totalPrice = in.readString();
        // createTypedArrayList rebuilds each TypeItem through TypeItem.CREATOR, and a list that
        // was written as null comes back as null.
        list = in.createTypedArrayList(TypeItem.CREATOR);
    }

    public String getName() {
        return name;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this group.
     */
    public List<TypeItem> getList() {
        return list;
    }

    public static final Creator<QuoteDetailItem> CREATOR = new Creator<QuoteDetailItem>() {
        @Override
        public QuoteDetailItem createFromParcel(Parcel in) {
            return new QuoteDetailItem(in);
        }

        @Override
        public QuoteDetailItem[] newArray(int size) {
            return new QuoteDetailItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(totalPrice);
        dest.writeTypedList(list);
    }
}

/*
 * Gson-mapped bid options: a daily quantity from daily_bid_qty and three string arrays for
 * budgets, decoration times and styles, made Parcelable so it can be passed between Android
 * components.
 */
package com.common.core.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class <code>BidResponse</code> : a response of the bid info.
 */
public class BidResponse implements Parcelable {
    @SerializedName("daily_bid_qty")
    private int dailyQty;
    @SerializedName("budget_list")
    private String[] budgets;
    @SerializedName("decoration_time_list")
    private String[] times;
    @SerializedName("style_list")
    private String[] styles;

    public BidResponse() {
        super();
    }

    public int getDailyQty() {
        return dailyQty;
    }

    public void setDailyQty(int dailyQty) {
        this.dailyQty = dailyQty;
    }

    public String[] getBudgets() {
        return budgets;
    }

    public void setBudgets(String[] budgets) {
        this.budgets = budgets;
    }

    public String[] getTimes() {
        return times;
    }

    public void setTimes(String[] times) {
        this.times = times;
    }

    public String[] getStyles() {
        return styles;
    }

    public void setStyles(String[] styles) {
        this.styles = styles;
    }

    /**
     * Reads the int, then the three arrays, in the write order of writeToParcel; an array written
     * as null is read back as null, not as an empty array.
     */
    protected BidResponse(Parcel in) {
        dailyQty = in.readInt();
        budgets = in.createStringArray();
        times = in.createStringArray();
        styles = in.createStringArray();
    }

    /**
     * Creator Android calls to rebuild a BidResponse from a Parcel.
     */
    public static final Creator<BidResponse> CREATOR = new Creator<BidResponse>() {
        @Override
        public BidResponse createFromParcel(Parcel in) {
            return new BidResponse(in);
        }

        @Override
        public BidResponse[] newArray(int size) {
            return new BidResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the Parcel constructor: dailyQty, budgets, times, styles.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dailyQty);
        dest.writeStringArray(budgets);
        dest.writeStringArray(times);
        dest.writeStringArray(styles);
    }
}

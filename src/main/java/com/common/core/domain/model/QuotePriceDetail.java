/*
 * Gson-mapped quote record: three price fields and a house type kept as strings with no arithmetic
 * done here, plus two lists of QuoteDetailItem mapped from the calculate-detail keys, made
 * Parcelable so it can pass between Android components. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them.
 */
package com.common.core.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 表示每个报价单对应的报价
 */
public class QuotePriceDetail implements Parcelable {

    /**
     * Used by Gson and by callers; every field starts null until set.
     */
    public QuotePriceDetail() {

    }

    @SerializedName("zhucai_price")
    private String zhuCaiPrice;
    @SerializedName("banbao_price")
    private String banBaoPrice;
    @SerializedName("total_price")
    private String totalPrice;
    @SerializedName("house_type")
    private String houseType;
    @SerializedName("banbao_calculate_detail")
    private ArrayList<QuoteDetailItem> halfCoverList;
    @SerializedName("zhucai_calculate_detail")
    private ArrayList<QuoteDetailItem> materialList;

    public String getZhuCaiPrice() {
        return zhuCaiPrice;
    }

    public void setZhuCaiPrice(String zhuCaiPrice) {
        this.zhuCaiPrice = zhuCaiPrice;
    }

    public String getBanBaoPrice() {
        return banBaoPrice;
    }

    public void setBanBaoPrice(String banBaoPrice) {
        this.banBaoPrice = banBaoPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public ArrayList<QuoteDetailItem> getHalfCoverList() {
        return halfCoverList;
    }

    public void setHalfCoverList(ArrayList<QuoteDetailItem> halfCoverList) {
        this.halfCoverList = halfCoverList;
    }

    public ArrayList<QuoteDetailItem> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(ArrayList<QuoteDetailItem> materialList) {
        this.materialList = materialList;
    }

    /**
     * Must mirror writeToParcel: four strings, then halfCoverList, then materialList; swapping any
     * two reads would put values into the wrong fields or misread the list headers. A list written
     * as null comes back null rather than empty.
     */
    protected QuotePriceDetail(Parcel in) {
        zhuCaiPrice = in.readString();
        banBaoPrice = in.readString();
        totalPrice = in.readString();
        houseType = in.readString();
        halfCoverList = in.createTypedArrayList(QuoteDetailItem.CREATOR);
        materialList = in.createTypedArrayList(QuoteDetailItem.CREATOR);
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<QuotePriceDetail> CREATOR = new Creator<QuotePriceDetail>() {
        @Override
        public QuotePriceDetail createFromParcel(Parcel in) {
            return new QuotePriceDetail(in);
        }

        @Override
        public QuotePriceDetail[] newArray(int size) {
            return new QuotePriceDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the read order of the Parcel constructor, so any new field must be added
     * at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zhuCaiPrice);
        dest.writeString(banBaoPrice);
        dest.writeString(totalPrice);
        dest.writeString(houseType);
        dest.writeTypedList(halfCoverList);
        dest.writeTypedList(materialList);
    }
}

/*
 * Base of the API answer classes, which add their own fields and inherit status and message from
 * Gson parsing. isSuccess and hasMessage let callers branch on an answer without null checks of
 * their own. It also travels as a Parcelable, which writes status and then message.
 */
package com.common.core.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The fields every API answer carries: a status, "success" when the call worked, and an
 * optional message that explains a failure.
 */
public class BaseResponse implements Parcelable {

    public static final String STATUS_SUCCESS = "success";

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    public BaseResponse() {
    }

    protected BaseResponse(Parcel in) {
        status = in.readString();
        message = in.readString();
    }

    /**
     * Compares from the constant's side, so a missing status gives false rather than an exception.
     * The match is exact and case-sensitive, so "Success" counts as a failure.
     */
    public boolean isSuccess() {
        return STATUS_SUCCESS.equals(status);
    }

    /**
     * False for null and for "", but true for blank text such as " ".
     */
    public boolean hasMessage() {
        return message != null && message.length() > 0;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static final Creator<BaseResponse> CREATOR = new Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel in) {
            return new BaseResponse(in);
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
    }
}

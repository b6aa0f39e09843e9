/*
 * Share content that travels between screens inside a Parcel. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them.
 */
package com.selsavex.share.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享的内容，经 Intent 传给分享界面（JiaSinaUI）
 */
public class ShareModel implements Parcelable {

    /**
     * 分享所在页面的名称
     */
    public String sharePageName;
    public String title;
    public String description;
    public String shareUrl;
    /**
     * 本地图片路径，用作分享的图片和缩略图
     */
    public String imagePath;
    /**
     * 没有图片时用作缩略图的应用图标
     */
    public int applogoId;

    public ShareModel() {
    }

    /**
     * The read order must match writeToParcel: five strings, then the int. Moving one read shifts
     * every field after it.
     */
    protected ShareModel(Parcel in) {
        sharePageName = in.readString();
        title = in.readString();
        description = in.readString();
        shareUrl = in.readString();
        imagePath = in.readString();
        applogoId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sharePageName);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(shareUrl);
        dest.writeString(imagePath);
        dest.writeInt(applogoId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances; newArray supplies typed
     * arrays when a whole array of models is parcelled.
     */
    public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel in) {
            return new ShareModel(in);
        }

        @Override
        public ShareModel[] newArray(int size) {
            return new ShareModel[size];
        }
    };
}

/*
 * Describes one tag parsed by Gson, with the title read under its own field name and the dot
 * position read under point_x and point_y, and carries it through a Parcel. The positions are
 * ints, so a view must scale them by the displayed image size: for example, x 25 on an image 400
 * pixels wide puts the dot at 100.
 */
package com.common.core.librarywrap.fresco.tags;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One product tag on a picture: its title and where its dot sits, as whole percentages of the
 * image's width (x) and height (y).
 */
public class Tag implements Parcelable {

    private String title;

    @SerializedName("point_x")
    private int x;

    @SerializedName("point_y")
    private int y;

    public Tag() {
    }

    protected Tag(Parcel in) {
        title = in.readString();
        x = in.readInt();
        y = in.readInt();
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(x);
        dest.writeInt(y);
    }

    /**
     * Lists all three fields for logs; a null title prints as null.
     */
    @Override
    public String toString() {
        return "Tag{title='" + title + "', x=" + x + ", y=" + y + "}";
    }
}

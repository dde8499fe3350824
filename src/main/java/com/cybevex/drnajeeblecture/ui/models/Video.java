/*
 * Holds one video's fields, filled by Gson from the annotated JSON keys and passed between screens
 * as a Parcelable. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.cybevex.drnajeeblecture.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A lecture video as the lecture API lists it; handed to screens under "video".
 * videoUrl is the file's path on the server, relative to the server root.
 */
public class Video implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("category")
    private String category;

    @SerializedName("description")
    private String description;

    /**
     * The JSON key is isFree while the field is free, so this annotation is what maps them;
     * isFree() reads the field.
     */
    @SerializedName("isFree")
    private boolean free;

    @SerializedName("videoUrl")
    private String videoUrl;

    public Video() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public boolean isFree() {
        return free;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(category);
        dest.writeString(description);
        // The free flag goes as one byte between description and videoUrl, so the constructor
        // reads it at the same point, with any non-zero byte meaning true.
        dest.writeByte((byte) (free ? 1 : 0));
        dest.writeString(videoUrl);
    }

    /**
     * Order must match writeToParcel: an int, three strings, the byte, then a string.
     */
    protected Video(Parcel in) {
        id = in.readInt();
        name = in.readString();
        category = in.readString();
        description = in.readString();
        free = in.readByte() != 0;
        videoUrl = in.readString();
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}

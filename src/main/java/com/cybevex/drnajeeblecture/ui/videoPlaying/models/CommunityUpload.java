/*
 * Holds one community upload as read by Gson: its id, post time, image path and the uploading
 * user. It can be passed between screens as a Parcelable. The image URL is built by putting the
 * static serverRoot in front of the path. serverRoot is shared by every instance and must be set
 * before any URL is built.
 */
package com.cybevex.drnajeeblecture.ui.videoPlaying.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cybevex.drnajeeblecture.ui.model.User;
import com.google.gson.annotations.SerializedName;

public class CommunityUpload implements Parcelable{

    @SerializedName("id")
    private long uploadId;

    @SerializedName("postTime")
    private String postTime;

    @SerializedName("imageBase64String")
    private String imageBase64String;

    @SerializedName("user")
    private User user;

    /** The server root setting (ServerUtils), set by the screen that lists the uploads. */
    public static String serverRoot;

    // Builds the absolute image URL from the server-relative path, dropping any "~".
    public String getImageUrl(){
        // Example: the path "~/uploads/a.jpg" gives serverRoot followed by "/uploads/a.jpg". An
        // empty or null path skips the replace and is appended as it is.
        return serverRoot+ (!TextUtils.isEmpty(imageBase64String)?imageBase64String.replace("~", ""):imageBase64String);
    }

    public User getUser() {
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, or the values
        // would land in the wrong fields.
        dest.writeLong(this.uploadId);
        dest.writeString(this.postTime);
        dest.writeString(this.imageBase64String);
        dest.writeParcelable(this.user, flags);
    }

    public CommunityUpload() {
    }

    protected CommunityUpload(Parcel in) {
        this.uploadId = in.readLong();
        this.postTime = in.readString();
        this.imageBase64String = in.readString();
        // User's class loader is passed so that the nested user can be rebuilt from the parcel.
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    public static final Parcelable.Creator<CommunityUpload> CREATOR = new Parcelable.Creator<CommunityUpload>() {
        @Override
        public CommunityUpload createFromParcel(Parcel source) {
            return new CommunityUpload(source);
        }

        @Override
        public CommunityUpload[] newArray(int size) {
            return new CommunityUpload[size];
        }
    };
}

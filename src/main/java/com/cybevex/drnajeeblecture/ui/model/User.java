/*
 * Holds one user's account fields and counters, filled by Gson from the JSON keys named in the
 * @SerializedName annotations and carried between screens as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, because Parcel reads are
 * positional. CREATOR is how Android rebuilds an instance from a Parcel.
 */
package com.cybevex.drnajeeblecture.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the lecture API describes it; stored by AppPreferences and handed to
 * screens in a Bundle under "user".
 */
public class User implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("country")
    private String country;

    @SerializedName("medicalSchool")
    private String medicalSchool;

    /**
     * Defaults to true. Gson builds User through the no-arg constructor, so a response without a
     * freeUser key leaves it true.
     */
    @SerializedName("freeUser")
    private boolean freeUser = true;

    @SerializedName("commentCount")
    private long commentCount;

    @SerializedName("watchLaterCount")
    private long watchLaterCount;

    @SerializedName("playlistCount")
    private long playlistCount;

    @SerializedName("points")
    private long points;

    public User() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same name field as getName(); no separate display name is stored.
     */
    public String getDisplayName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCountry() {
        return country;
    }

    public String getMedicalSchool() {
        return medicalSchool;
    }

    public boolean isFreeUser() {
        return freeUser;
    }

    public void setFreeUser(boolean freeUser) {
        this.freeUser = freeUser;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public long getWatchLaterCount() {
        return watchLaterCount;
    }

    public long getPlaylistCount() {
        return playlistCount;
    }

    public long getPoints() {
        return points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(imageUrl);
        dest.writeString(country);
        dest.writeString(medicalSchool);
        // The flag is written as one byte, 1 for true and 0 for false; the constructor reads any
        // non-zero byte as true.
        dest.writeByte((byte) (freeUser ? 1 : 0));
        dest.writeLong(commentCount);
        dest.writeLong(watchLaterCount);
        dest.writeLong(playlistCount);
        dest.writeLong(points);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: an int, five strings, the flag
     * byte, then four longs. A field added on one side only shifts every later read.
     */
    protected User(Parcel in) {
        id = in.readInt();
        name = in.readString();
        email = in.readString();
        imageUrl = in.readString();
        country = in.readString();
        medicalSchool = in.readString();
        freeUser = in.readByte() != 0;
        commentCount = in.readLong();
        watchLaterCount = in.readLong();
        playlistCount = in.readLong();
        points = in.readLong();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}

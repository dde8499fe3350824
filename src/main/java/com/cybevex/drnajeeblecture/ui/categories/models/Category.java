/*
 * Holds one category as parsed from JSON (id, name and totalVideos) and lets it travel inside
 * Android Parcels. Only Gson or the Parcel constructor set the fields, since the class has no
 * setters.
 */
package com.cybevex.drnajeeblecture.ui.categories.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Category implements Parcelable {

    @SerializedName("id")
    private int categoryId;

    @SerializedName("name")
    private String categoryName;

    @SerializedName("totalVideos")
    private int totalVideos;

    public int getId() {
        return categoryId;
    }

    public String getName() {
        return categoryName;
    }

    public int getTotalVideos() {
        return totalVideos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes the id, then the name, then the count. The Parcel constructor reads them back in
        // this same order, so the two methods must change together.
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeInt(this.totalVideos);
    }

    public Category() {
    }

    protected Category(Parcel in) {
        this.categoryId = in.readInt();
        this.categoryName = in.readString();
        this.totalVideos = in.readInt();
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {

            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {

            return new Category[size];
        }
    };
}

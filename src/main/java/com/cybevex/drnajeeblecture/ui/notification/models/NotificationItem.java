/*
 * Holds one notification, with a description and a notification time string. Gson fills it from
 * JSON using the keys in the @SerializedName annotations. It implements Parcelable so it can be
 * written to a Parcel and rebuilt through CREATOR.
 */
package com.cybevex.drnajeeblecture.ui.notification.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NotificationItem implements Parcelable {
    /**
     * CREATOR rebuilds an item through the protected Parcel constructor below.
     */
    public static final Creator<NotificationItem> CREATOR = new Creator<NotificationItem>() {
        @Override
        public NotificationItem createFromParcel(Parcel parcel) {
            return new NotificationItem(parcel);
        }

        @Override
        public NotificationItem[] newArray(int i) {
            return new NotificationItem[i];
        }
    };
    @SerializedName("description")
    private String description;
    @SerializedName("notificationTime")
    private String notificationTime;

    public String getDescription() {
        return description;
    }

    public String getNotificationTime() {
        return notificationTime;
    }

    /**
     * The no-argument constructor leaves both fields null until Gson sets them.
     */
    public NotificationItem() {
    }

    @Override
    public int describeContents()
    {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The write order must match the read order in the Parcel constructor; swapping either
        // side would swap description and time.
        parcel.writeString(description);
        parcel.writeString(notificationTime);
    }

    protected NotificationItem(Parcel parcel)
    {
        description = parcel.readString();
        notificationTime = parcel.readString();
    }

}

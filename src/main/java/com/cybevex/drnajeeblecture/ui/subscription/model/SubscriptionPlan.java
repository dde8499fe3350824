package com.cybevex.drnajeeblecture.ui.subscription.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one subscription plan as Gson reads it from the server's JSON, plus a purchaseToken and a
 * subscribed flag that are not among the annotated keys. The class also lets a plan travel between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, because a Parcel is read back in sequence.
 */
public class SubscriptionPlan implements Parcelable {

    @SerializedName("id")
    private long planId;

    @SerializedName("subscriptionId")
    private String subscriptionId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("price")
    private Float price;

    private String purchaseToken;
    private boolean subscribed;

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getName() {
        return name;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.planId);
        dest.writeString(this.subscriptionId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        // writeFloat takes a primitive, so the boxed price is unboxed here, and a null price
        // throws NullPointerException.
        dest.writeFloat(this.price);
        dest.writeString(this.purchaseToken);
        // The boolean is stored as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.subscribed ? (byte) 1 : (byte) 0);
    }

    public SubscriptionPlan() {
    }

    protected SubscriptionPlan(Parcel in) {
        this.planId = in.readLong();
        this.subscriptionId = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.price = in.readFloat();
        this.purchaseToken = in.readString();
        this.subscribed = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SubscriptionPlan> CREATOR = new Parcelable.Creator<SubscriptionPlan>() {
        @Override
        public SubscriptionPlan createFromParcel(Parcel source) {
            return new SubscriptionPlan(source);
        }

        @Override
        public SubscriptionPlan[] newArray(int size) {
            return new SubscriptionPlan[size];
        }
    };
}

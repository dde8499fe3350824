/*
 * Carries the fields of one purchase between screens as a Parcelable. The setters fill it one
 * field at a time from a billing purchase. writeToParcel and the Parcel constructor then write and
 * read the same nine fields in the same order, and that shared order is the only thing tying the
 * two together. CREATOR is the hook Android uses to rebuild the object from an Intent extra or a
 * Bundle.
 */
package com.cybevex.drnajeeblecture.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A completed Play Billing purchase as SubscriptionActivity saves it on the server and hands it
 * to the payment success screen under "purchase_detail".
 */
public class PurchaseDetail implements Parcelable {

    private String sku;
    private String orderId;
    private String packageName;
    private String originalJson;
    private long purchaseTime;
    private String purchaseToken;
    private String signature;
    private int hashCode;
    private boolean autoRenewing;

    /**
     * Every field starts as null, 0 or false until its setter is called.
     */
    public PurchaseDetail() {
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /** The billing purchase's own hash code, as set from it (not this object's identity hash). */
    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly. For example, a field written after
        // orderId here but read elsewhere there would shift every later read, so packageName would
        // receive the wrong value.
        dest.writeString(sku);
        dest.writeString(orderId);
        dest.writeString(packageName);
        dest.writeString(originalJson);
        dest.writeLong(purchaseTime);
        dest.writeString(purchaseToken);
        dest.writeString(signature);
        dest.writeInt(hashCode);
        // Stored as a single byte, 1 or 0. The reader turns any nonzero byte back into true.
        dest.writeByte((byte) (autoRenewing ? 1 : 0));
    }

    /**
     * Protected, so other code builds the object through CREATOR or the no-argument constructor.
     */
    protected PurchaseDetail(Parcel in) {
        sku = in.readString();
        orderId = in.readString();
        packageName = in.readString();
        originalJson = in.readString();
        purchaseTime = in.readLong();
        purchaseToken = in.readString();
        signature = in.readString();
        hashCode = in.readInt();
        autoRenewing = in.readByte() != 0;
    }

    /**
     * Android finds this field by its exact name, CREATOR, so it must stay public, static and
     * named this way.
     */
    public static final Creator<PurchaseDetail> CREATOR = new Creator<PurchaseDetail>() {
        @Override
        public PurchaseDetail createFromParcel(Parcel in) {
            return new PurchaseDetail(in);
        }

        @Override
        public PurchaseDetail[] newArray(int size) {
            // The array's elements start as null, and Parcel fills them when it reads arrays of
            // this type.
            return new PurchaseDetail[size];
        }
    };
}

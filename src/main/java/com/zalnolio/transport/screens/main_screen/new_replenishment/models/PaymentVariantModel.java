/*
 * Describes one payment option: an id, an optional fixed amount, a minimum, a maximum and a
 * description. It can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order. The amounts go through writeValue and
 * readValue so that null survives the round trip.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentVariantModel implements Parcelable {
    private String id;
    /**
     * Boxed so that it can be null; the adapter treats a null amount as an option with no fixed
     * price.
     */
    private Double amount;
    private Double amount_min;
    private Double amount_max;
    private String description;

    public String getId() {
        return id;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getAmount_min() {
        return amount_min;
    }

    public Double getAmount_max() {
        return amount_max;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor, otherwise values
        // land in the wrong fields.
        dest.writeString(this.id);
        dest.writeValue(this.amount);
        dest.writeValue(this.amount_min);
        dest.writeValue(this.amount_max);
        dest.writeString(this.description);
    }

    public PaymentVariantModel() {
    }

    protected PaymentVariantModel(Parcel in) {
        this.id = in.readString();
        // readValue returns the null that was written for an absent amount, and the cast passes it
        // through unchanged.
        this.amount = (Double) in.readValue(Double.class.getClassLoader());
        this.amount_min = (Double) in.readValue(Double.class.getClassLoader());
        this.amount_max = (Double) in.readValue(Double.class.getClassLoader());
        this.description = in.readString();
    }

    public static final Parcelable.Creator<PaymentVariantModel> CREATOR = new Parcelable.Creator<PaymentVariantModel>() {
        @Override
        public PaymentVariantModel createFromParcel(Parcel source) {
            return new PaymentVariantModel(source);
        }

        @Override
        public PaymentVariantModel[] newArray(int size) {
            return new PaymentVariantModel[size];
        }
    };
}

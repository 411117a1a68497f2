/*
 * Holds one transport card as the cards carousel sees it: identifiers, number, title, expiry, sync
 * time, trip count, organizer and operator details, and three feature flags. Besides plain
 * accessors, it derives display values: HTML-ready description text, a reformatted sync time and a
 * list of labelled operator contact rows. It can be passed between Android components as a
 * Parcelable, so the Parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.zalnolio.transport.screens.main_screen.cards_carousel.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalnolio.transport.screens.main_screen.card_info.models.OperatorInfoItem;
import com.zalnolio.transport.utils.OtherUtil;

import java.util.ArrayList;

public class CardModel implements Parcelable {

    private int id;
    private int operator_id;
    private int account_id;
    /**
     * Boxed so that an absent trip count stays null instead of becoming 0. The parcel code keeps
     * that null by using writeValue and readValue rather than writeInt.
     */
    private Integer trips_amount;
    private String number;
    private String expires;
    private String title;
    private String synced;
    private String organizer_logo_url;

    /**
     * Starts as an empty string, so a freshly built model gives "" from getDescription. It can
     * still become null through the setter or a parcel.
     */
    private String description = "";

    private String organizer_title;

    private String operator_logo_url;
    private String operator_title;
    private String operator_address;
    private String operator_phone;
    private String operator_email;
    private String warning;

    private boolean replenishment_history;
    private boolean replenishment_enabled;
    private boolean trip_history;

    public CardModel() {
    }

    /**
     * Turns each newline into an HTML line break and stores the result back into the field, so
     * later calls see already converted text. Because no newlines remain, repeated calls return
     * the same string. Null or empty text gives "". For example, "Line A\nLine B" becomes "Line
     * A<br>Line B".
     */
    public String getDescription() {
        if(!TextUtils.isEmpty(description)){
            description = description.replaceAll("\n", "<br>");
            return description;
        }
        return "";
    }

    public String getOperator_logo_url() {
        return operator_logo_url;
    }

    public void setOperator_logo_url(String operator_logo_url) {
        this.operator_logo_url = operator_logo_url;
    }

    public String getOperator_title() {
        return operator_title;
    }

    public void setOperator_title(String operator_title) {
        this.operator_title = operator_title;
    }

    public String getOperator_address() {
        return operator_address;
    }

    public void setOperator_address(String operator_address) {
        this.operator_address = operator_address;
    }

    public String getOperator_phone() {
        return operator_phone;
    }

    public void setOperator_phone(String operator_phone) {
        this.operator_phone = operator_phone;
    }

    public String getOperator_email() {
        return operator_email;
    }

    public void setOperator_email(String operator_email) {
        this.operator_email = operator_email;
    }

    public String getWarning() {
        return warning;
    }

    public String getOrganizer_title() {
        return organizer_title;
    }

    public void setOrganizer_title(String organizer_title) {
        this.organizer_title = organizer_title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpires() {
        return expires;
    }

    public Integer getTrips_amount() {
        return trips_amount;
    }

    public void setTrips_amount(Integer trips_amount) {
        this.trips_amount = trips_amount;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(int operator_id) {
        this.operator_id = operator_id;
    }

    public int getAccount_id() {
        return account_id;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSynced() {
        return synced;
    }

    public void setSynced(String synced) {
        this.synced = synced;
    }

    public String getOrganizer_logo_url() {
        return organizer_logo_url;
    }

    public void setOrganizer_logo_url(String organizer_logo_url) {
        this.organizer_logo_url = organizer_logo_url;
    }

    public boolean isReplenishment_history() {
        return replenishment_history;
    }

    public void setReplenishment_history(boolean replenishment_history) {
        this.replenishment_history = replenishment_history;
    }

    public boolean isReplenishment_enabled() {
        return replenishment_enabled;
    }

    public void setReplenishment_enabled(boolean replenishment_enabled) {
        this.replenishment_enabled = replenishment_enabled;
    }

    public boolean isTrip_history() {
        return trip_history;
    }

    public void setTrip_history(boolean trip_history) {
        this.trip_history = trip_history;
    }

    /**
     * Converts the stored sync time from a pattern with a numeric zone offset, such as +0300, into
     * day.month.year hours:minutes for display. A null or empty synced gives "" without calling
     * the converter. How a string that does not match the input pattern is handled is left to
     * OtherUtil.changeFormat.
     */
    public String getSyncedFormat(){
        return TextUtils.isEmpty(synced) ? "" :
                OtherUtil.changeFormat(synced, "yyyy-MM-dd'T'HH:mm:ssZ", "dd.MM.yyyy HH:mm");
    }

    /**
     * Builds the operator info rows in a fixed order: title, e-mail, phone, address. Each row is
     * tagged with its own numeric code (3, 2, 1, 4) and a label. Any field that is null or empty
     * is skipped, so a model with no operator contacts yields an empty list, never null. A new
     * list is built on each call.
     */
    public ArrayList<OperatorInfoItem> getOperatorInfoItems(){
        ArrayList<OperatorInfoItem> arrayList = new ArrayList<>();
        if(!TextUtils.isEmpty(operator_title)){
            arrayList.add(new OperatorInfoItem(3, "Наименование", operator_title));
        }
        if(!TextUtils.isEmpty(operator_email)){
            arrayList.add(new OperatorInfoItem(2, "E-mail", operator_email));
        }
        if(!TextUtils.isEmpty(operator_phone)){
            arrayList.add(new OperatorInfoItem(1, "Телефон", operator_phone));
        }
        if(!TextUtils.isEmpty(operator_address)){
            arrayList.add(new OperatorInfoItem(4, "Адрес", operator_address));
        }
        return arrayList;
    }

    /**
     * Restores a model written by writeToParcel. Each read must match the write at the same
     * position and type, or every later field would be read from the wrong bytes. Booleans come
     * back from single bytes, and any non-zero byte counts as true.
     */
    protected CardModel(Parcel in) {
        id = in.readInt();
        operator_id = in.readInt();
        account_id = in.readInt();
        trips_amount = (Integer) in.readValue(Integer.class.getClassLoader());
        number = in.readString();
        expires = in.readString();
        title = in.readString();
        synced = in.readString();
        organizer_logo_url = in.readString();
        description = in.readString();
        organizer_title = in.readString();
        operator_logo_url = in.readString();
        operator_title = in.readString();
        operator_address = in.readString();
        operator_phone = in.readString();
        operator_email = in.readString();
        warning = in.readString();
        replenishment_history = in.readByte() != 0;
        replenishment_enabled = in.readByte() != 0;
        trip_history = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the layout shared with the Parcel constructor: three ints, the
        // nullable trip count, thirteen strings, then three flag bytes.
        dest.writeInt(id);
        dest.writeInt(operator_id);
        dest.writeInt(account_id);
        dest.writeValue(trips_amount);
        dest.writeString(number);
        dest.writeString(expires);
        dest.writeString(title);
        dest.writeString(synced);
        dest.writeString(organizer_logo_url);
        dest.writeString(description);
        dest.writeString(organizer_title);
        dest.writeString(operator_logo_url);
        dest.writeString(operator_title);
        dest.writeString(operator_address);
        dest.writeString(operator_phone);
        dest.writeString(operator_email);
        dest.writeString(warning);
        // Each flag goes out as one byte, 1 for true and 0 for false, matching the readByte checks
        // in the constructor.
        dest.writeByte((byte) (replenishment_history ? 1 : 0));
        dest.writeByte((byte) (replenishment_enabled ? 1 : 0));
        dest.writeByte((byte) (trip_history ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel. That
     * is why it is marked unused yet must stay public, static and named exactly so.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CardModel> CREATOR = new Parcelable.Creator<CardModel>() {
        @Override
        public CardModel createFromParcel(Parcel in) {
            return new CardModel(in);
        }

        @Override
        public CardModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new CardModel[size];
        }
    };
}

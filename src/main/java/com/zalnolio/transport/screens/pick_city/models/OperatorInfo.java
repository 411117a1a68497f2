/*
 * Holds one city's operator data: its ids, names, and colour and card-art strings. parseFromJson
 * and convertToString turn it to and from JSON with Gson, so it can be stored as a string and read
 * back.
 */
package com.zalnolio.transport.screens.pick_city.models;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;

public class OperatorInfo {

    private int cityId;
    private String cityName;

    /**
     * The default Gson used here maps field names directly to JSON keys, so these snake_case names
     * must match the keys.
     */
    private String company_name;

    /**
     * Colours are kept as raw strings, and nothing here parses them.
     */
    private String main_color;
    private String accent_color;
    private String card_background;
    private String card_icon;
    private String card_image_url;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getMain_color() {
        return main_color;
    }

    public void setMain_color(String main_color) {
        this.main_color = main_color;
    }

    public String getAccent_color() {
        return accent_color;
    }

    public void setAccent_color(String accent_color) {
        this.accent_color = accent_color;
    }

    public String getCard_background() {
        return card_background;
    }

    public void setCard_background(String card_background) {
        this.card_background = card_background;
    }

    public String getCard_icon() {
        return card_icon;
    }

    public void setCard_icon(String card_icon) {
        this.card_icon = card_icon;
    }

    public String getCard_image_url() {
        return card_image_url;
    }

    public void setCard_image_url(String card_image_url) {
        this.card_image_url = card_image_url;
    }

    @Nullable
    public static OperatorInfo parseFromJson(String answer) {
        // Null or empty input returns null without calling Gson.
        if (TextUtils.isEmpty(answer))
            return null;
        try {
            return new Gson().fromJson(answer, OperatorInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String convertToString(OperatorInfo operatorInfo) {
        // Returns the JSON text, using the same keys parseFromJson expects. If Gson throws, it
        // prints the stack trace and returns null.
        try {
            return new Gson().toJson(operatorInfo, OperatorInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}

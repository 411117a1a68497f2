package com.zalnolio.transport.screens.pick_city.models;

/**
 * A city as the cities list names it. Its id is also its operator's id.
 */
public class City {

    private int id;
    private String title;
    private String province;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getProvince() {
        return province;
    }
}

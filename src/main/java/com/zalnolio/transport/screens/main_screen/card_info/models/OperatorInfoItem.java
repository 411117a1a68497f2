package com.zalnolio.transport.screens.main_screen.card_info.models;

/**
 * One row of the operator contacts. The type tells what a tap does: 1 phone, 2 e-mail, 3 name,
 * 4 address.
 */
public class OperatorInfoItem {

    private int type;
    private String title;
    private String value;

    public OperatorInfoItem(int type, String title, String value) {
        this.type = type;
        this.title = title;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}

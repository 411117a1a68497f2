package com.zalnolio.transport.screens.main_screen.card_replenishment.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One paid top-up of a card.
 */
public class TransactionModel {

    private String datetime;
    private double amount;

    public String getDatetime() {
        return datetime;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * The datetime as a Date, or null when it is missing or does not parse.
     */
    public Date getDate() {
        if (datetime == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT).parse(datetime);
        } catch (ParseException e) {
            return null;
        }
    }
}

/*
 * Holds the list of payment variants, which starts empty rather than null.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.models;

import java.util.ArrayList;

public class PaymentAnswer {
    public ArrayList<PaymentVariantModel> variants = new ArrayList<>();
}

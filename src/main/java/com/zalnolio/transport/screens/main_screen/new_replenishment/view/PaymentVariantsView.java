/*
 * Lets the presenter deliver the loaded payment variants to the screen, in addition to the shared
 * BaseView calls.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.view;

import com.zalnolio.transport.core.BaseView;
import com.zalnolio.transport.screens.main_screen.new_replenishment.models.PaymentAnswer;

public interface PaymentVariantsView extends BaseView{

    void setPaymentVariants(PaymentAnswer answer);
}

/*
 * View callback that receives the payment page URL for a new order.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.view;

import com.zalnolio.transport.core.BaseView;

public interface NewReplenishmentView extends BaseView {
    void setUrl(String url);
}

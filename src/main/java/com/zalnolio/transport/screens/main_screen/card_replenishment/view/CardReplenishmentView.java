/*
 * View contract the replenishment presenter drives: BaseView's callbacks plus one method that
 * receives the loaded transaction list.
 */
package com.zalnolio.transport.screens.main_screen.card_replenishment.view;

import com.zalnolio.transport.core.BaseView;
import com.zalnolio.transport.screens.main_screen.card_replenishment.models.TransactionModel;

import java.util.ArrayList;

public interface CardReplenishmentView extends BaseView {

    void setPaymentsHistory(ArrayList<TransactionModel> transactionModels);
}

/*
 * Loads one card's replenishment history and passes it to the view. It first checks that the view
 * is active and the device is online, then shows progress and subscribes to the repository's
 * transaction-history stream. Each emitted list is handed to the view before progress is hidden,
 * and errors go to the inherited checkError. The subscription goes to the inherited
 * addSubscription rather than into a field here.
 */
package com.zalnolio.transport.screens.main_screen.card_replenishment.presenter;

import android.content.Context;

import com.zalnolio.transport.core.Presenter;
import com.zalnolio.transport.screens.main_screen.card_replenishment.models.PaymentRepository;
import com.zalnolio.transport.screens.main_screen.card_replenishment.models.TransactionModel;
import com.zalnolio.transport.screens.main_screen.card_replenishment.view.CardReplenishmentView;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;

public class CardReplenishmentPresenter extends Presenter {

    CardReplenishmentView view;
    Context context;

    public CardReplenishmentPresenter(Context context, CardReplenishmentView view) {
        this.view = view;
        this.context = context;
    }

    public void getTransactions(CardModel cardModel) {
        // Returns without touching the view when the inherited isActive check fails for it.
        if(!isActive(view)) return;

        // When offline, the view only gets disconnect, and neither the request nor the progress
        // indicator starts.
        if (!isOnline()) {
            view.disconnect();
            return;
        }

        view.showProgress();

        Subscription subscription = new PaymentRepository().getTransactionHistory(cardModel)
                .subscribe(new Observer<ArrayList<TransactionModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(ArrayList<TransactionModel> models) {
                        // The list is set before progress is hidden, so the spinner stays until
                        // the data is in place.
                        view.setPaymentsHistory(models);
                        view.hideProgress();
                    }
                });

        addSubscription(subscription);

    }
}

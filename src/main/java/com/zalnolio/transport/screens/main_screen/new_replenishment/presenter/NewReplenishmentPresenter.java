/*
 * Starts a replenishment order for a card and passes the payment URL it yields to the view.
 * newOrder returns early when the view is inactive, or after calling disconnect when offline.
 * Otherwise it shows progress, subscribes to PaymentRepository.newOrder and registers the
 * subscription through addSubscription. Each emitted URL goes to setUrl before progress is hidden,
 * and errors go to checkError.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.presenter;

import com.zalnolio.transport.core.Presenter;
import com.zalnolio.transport.screens.main_screen.card_replenishment.models.PaymentRepository;
import com.zalnolio.transport.screens.main_screen.new_replenishment.view.NewReplenishmentView;

import rx.Observer;

public class NewReplenishmentPresenter extends Presenter {
    NewReplenishmentView view;

    public NewReplenishmentPresenter(NewReplenishmentView view) {
        this.view = view;
    }

    public void newOrder(int cardId, String paymentVariantId, Double amount) {
        if (!isActive(view)) return;
        if (!isOnline()) {
            view.disconnect();
            return;
        }
        view.showProgress();
        addSubscription(new PaymentRepository().newOrder(cardId, paymentVariantId, amount)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(String url) {
                        // The reply arrives some time after the request, so the view is checked
                        // again before setUrl is called.
                        if (!isActive(view)) return;
                        view.setUrl(url);
                        view.hideProgress();
                    }
                }));
    }


}

/*
 * Loads the payment variants for a card and passes them to the view. getPaymentVariants returns
 * early when the view is inactive, or after calling disconnect when offline. Otherwise it shows
 * progress, subscribes to PaymentRepository.getPaymentVariants with the card's id and registers
 * the subscription. Each answer goes to setPaymentVariants before progress is hidden, and errors
 * go to checkError.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.presenter;

import android.content.Context;

import com.zalnolio.transport.core.Presenter;
import com.zalnolio.transport.screens.main_screen.card_replenishment.models.PaymentRepository;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;
import com.zalnolio.transport.screens.main_screen.new_replenishment.models.PaymentAnswer;
import com.zalnolio.transport.screens.main_screen.new_replenishment.view.PaymentVariantsView;

import rx.Observer;

public class PaymentVariantsPresenter extends Presenter {
    PaymentVariantsView view;
    Context context;

    public PaymentVariantsPresenter(Context context, PaymentVariantsView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * model must be non-null, because its id is read as soon as the activity and network checks
     * pass.
     */
    public void getPaymentVariants(CardModel model){
        if (!isActive(view)) return;
        if (!isOnline()) {
            view.disconnect();
            return;
        }
        view.showProgress();
        addSubscription(new PaymentRepository().getPaymentVariants(model.getId())
                .subscribe(new Observer<PaymentAnswer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(PaymentAnswer paymentAnswer) {
                        view.setPaymentVariants(paymentAnswer);
                        view.hideProgress();
                    }
                }));
    }

}

/*
 * Drives the cards carousel view: it loads the cards for the current city and deletes a single
 * card, reporting progress, errors and results back to the view. Both actions run the same guard
 * order: an active view, then a network connection, then progress shown, then operator info
 * present, before subscribing to a CardsRepository request. Subscriptions go through
 * addSubscription from the base Presenter. Each result callback checks again that the view is
 * still active before touching it.
 */
package com.zalnolio.transport.screens.main_screen.cards_carousel.presenters;

import android.content.Context;

import com.zalnolio.transport.core.Presenter;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardsRepository;
import com.zalnolio.transport.screens.main_screen.cards_carousel.view.CardsView;
import com.zalnolio.transport.utils.MainApplication;

import java.util.ArrayList;

import rx.Observer;

public class CardsPresenter extends Presenter {

    CardsView view;
    Context context;

    public CardsPresenter(Context context, CardsView view){
        this.view = view;
        this.context = context;
    }

    /**
     * Exits silently when the view is gone. When offline, it reports a disconnect without showing
     * progress.
     */
    public void getCards(){
        if(!isActive(view)){
            return;
        }
        if(!isOnline()){
            view.disconnect();
            return;
        }
        view.showProgress();
        // Progress is already on when this error is reported, so any hiding of it is left to the
        // view's setError.
        if(MainApplication.getOperatorInfo() == null){
            view.setError("Отсутствуют данные оператора");
            return;
        }
        // The city id is read once here and handed to the repository as a value.
        int cityId = MainApplication.getOperatorInfo().getCityId();
        addSubscription(
                new CardsRepository().getCards(cityId).subscribe(new Observer<ArrayList<CardModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        checkError(view, throwable);
                    }

                    // Progress is hidden only on a successful emission. Errors are passed to
                    // checkError instead, and the empty onCompleted adds nothing.
                    @Override
                    public void onNext(ArrayList<CardModel> cards) {
                        // The request may finish after the view has detached, so the view is
                        // checked again before use.
                        if(!isActive(view)){
                            return;
                        }
                        view.setCards(cards);
                        view.hideProgress();
                    }
                })
        );
    }

    public void removeCard(CardModel cardModel, int position){
        if(!isActive(view)){
            return;
        }
        if(!isOnline()){
            view.disconnect();
            return;
        }
        view.showProgress();
        // This check matters beyond the message: CardsRepository.removeCard reads the city id from
        // the same operator info without checking it.
        if(MainApplication.getOperatorInfo() == null){
            view.setError("Отсутствуют данные оператора");
            return;
        }
        addSubscription(
                new CardsRepository().removeCard(cardModel).subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        checkError(view, throwable);
                    }

                    @Override
                    public void onNext(Object object) {
                        if(!isActive(view)){
                            return;
                        }
                        // The position given by the caller is passed back unchanged so the view
                        // can remove the matching item. It is not checked against the current
                        // list.
                        view.cardDeleted(position);
                        view.hideProgress();
                    }
                })
        );
    }
}

/*
 * Drives the add/edit card dialog: it fetches the description text, adds a new card, or renames an
 * existing one through CardsRepository. Each public method follows the same steps: stop if the
 * view is not active, report disconnect when offline, show progress, subscribe, and register the
 * subscription with the base Presenter. Success callbacks check again that the view is active
 * before handing the result over and hiding progress, and errors go to checkError.
 */
package com.zalnolio.transport.screens.main_screen.card_add_new.presenters;

import android.content.Context;

import com.zalnolio.transport.core.Presenter;
import com.zalnolio.transport.screens.main_screen.card_add_new.view.AddNewCardView;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardsRepository;

import rx.Observer;
import rx.Subscription;

public class AddNewCardPresenter extends Presenter {

    AddNewCardView view;
    Context context;

    public AddNewCardPresenter(Context context, AddNewCardView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * cardNumber comes first in this signature, but the repository call below takes the name
     * first; keep both orders in step when changing either one.
     */
    public void addCardClick(String cardNumber, String cardName) {
        // Reject calls for non-active view
        if (!isActive(view)) {
            return;
        }
        if (!isOnline()) {
            view.disconnect();
            return;
        }

        view.showProgress();

        CardsRepository repository = new CardsRepository();
        Subscription addNewCardSubscription = repository.addNewCard(cardName, cardNumber)
                .subscribe(new Observer<CardModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(CardModel cardModel) {
                        // Ignore the response if the view is no longer active
                        if (!isActive(view)) {
                            return;
                        }
                        // cardWasAdded finishes the activity; hideProgress then still dismisses
                        // the dialog, since the activity is not yet destroyed.
                        view.cardWasAdded(cardModel);
                        view.hideProgress();
                    }
                });
        addSubscription(addNewCardSubscription);
    }

    /**
     * Only the new name and the card id are sent; the card number is never part of an edit.
     */
    public void updateCardClick(String cardName, int cardId) {
        // Reject calls for non-active view
        if (!isActive(view)) {
            return;
        }
        if (!isOnline()) {
            view.disconnect();
            return;
        }

        view.showProgress();

        CardsRepository repository = new CardsRepository();
        Subscription updateCardSubscription = repository.editNewCard(cardName, cardId)
                .subscribe(new Observer<CardModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(CardModel cardModel) {
                        // Ignore the response if the view is no longer active
                        if (!isActive(view)) {
                            return;
                        }
                        view.cardWasEdited(cardModel);
                        view.hideProgress();
                    }
                });
        addSubscription(updateCardSubscription);
    }

    /**
     * Called from the dialog's onCreate; the fetched text ends up in the description view through
     * setCardDescription.
     */
    public void getDescriptionString() {
        // Reject calls for non-active view
        if (!isActive(view)) {
            return;
        }
        if (!isOnline()) {
            view.disconnect();
            return;
        }

        view.showProgress();

        CardsRepository repository = new CardsRepository();
        Subscription getDescriptionSubscription = repository.getDescriptionString()
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(String descriptionString) {
                        // Ignore the response if the view is no longer active
                        if (!isActive(view)) {
                            return;
                        }
                        view.setCardDescription(descriptionString);
                        view.hideProgress();
                    }
                });
        addSubscription(getDescriptionSubscription);
    }
}

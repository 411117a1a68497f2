/*
 * Presenter for the trips tab that stores the view and context it is given and starts no requests
 * of its own.
 */
package com.zalnolio.transport.screens.main_screen.card_trips.presenter;

import android.content.Context;

import com.zalnolio.transport.core.Presenter;
import com.zalnolio.transport.screens.main_screen.card_trips.view.CardTripsView;

public class CardTripsPresenter extends Presenter {

    CardTripsView view;
    Context context;

    public CardTripsPresenter(Context context, CardTripsView view) {
        this.view = view;
        this.context = context;
    }

}

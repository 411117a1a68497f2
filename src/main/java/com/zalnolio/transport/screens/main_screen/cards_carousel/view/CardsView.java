/*
 * Callbacks the cards presenter uses to hand this screen its card list and to report a deletion.
 */
package com.zalnolio.transport.screens.main_screen.cards_carousel.view;

import com.zalnolio.transport.core.BaseView;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;

import java.util.ArrayList;

public interface CardsView extends BaseView {
    void setCards(ArrayList<CardModel> body);

    /**
     * position indexes the card list last passed to setCards.
     */
    void cardDeleted(int position);
}

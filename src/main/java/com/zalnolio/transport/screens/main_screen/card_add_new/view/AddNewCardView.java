/*
 * Callbacks AddNewCardPresenter uses to hand the screen an added card, an edited card, or the
 * description text.
 */
package com.zalnolio.transport.screens.main_screen.card_add_new.view;

import com.zalnolio.transport.core.BaseView;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;

public interface AddNewCardView extends BaseView {
    void cardWasAdded(CardModel cardModel);
    void cardWasEdited(CardModel cardModel);
    void setCardDescription(String description);
}

/*
 * Holds the card-information view and an Android context passed in at construction, adding no
 * behaviour of its own to the inherited Presenter.
 */
package com.zalnolio.transport.screens.main_screen.card_info.presenter;

import android.content.Context;

import com.zalnolio.transport.core.Presenter;
import com.zalnolio.transport.screens.main_screen.card_info.view.CardInfoView;

public class CardInfoPresenter extends Presenter {

  CardInfoView view;
  Context context;

  public CardInfoPresenter(Context context, CardInfoView view) {
    this.view = view;
    this.context = context;
  }


}

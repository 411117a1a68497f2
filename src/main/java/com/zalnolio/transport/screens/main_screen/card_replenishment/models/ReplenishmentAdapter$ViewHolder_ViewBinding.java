/*
 * Fills a ReplenishmentAdapter row holder's date and sum fields from its item view and clears them
 * on unbind. Each lookup throws if no view with that id exists or it has another type; unbind may
 * run once, and a second call throws IllegalStateException.
 */
package com.zalnolio.transport.screens.main_screen.card_replenishment.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.text_views.RobotoLightTextView;
import com.zalnolio.transport.utils.text_views.RobotoMediumTextView;

public class ReplenishmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplenishmentAdapter.ViewHolder target;

  @UiThread
  public ReplenishmentAdapter$ViewHolder_ViewBinding(ReplenishmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", RobotoLightTextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tvSum, "field 'tvSum'", RobotoMediumTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplenishmentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvSum = null;
  }
}

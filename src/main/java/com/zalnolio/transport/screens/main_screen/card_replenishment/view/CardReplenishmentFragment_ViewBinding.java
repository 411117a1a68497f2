/*
 * Binds CardReplenishmentFragment's four view fields from an inflated layout and routes the add
 * button's clicks to newReplenishmentOnClick; unbind reverses this. The constructor looks up each
 * required view by id and casts it to the field's type. It keeps the button so that its listener
 * can be removed later. unbind may run only once, because it clears the target reference first.
 */
package com.zalnolio.transport.screens.main_screen.card_replenishment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

public class CardReplenishmentFragment_ViewBinding implements Unbinder {
  private CardReplenishmentFragment target;

  private View bAddingButtonView;

  @UiThread
  public CardReplenishmentFragment_ViewBinding(final CardReplenishmentFragment target,
      View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // findRequiredView fails with this description when the id is absent, so a layout without the
    // button cannot be bound.
    view = Utils.findRequiredView(source, R.id.bAddingButton, "field 'bAddingButton' and method 'newReplenishmentOnClick'");
    target.bAddingButton = Utils.castView(view, R.id.bAddingButton, "field 'bAddingButton'", AppCompatButton.class);
    bAddingButtonView = view;
    // The debouncing listener drops taps that come in rapid succession, so a quick double tap does
    // not open two payment flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.newReplenishmentOnClick();
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", RobotoRegularTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardReplenishmentFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.bAddingButton = null;
    target.tvEmpty = null;
    target.progressBar = null;

    // Removing the listener drops the button's reference to the anonymous class, which holds the
    // fragment.
    bAddingButtonView.setOnClickListener(null);
    bAddingButtonView = null;
  }
}

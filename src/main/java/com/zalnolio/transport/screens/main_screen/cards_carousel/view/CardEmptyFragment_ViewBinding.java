/*
 * Connects a CardEmptyFragment to its inflated layout: it finds the required bAddingButton view,
 * stores it in the fragment as an AppCompatButton and routes its clicks to addingButtonClick.
 * unbind reverses this and may be called only once per binding.
 */
package com.zalnolio.transport.screens.main_screen.cards_carousel.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolio.transport.R;

public class CardEmptyFragment_ViewBinding implements Unbinder {
  private CardEmptyFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after the fragment's own
   * reference is cleared.
   */
  private View bAddingButtonView;

  @UiThread
  public CardEmptyFragment_ViewBinding(final CardEmptyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bAddingButton, "field 'bAddingButton' and method 'addingButtonClick'");
    target.bAddingButton = Utils.castView(view, R.id.bAddingButton, "field 'bAddingButton'", AppCompatButton.class);
    bAddingButtonView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap triggers addingButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addingButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardEmptyFragment target = this.target;
    // A second call finds target null and throws, so a double unbind fails loudly instead of
    // passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bAddingButton = null;

    bAddingButtonView.setOnClickListener(null);
    bAddingButtonView = null;
  }
}

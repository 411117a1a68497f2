/*
 * Fills the label, cost and pay-button fields of PaymentVariantsAdapter.ViewHolder from an item
 * view, and clears them again in unbind. No click listener is attached here, because the adapter
 * sets the pay button's listener on every bind instead.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

public class PaymentVariantsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentVariantsAdapter.ViewHolder target;

  /**
   * Throws if the item layout lacks any of the three ids or if one of them has an unexpected type.
   */
  @UiThread
  public PaymentVariantsAdapter$ViewHolder_ViewBinding(PaymentVariantsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMainText = Utils.findRequiredViewAsType(source, R.id.tvMainText, "field 'tvMainText'", RobotoRegularTextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", RobotoRegularTextView.class);
    target.bPay = Utils.findRequiredViewAsType(source, R.id.bPay, "field 'bPay'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentVariantsAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainText = null;
    target.tvCost = null;
    target.bPay = null;
  }
}

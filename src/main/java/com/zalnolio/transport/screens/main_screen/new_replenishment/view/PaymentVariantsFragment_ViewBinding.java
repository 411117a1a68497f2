/*
 * Connects PaymentVariantsFragment's four view fields to the views of an inflated layout, and
 * disconnects them again. The constructor fills the fields by id, and unbind nulls them; unbind
 * may run only once per binding.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

public class PaymentVariantsFragment_ViewBinding implements Unbinder {
  private PaymentVariantsFragment target;

  @UiThread
  public PaymentVariantsFragment_ViewBinding(PaymentVariantsFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception if the source view lacks the id or holds a view of another
    // type there.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", RobotoRegularTextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", RobotoRegularTextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentVariantsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so any later call sees the cleared
    // state.
    this.target = null;

    target.tvTitle = null;
    target.tvCardNumber = null;
    target.list = null;
    target.toolbar = null;
  }
}

/*
 * Binds NewReplenishmentActivity's views and click handlers for ButterKnife.bind, and clears them
 * again in unbind. The one-argument constructor looks views up in the activity's decor view. Each
 * lookup fails if its id is missing or has the wrong type, and the error names the field. tvCancel
 * and tvPay get listeners that call cancelClick and payClick, and their views are kept so unbind
 * can remove those listeners.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.text_views.RobotoMediumTextView;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class NewReplenishmentActivity_ViewBinding implements Unbinder {
  private NewReplenishmentActivity target;

  /**
   * These views are kept only so unbind can detach the click listeners after the target fields are
   * set to null.
   */
  private View tvCancelView;
  private View tvPayView;

  @UiThread
  public NewReplenishmentActivity_ViewBinding(NewReplenishmentActivity target) {
    // Views are searched across the window's decor view, so setContentView must run before
    // binding, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewReplenishmentActivity_ViewBinding(final NewReplenishmentActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", RobotoRegularTextView.class);
    target.tvSumTitle = Utils.findRequiredViewAsType(source, R.id.tvSumTitle, "field 'tvSumTitle'", RobotoRegularTextView.class);
    target.tvRuble = Utils.findRequiredViewAsType(source, R.id.tvRuble, "field 'tvRuble'", RobotoRegularTextView.class);
    target.etSum = Utils.findRequiredViewAsType(source, R.id.etSum, "field 'etSum'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'cancelClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", RobotoMediumTextView.class);
    tvCancelView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'payClick'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", RobotoMediumTextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.payClick();
      }
    });
    target.tvSumLabel = Utils.findRequiredViewAsType(source, R.id.tvSumLabel, "field 'tvSumLabel'", RobotoMediumTextView.class);
    target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.backgroundLayout, "field 'backgroundLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewReplenishmentActivity target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSumTitle = null;
    target.tvRuble = null;
    target.etSum = null;
    target.tvCancel = null;
    target.tvPay = null;
    target.tvSumLabel = null;
    target.backgroundLayout = null;

    // The listeners are removed after the activity fields are cleared, which works only because
    // the view references were saved here.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}

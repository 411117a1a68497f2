/*
 * Fills AddNewCardActivity's annotated view fields from a root view and routes taps on the cancel
 * and add labels to cancelClick and addClick. Each required lookup throws, naming the field, if
 * the id is missing or the view has the wrong type. unbind undoes this exactly once: it clears the
 * fields, detaches both click listeners, and then refuses a second call.
 */
package com.zalnolio.transport.screens.main_screen.card_add_new.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.text_views.RobotoMediumTextView;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AddNewCardActivity_ViewBinding implements Unbinder {
  private AddNewCardActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on this view; tvAddView serves the
   * same purpose.
   */
  private View tvCancelView;

  private View tvAddView;

  @UiThread
  public AddNewCardActivity_ViewBinding(AddNewCardActivity target) {
    // Uses the window's decor view as the root, so each id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewCardActivity_ViewBinding(final AddNewCardActivity target, View source) {
    this.target = target;

    View view;
    target.ivCardExample = Utils.findRequiredViewAsType(source, R.id.ivCardExample, "field 'ivCardExample'", ImageView.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.etCardNumber, "field 'etCardNumber'", MaterialEditText.class);
    target.etCardName = Utils.findRequiredViewAsType(source, R.id.etCardName, "field 'etCardName'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'cancelClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", RobotoMediumTextView.class);
    tvCancelView = view;
    // A debouncing listener, so a rapid double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'addClick'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", RobotoMediumTextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addClick();
      }
    });
    target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.backgroundLayout, "field 'backgroundLayout'", FrameLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", RobotoRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewCardActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardExample = null;
    target.etCardNumber = null;
    target.etCardName = null;
    target.tvCancel = null;
    target.tvAdd = null;
    target.backgroundLayout = null;
    target.tvDescription = null;

    // Removing the listeners means later taps no longer reach the activity, whose fields are
    // already cleared.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}

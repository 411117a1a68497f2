/*
 * Connects ModalMessageActivity's annotated fields and its click handler to views in its layout,
 * and undoes that in unbind. The constructor looks up each view by id, failing if one is missing
 * or of the wrong type, and stores it in the activity's fields. It also puts a debounced click
 * listener on the close button that calls closeClick. unbind clears those fields and the listener,
 * and each instance can be unbound only once.
 */
package com.zalnolio.transport.screens.main_screen.modal_message_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

public class ModalMessageActivity_ViewBinding implements Unbinder {
  private ModalMessageActivity target;

  private View buttonCloseView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public ModalMessageActivity_ViewBinding(ModalMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModalMessageActivity_ViewBinding(final ModalMessageActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", RobotoRegularTextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", RobotoRegularTextView.class);
    // The button is fetched once as a plain View and kept in buttonCloseView, so unbind can detach
    // the same listener later.
    view = Utils.findRequiredView(source, R.id.buttonClose, "field 'buttonClose' and method 'closeClick'");
    target.buttonClose = Utils.castView(view, R.id.buttonClose, "field 'buttonClose'", AppCompatButton.class);
    buttonCloseView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a fast
    // double tap does not run closeClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModalMessageActivity target = this.target;
    // Nulling target before clearing anything makes a second unbind throw IllegalStateException
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.buttonClose = null;

    // Removing the listener stops the button from holding the anonymous class that refers to the
    // activity.
    buttonCloseView.setOnClickListener(null);
    buttonCloseView = null;
  }
}

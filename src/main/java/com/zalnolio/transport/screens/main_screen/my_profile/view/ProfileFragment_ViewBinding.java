/*
 * Looks up the city label and the change-city button in ProfileFragment's view and assigns them to
 * its fields. Button clicks go to changeCityClick through a debounced listener. unbind clears the
 * fields, removes the listener, and throws if called a second time. Only the constructor that
 * takes an explicit source view is present, and it receives the fragment's root view.
 */
package com.zalnolio.transport.screens.main_screen.my_profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View bChangeCityView;

  /**
   * Throws if either id is absent under source or if the found view has an incompatible type.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", RobotoRegularTextView.class);
    // The button is fetched as a plain View and kept in bChangeCityView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.bChangeCity, "field 'bChangeCity' and method 'changeCityClick'");
    target.bChangeCity = Utils.castView(view, R.id.bChangeCity, "field 'bChangeCity'", AppCompatButton.class);
    bChangeCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeCityClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.bChangeCity = null;

    // Detaching the listener drops the button's reference to the fragment through the anonymous
    // class.
    bChangeCityView.setOnClickListener(null);
    bChangeCityView = null;
  }
}

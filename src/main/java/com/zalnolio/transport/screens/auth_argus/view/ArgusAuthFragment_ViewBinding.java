/*
 * Connects ArgusAuthFragment's annotated fields and click methods to the inflated layout. The
 * constructor finds each view in source by id, casts it to the field's type and assigns it into
 * the fragment. Each of the six clickable views also gets a debouncing listener that calls the
 * matching fragment method. unbind undoes all of this and can succeed only once per instance.
 */
package com.zalnolio.transport.screens.auth_argus.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.text_views.RobotoMediumTextView;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binds the fragment's views and click handlers. The fields ending in View hold the clickable
 * views so that unbind can detach their listeners.
 */
public class ArgusAuthFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on that to detect a second call.
   */
  private ArgusAuthFragment target;

  private View bGetCodeView;

  private View tvRepeatCodeView;

  private View bNextView;

  private View tvBackView;

  private View tvHelpView;

  private View tvLicenseView;

  @UiThread
  public ArgusAuthFragment_ViewBinding(final ArgusAuthFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: find it, cast it into the fragment field, keep it, then
    // attach the listener.
    View view;
    // Views with no click handler take the one-step findRequiredViewAsType. The quoted text names
    // the member in the failure message when the id is missing or has the wrong type.
    target.editTextLogin = Utils.findRequiredViewAsType(source, R.id.editTextLogin, "field 'editTextLogin'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.getCode, "field 'bGetCode' and method 'getCodeClick'");
    target.bGetCode = Utils.castView(view, R.id.getCode, "field 'bGetCode'", AppCompatButton.class);
    bGetCodeView = view;
    // Each listener captures the final target parameter, so it holds the fragment until unbind
    // removes it. DebouncingOnClickListener suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRepeatCode, "field 'tvRepeatCode' and method 'repeatClick'");
    target.tvRepeatCode = Utils.castView(view, R.id.tvRepeatCode, "field 'tvRepeatCode'", RobotoRegularTextView.class);
    tvRepeatCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.repeatClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", RobotoRegularTextView.class);
    target.editTextCode = Utils.findRequiredViewAsType(source, R.id.editTextCode, "field 'editTextCode'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.bNext, "field 'bNext' and method 'tryAuthClick'");
    target.bNext = Utils.castView(view, R.id.bNext, "field 'bNext'", AppCompatButton.class);
    bNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tryAuthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'backClick'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", RobotoRegularTextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHelp, "field 'tvHelp' and method 'gotoEmailClick'");
    target.tvHelp = Utils.castView(view, R.id.tvHelp, "field 'tvHelp'", RobotoRegularTextView.class);
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoEmailClick();
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvLicense, "field 'tvLicense' and method 'licenseClick'");
    target.tvLicense = Utils.castView(view, R.id.tvLicense, "field 'tvLicense'", RobotoMediumTextView.class);
    tvLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.licenseClick();
      }
    });
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tvApply, "field 'tvApply'", RobotoRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArgusAuthFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running over fields that are
    // already cleared. @CallSuper makes overrides call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the old view tree, so fragment code that runs after
    // unbind sees null fields.
    target.editTextLogin = null;
    target.bGetCode = null;
    target.tvRepeatCode = null;
    target.tvTitle = null;
    target.editTextCode = null;
    target.bNext = null;
    target.tvBack = null;
    target.tvHelp = null;
    target.checkbox = null;
    target.tvLicense = null;
    target.tvApply = null;

    // Removing the listeners cuts each view's link back to the fragment through the captured
    // target, and then the stored views are released too.
    bGetCodeView.setOnClickListener(null);
    bGetCodeView = null;
    tvRepeatCodeView.setOnClickListener(null);
    tvRepeatCodeView = null;
    bNextView.setOnClickListener(null);
    bNextView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    tvLicenseView.setOnClickListener(null);
    tvLicenseView = null;
  }
}

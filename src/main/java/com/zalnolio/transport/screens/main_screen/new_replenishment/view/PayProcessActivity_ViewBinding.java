/*
 * Binds PayProcessActivity's toolbar, WebView and progress bar for ButterKnife.bind, and clears
 * them in unbind. Lookups use the activity's decor view and fail, naming the field, if an id is
 * missing or has the wrong type.
 */
package com.zalnolio.transport.screens.main_screen.new_replenishment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolio.transport.R;

public class PayProcessActivity_ViewBinding implements Unbinder {
  private PayProcessActivity target;

  @UiThread
  public PayProcessActivity_ViewBinding(PayProcessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayProcessActivity_ViewBinding(PayProcessActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayProcessActivity target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.progressView = null;
  }
}

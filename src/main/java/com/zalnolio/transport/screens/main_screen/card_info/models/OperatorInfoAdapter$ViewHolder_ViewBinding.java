/*
 * Fills the two text fields of an OperatorInfoAdapter.ViewHolder from its row view and clears them
 * again. The constructor looks up tvTitle and tvValue by id and type. unbind drops the target
 * before nulling the fields, so a second unbind finds no target and throws IllegalStateException.
 */
package com.zalnolio.transport.screens.main_screen.card_info.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

/**
 * Binds the title and value views of one operator row.
 */
public class OperatorInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OperatorInfoAdapter.ViewHolder target;

  @UiThread
  public OperatorInfoAdapter$ViewHolder_ViewBinding(OperatorInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // The third argument names the field in the error raised when the id is absent or the view has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", RobotoRegularTextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", RobotoRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperatorInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvValue = null;
  }
}

/*
 * Looks up the RecyclerView with id list in the fragment's root view and stores it in the
 * fragment's list field. unbind drops the target and clears the field. A second unbind finds no
 * target and throws IllegalStateException.
 */
package com.zalnolio.transport.screens.pick_city.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolio.transport.R;

/**
 * Binds the city list of PickCityFragment.
 */
public class PickCityFragment_ViewBinding implements Unbinder {
  private PickCityFragment target;

  @UiThread
  public PickCityFragment_ViewBinding(PickCityFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickCityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}

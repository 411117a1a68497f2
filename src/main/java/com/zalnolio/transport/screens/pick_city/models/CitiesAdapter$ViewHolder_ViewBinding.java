/*
 * Fills a city row holder's name and region text fields from its item view, and unbind clears
 * them. unbind may be called only once per binding.
 */
package com.zalnolio.transport.screens.pick_city.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

public class CitiesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CitiesAdapter.ViewHolder target;

  @UiThread
  public CitiesAdapter$ViewHolder_ViewBinding(CitiesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks the id or holds a view of another type there.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", RobotoRegularTextView.class);
    target.tvRegionState = Utils.findRequiredViewAsType(source, R.id.tvRegionState, "field 'tvRegionState'", RobotoRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitiesAdapter.ViewHolder target = this.target;
    // A repeated unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvRegionState = null;
  }
}

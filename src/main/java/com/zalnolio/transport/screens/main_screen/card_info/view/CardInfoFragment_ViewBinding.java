/*
 * Binds CardInfoFragment's annotated fields to views in its inflated layout and routes clicks on
 * the edit icon to editClick, and unbind reverses both. The constructor looks up each view by id,
 * throwing if a required view is missing or has the wrong type, and keeps the edit view so its
 * listener can be removed later.
 */
package com.zalnolio.transport.screens.main_screen.card_info.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.text_views.RobotoLightTextView;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

public class CardInfoFragment_ViewBinding implements Unbinder {
  private CardInfoFragment target;

  /**
   * Kept separately because unbind nulls target.ivEdit but still has to clear the listener on this
   * view.
   */
  private View ivEditView;

  @UiThread
  public CardInfoFragment_ViewBinding(final CardInfoFragment target, View source) {
    this.target = target;

    View view;
    target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tvCardTitle, "field 'tvCardTitle'", RobotoRegularTextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", RobotoRegularTextView.class);
    view = Utils.findRequiredView(source, R.id.ivEdit, "field 'ivEdit' and method 'editClick'");
    target.ivEdit = Utils.castView(view, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a
    // double tap opens the editor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.editClick();
      }
    });
    target.tvCardDataDate = Utils.findRequiredViewAsType(source, R.id.tvCardDataDate, "field 'tvCardDataDate'", RobotoLightTextView.class);
    target.tvCardData = Utils.findRequiredViewAsType(source, R.id.tvCardData, "field 'tvCardData'", RobotoRegularTextView.class);
    target.tvTransportOperatorTitle = Utils.findRequiredViewAsType(source, R.id.tvTransportOperatorTitle, "field 'tvTransportOperatorTitle'", RobotoRegularTextView.class);
    target.tvOrganizerName = Utils.findRequiredViewAsType(source, R.id.tvOrganizerName, "field 'tvOrganizerName'", RobotoRegularTextView.class);
    target.rvOperatorInfo = Utils.findRequiredViewAsType(source, R.id.rvOperatorInfo, "field 'rvOperatorInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardInfoFragment target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardTitle = null;
    target.tvCardNumber = null;
    target.ivEdit = null;
    target.tvCardDataDate = null;
    target.tvCardData = null;
    target.tvTransportOperatorTitle = null;
    target.tvOrganizerName = null;
    target.rvOperatorInfo = null;

    // Removing the listener drops the view's reference back to the fragment.
    ivEditView.setOnClickListener(null);
    ivEditView = null;
  }
}

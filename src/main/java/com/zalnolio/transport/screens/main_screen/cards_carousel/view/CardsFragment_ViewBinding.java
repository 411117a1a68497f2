/*
 * Connects a CardsFragment to its inflated view. The constructor looks up each required view by id
 * and stores it, typed, in the fragment's fields. It also wires the remove, refresh and add
 * buttons to the fragment's click methods through debouncing listeners. unbind reverses this by
 * nulling the fields and removing the listeners, and it can run only once per binding.
 */
package com.zalnolio.transport.screens.main_screen.cards_carousel.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.indicator.CircleIndicator;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

import me.crosswall.lib.coverflow.core.PagerContainer;

public class CardsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks this binding as already released.
   */
  private CardsFragment target;

  /**
   * The button views are kept here so unbind can detach their listeners after the fragment's
   * fields are nulled.
   */
  private View bRemoveView;

  private View bRefreshView;

  private View bAddCardView;

  @UiThread
  public CardsFragment_ViewBinding(final CardsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain every bound view.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPagerCardSections = Utils.findRequiredViewAsType(source, R.id.viewPagerCardSections, "field 'viewPagerCardSections'", ViewPager.class);
    target.overlapPager = Utils.findRequiredViewAsType(source, R.id.overlap_pager, "field 'overlapPager'", ViewPager.class);
    target.pagerContainer = Utils.findRequiredViewAsType(source, R.id.pager_container, "field 'pagerContainer'", PagerContainer.class);
    view = Utils.findRequiredView(source, R.id.bRemove, "field 'bRemove' and method 'removeOnClick'");
    target.bRemove = Utils.castView(view, R.id.bRemove, "field 'bRemove'", ImageView.class);
    bRemoveView = view;
    // Clicks go through a debouncing listener, which collapses rapid repeated taps into one call
    // of the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.removeOnClick();
      }
    });
    target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tvCardTitle, "field 'tvCardTitle'", RobotoRegularTextView.class);
    view = Utils.findRequiredView(source, R.id.bRefresh, "field 'bRefresh' and method 'updateCardClick'");
    target.bRefresh = Utils.castView(view, R.id.bRefresh, "field 'bRefresh'", ImageView.class);
    bRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.updateCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bAddCard, "field 'bAddCard' and method 'addCardClick'");
    target.bAddCard = Utils.castView(view, R.id.bAddCard, "field 'bAddCard'", ImageView.class);
    bAddCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addCardClick();
      }
    });
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardsFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPagerCardSections = null;
    target.overlapPager = null;
    target.pagerContainer = null;
    target.bRemove = null;
    target.tvCardTitle = null;
    target.bRefresh = null;
    target.bAddCard = null;
    target.topLayout = null;
    target.container = null;
    target.circleIndicator = null;

    // The listeners are removed so these views no longer hold the fragment.
    bRemoveView.setOnClickListener(null);
    bRemoveView = null;
    bRefreshView.setOnClickListener(null);
    bRefreshView = null;
    bAddCardView.setOnClickListener(null);
    bAddCardView = null;
  }
}

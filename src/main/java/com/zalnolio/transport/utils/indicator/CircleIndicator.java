/*
 * Draws one white circle per ViewPager page and fades every dot except the current one.
 * setViewPager rebuilds the dots from the adapter's page count and moves the one shared page
 * listener to the new pager. From then on, that listener calls select on each page change.
 */
package com.zalnolio.transport.utils.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One dot per page of a ViewPager; the dot of the selected page is opaque.
 */
public class CircleIndicator extends LinearLayout {

    private ViewPager viewPager;

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaching from the old pager first stops it from still moving these dots.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllViews();
        // 8dp in pixels; at density 2.0 this gives 16px dots with 8px margins on each side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        // The page count is read once, so pages added later get no dot until setViewPager is
        // called again.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.WHITE);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        pager.addOnPageChangeListener(pageListener);
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Unselected dots get alpha 0.4, and a position outside the range leaves every dot
            // faded.
            getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }
}

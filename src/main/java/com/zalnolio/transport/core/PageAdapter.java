/*
 * Pages a fixed list of BaseDialogFragment instances in a ViewPager and takes tab titles from
 * fragments that implement TabTitle.
 */
package com.zalnolio.transport.core;

import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class PageAdapter extends FragmentStatePagerAdapter {
    List<BaseDialogFragment> fragments;
    public PageAdapter(FragmentManager fm, List<BaseDialogFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(fragments.get(position) instanceof TabTitle){
            return ((TabTitle)fragments.get(position)).getTitle();
        }
        // Fragments without TabTitle get an empty tab label.
        return "";
    }

    @Override
    public int getItemPosition(Object object){
        // POSITION_NONE makes every notifyDataSetChanged discard and re-add all pages.
        return POSITION_NONE;
    }

    @Override
    public BaseDialogFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}

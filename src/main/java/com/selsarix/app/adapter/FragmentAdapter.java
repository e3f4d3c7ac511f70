/*
 * Serves a fixed list of fragments to a ViewPager by index, with the page count taken from the
 * list size.
 */
package com.selsarix.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter{
    private ArrayList<Fragment> fragments;
    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentArrayList) {
        super(fm);
        fragments = fragmentArrayList;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list yields null; otherwise the position indexes the list directly.
        return (fragments == null || fragments.size() == 0) ? null : fragments.get(position);
    }
}

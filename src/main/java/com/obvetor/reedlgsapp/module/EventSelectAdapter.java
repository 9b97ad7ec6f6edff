/*
 * Pages over a list of fragments supplied by the caller and held by reference. A null list makes
 * the pager empty: getCount returns 0 and getItem returns null.
 */
package com.obvetor.reedlgsapp.module;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class EventSelectAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public EventSelectAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragmentList != null) return fragmentList.get(position);
        return null;
    }

    @Override
    public int getCount() {
        if (fragmentList != null) return fragmentList.size();
        return 0;
    }
}

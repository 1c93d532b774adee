package com.calbezo.yingxuetang.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list. A page that leaves the pager's range is detached, not destroyed,
 * so a tab switch keeps its fragments (and their presenters while a request is out). Each fragment is
 * its own item id, so a new adapter set on the same pager (the question pagers rebuild theirs) shows
 * its own fragments, not the old ones.
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

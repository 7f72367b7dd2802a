/*
 * Supplies a pager with fragments and tab titles from two parallel lists set after construction,
 * where a page's fragment and its title share the same index.
 */
package com.hw.sixread.lib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<? extends Fragment> fragments;
    private ArrayList<String> titles;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the list by reference and returns this, so calls chain as new
     * TabPagerAdapter(fm).setFragments(f).setTitles(t).
     */
    public TabPagerAdapter setFragments(ArrayList<? extends Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public TabPagerAdapter setTitles(ArrayList<String> titles) {
        this.titles = titles;
        return this;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must be set and hold an entry for every page index, or get throws.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Until setFragments is called the pager sees zero pages.
        return fragments != null ? fragments.size() : 0;
    }
}

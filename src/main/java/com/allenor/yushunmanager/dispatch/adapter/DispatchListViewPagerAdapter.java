package com.allenor.yushunmanager.dispatch.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allenor.yushunmanager.base.LSBaseFragment;

import java.util.List;

/**
 * Pages of the dispatch list; each page's tab label is its fragment's "title" argument.
 */
public class DispatchListViewPagerAdapter extends FragmentPagerAdapter {
    private List<LSBaseFragment> mPages;

    public DispatchListViewPagerAdapter(FragmentManager fm, List<LSBaseFragment> pages) {
        super(fm);
        mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages != null ? mPages.size() : 0;
    }

    @Override
    public LSBaseFragment getItem(int position) {
        return mPages.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Bundle args = mPages.get(position).getArguments();
        return args != null ? args.getString("title") : null;
    }
}

package com.allenor.yushunmanager.dispatch.adapter;

import android.support.v4.app.FragmentManager;

import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.base.LSBasePageFragmentAdapter;

import java.util.List;

/**
 * Pages of the dispatch list; each page's tab label is its fragment's "title" argument.
 */
public class DispatchListViewPagerAdapter extends LSBasePageFragmentAdapter {

    public DispatchListViewPagerAdapter(FragmentManager fm, List<LSBaseFragment> pages) {
        super(fm, pages.toArray(new LSBaseFragment[pages.size()]));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPages[position].getArguments().getString("title");
    }
}

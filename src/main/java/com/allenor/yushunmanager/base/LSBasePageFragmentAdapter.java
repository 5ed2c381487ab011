/*
 * Serves a fixed array of LSBaseFragment pages to a ViewPager through FragmentPagerAdapter, taking
 * the page count straight from the array length.
 */
package com.allenor.yushunmanager.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class LSBasePageFragmentAdapter extends FragmentPagerAdapter {
    public LSBaseFragment[] mPages = null;
    public LSBaseFragment[] getPages() {
        return mPages;
    }


    public void setPages(LSBaseFragment[] mPages) {
        this.mPages = mPages;
    }
    public LSBasePageFragmentAdapter(FragmentManager fm,  LSBaseFragment[] pages) {
        super(fm);
        mPages = pages;
    }

    @Override
    public int getCount() {
        // A null array counts as zero pages.
        return mPages != null ? mPages.length : 0;
    }

    @Override
    public LSBaseFragment getItem(int index) {
        // A null array or any index outside 0 to length minus 1 returns null instead of throwing;
        // for example, index 3 with three pages gives null.
        return mPages != null && index > -1 && index < mPages.length ? mPages[index] : null;
    }

}

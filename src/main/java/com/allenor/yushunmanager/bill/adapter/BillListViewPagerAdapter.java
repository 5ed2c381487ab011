/*
 * Supplies a two-page pager of bills split by collection status, with page titles taken from the
 * status labels. Each page is a bill list fragment built with that page's status code and the
 * year, month and day given to the constructor.
 */
package com.allenor.yushunmanager.bill.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.allenor.yushunmanager.bill.fragment.LSBillListUnPayFragment;
import com.allenor.yushunmanager.bill.model.TimeInfo;

public class BillListViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Labels and codes line up by index: page 0 has code 0 and page 1 has code 1, and COUNT
     * follows the label array's length.
     */
    private final String[] billListStatus = new String[]{"待收款", "已收款"};
    private final int[] billListStatusCode = new int[]{0, 1};

    private Fragment[] fragments;
    private Context mContext;
    public int COUNT;
    private int year;
    private int month;
    private int day;

    public BillListViewPagerAdapter(FragmentManager fm, Context mContext, int y, int m, int d) {
        super(fm);
        this.mContext = mContext;
        this.COUNT = billListStatus.length;
        fragments = new Fragment[COUNT];
        year = y;
        month = m;
        day = d;
        Log.i("ceshi", y + "--" + m + "--" + d);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = fragments[position];
        if (fragment == null) {
            // A new TimeInfo per page carries the starting date into that fragment's arguments.
            TimeInfo timeInfo = new TimeInfo(year, month, day);
            fragment = LSBillListUnPayFragment.newInstance(billListStatusCode[position], timeInfo);

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return billListStatus[position];
    }
}

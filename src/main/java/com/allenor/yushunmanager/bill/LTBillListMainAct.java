package com.allenor.yushunmanager.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allenor.yushunmanager.LSSearchAct;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.bill.adapter.BillListViewPagerAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * 账单列表主视图：待收款/已收款两页，每页可切换日期。返回时把当前日期交回账单统计页。
 */
public class LTBillListMainAct extends LSBaseFragmentActivity implements View.OnClickListener {

    private ImageButton mNavBack;
    private TextView mNavTitle;
    private ImageButton mNavSearch;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private BillListViewPagerAdapter mAdapter;

    /** 当前日期 yyyy-MM-dd，month 从 0 开始 */
    private String date;
    private int year;
    private int month;
    private int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bill_list_main);

        mNavBack = (ImageButton) findViewById(R.id.nav_back);
        mNavTitle = (TextView) findViewById(R.id.nav_title);
        mNavSearch = (ImageButton) findViewById(R.id.nav_search);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        Calendar today = Calendar.getInstance(Locale.CHINA);
        Intent intent = getIntent();
        year = intent.getIntExtra("year", today.get(Calendar.YEAR));
        month = intent.getIntExtra("month", today.get(Calendar.MONTH));
        day = intent.getIntExtra("day", today.get(Calendar.DAY_OF_MONTH));
        date = String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day);

        initView();
    }

    private void initView() {
        mNavTitle.setText("账单列表");
        mNavBack.setVisibility(View.VISIBLE);
        mNavSearch.setVisibility(View.VISIBLE);
        mNavBack.setOnClickListener(this);
        mNavSearch.setOnClickListener(this);

        // Page 0 is 待收款 (status 0), page 1 已收款 (status 1); the tab labels are the page titles.
        mAdapter = new BillListViewPagerAdapter(getSupportFragmentManager(), this, year, month, day);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Called by a list page whenever its day changes; the last day set is searched in and handed
     * back on leaving.
     */
    public void setDate(String dateText, int y, int m, int d) {
        date = dateText;
        year = y;
        month = m;
        day = d;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.nav_search:
                Bundle bundle = new Bundle();
                bundle.putString("date", date);
                bundle.putInt("status", mViewPager.getCurrentItem());
                bundle.putString("bill", "bill");
                startActivity(LSSearchAct.class, bundle);
                break;
        }
    }

    /**
     * Every way out (back, nav_back) passes here. The statistics page reads the day from this
     * result; result code 1 would close the main screen.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("fragmentYear", year);
        data.putExtra("fragmentMonth", month);
        data.putExtra("fragmentDay", day);
        setResult(RESULT_OK, data);
        super.finish();
    }
}

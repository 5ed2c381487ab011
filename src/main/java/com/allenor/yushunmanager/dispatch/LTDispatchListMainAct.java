/*
 * Lists one day's dispatch plans across three tabs. onCreate reads the "date" string from the
 * intent extras and puts it in the title. initData builds the all, in-plan and finished fragments
 * for that date, stores a tab label in each fragment's arguments, and places them behind a
 * ViewPager that the TabLayout follows. Once the tab layout has laid out, setIndicator reaches
 * into its tab strip by reflection to give each tab an equal width with side margins. The search
 * button opens DispatchSearchAct with the same date.
 */
package com.allenor.yushunmanager.dispatch;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.dispatch.adapter.DispatchListViewPagerAdapter;
import com.allenor.yushunmanager.dispatch.fragment.LSDispatchListAllPayFragment;
import com.allenor.yushunmanager.dispatch.fragment.LSDispatchListFinishFragment;
import com.allenor.yushunmanager.dispatch.fragment.LSDispatchListPlanFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 调度列表主视图
 */
public class LTDispatchListMainAct extends LSBaseFragmentActivity {

    /**时间*/
    private String date;

    @BindView(R.id.nav_back)
    ImageButton mNavBack;
    @BindView(R.id.nav_title)
    TextView mNavTitle;
    @BindView(R.id.nav_search)
    ImageButton mNavSearch;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private DispatchListViewPagerAdapter mAdapter;
    /**
     * Fragments in tab order; each index matches its pager position and tab.
     */
    List<LSBaseFragment> pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dispatch_list_main);

        ButterKnife.bind(this);

        Intent intent = this.getIntent();
        // This one date drives the title, all three fragments and the search screen.
        date = intent.getExtras().getString("date");

        initView();
    }

    private void initView(){
        mNavTitle.setText(date + " 调度列表");
        mNavBack.setVisibility(View.VISIBLE);
        mNavSearch.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData(){
        pages = new ArrayList<>();

        // setTitle returns the same object typed as Fragment, so it is cast back to fit the list.
        pages.add((LSBaseFragment) setTitle(LSDispatchListAllPayFragment.newInstance(date), "全部"));
        pages.add((LSBaseFragment) setTitle(LSDispatchListPlanFragment.newInstance(date), "计划中"));
        pages.add((LSBaseFragment) setTitle(LSDispatchListFinishFragment.newInstance(date), "已完成"));

        mAdapter = new DispatchListViewPagerAdapter(getSupportFragmentManager(), pages);
        mViewPager.setAdapter(mAdapter);
        // With only three pages, a limit of 3 keeps every fragment alive once created, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);

        // Posted so it runs after the tab layout has created its tab views; before then the strip
        // has no children to adjust.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 25, 25);
            }
        });
    }

    /**
     * Adds the label under "title" to the fragment's arguments and returns the same fragment so the
     * caller can cast and add it.
     */
    private Fragment setTitle(Fragment fragment, String title){
        // The existing arguments are read and changed, so the fragment must already carry an
        // arguments bundle.
        Bundle data = fragment.getArguments();
        data.putString("title", title);
        fragment.setArguments(data);
        return fragment;
    }

    @OnClick({R.id.nav_back, R.id.nav_search})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.nav_back:
                finish();
                break;
            case R.id.nav_search:
                Bundle bundle = new Bundle();
                bundle.putString("date", date);
                bundle.putString("dispatch","dispatch");
                startActivity(DispatchSearchAct.class,bundle);
                break;
        }
    }

    /**设置tablayout中的indicator的宽度*/
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Looks up the private field mTabStrip on the TabLayout's runtime class; if that class
        // does not declare it, the tabs are left as they are.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        // The field is private, so access must be opened before it can be read.
        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels with the system display metrics, e.g. 25dp gives 25 px at density
        // 1.0 and 75 px at density 3.0; the cast drops any fraction.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            // Each tab's own padding is cleared so that only the margins below space the tabs
            // apart.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width equally among all tabs, after their
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}

/*
 * Builds the two-tab module setting screen. It reads the module list and product id from the
 * starting intent, then builds the detail page and the shortcut page from the same list and id. It
 * ties the tab strip to the pager, so each tab's title comes from TITLES by position. Leaving by
 * the nav button or by the system back key goes through the same finish(9, 6) call.
 */
package com.allenor.yushunmanager.monitor.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.network.data_model.LTModuleListData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBasePageFragmentAdapter;
import com.allenor.yushunmanager.monitor.fragment.LSModuleSetDetailFragment;
import com.allenor.yushunmanager.monitor.fragment.LSModuleSetFastFragment;

import java.util.ArrayList;

/**
 * 模块设置：two tabs, the detail display and the shortcut display, each page editing and saving its
 * own choice. Extras as LSModuldsSettingAct: "data" (ArrayList of modules) and "id" (product id).
 */
public class LSModuleSettingAct extends LSBaseFragmentActivity {
    @BindView(R.id.nav_back)
    ImageButton mNavBack;
    @BindView(R.id.nav_title)
    TextView mNavTitle;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_pager)
    ViewPager mVpPager;

    /**
     * Titles are indexed by pager position, so this order must stay in step with the pages array
     * built in onCreate: detail first, shortcut second.
     */
    private static final int[] TITLES = {R.string.monitor_module_detail, R.string.monitor_module_fast};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_monitor_module_setting);
        // Binding must follow setContentView, or the annotated views are not found and mNavTitle
        // is null on the next line.
        ButterKnife.bind(this);
        mNavTitle.setText(R.string.monitor_module_setting);
        Intent intent = getIntent();
        // The cast is unchecked. Without a "data" extra, getSerializableExtra gives null, and that
        // null is handed to both pages as is.
        ArrayList<LTModuleListData.Module> data = (ArrayList<LTModuleListData.Module>) intent.getSerializableExtra("data");
        String productId = intent.getStringExtra("id");
        LSBaseFragment[] pages = new LSBaseFragment[]{
                LSModuleSetDetailFragment.newInstance(data, productId),
                LSModuleSetFastFragment.newInstance(data, productId)};
        mVpPager.setAdapter(new LSBasePageFragmentAdapter(getSupportFragmentManager(), pages) {
            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        // This runs after the adapter is set, so the tab strip takes its tab count and titles from
        // the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mVpPager);
    }

    @OnClick(R.id.nav_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                finish(9, 6);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back does not fall through to the default finish; it takes the same finish(9, 6)
        // path as the nav button.
        finish(9, 6);
    }
}

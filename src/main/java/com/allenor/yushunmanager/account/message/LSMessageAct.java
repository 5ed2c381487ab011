/*
 * Hosts three message lists (all, warnings, offline) in a view pager, with a text tab for each
 * one. A tab click and a page change both go through allSelect, warnSelect or offlineSelect, so
 * the highlighted tab follows the visible page. Edit mode is entered from the edit button only
 * when the stored "isEditable" preference is true. Entering and leaving it is announced with
 * "edit" and "back" string events on the default EventBus. A "delete" event received from the bus
 * takes the header out of edit mode.
 */
package com.allenor.yushunmanager.account.message;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allenor.common.LSPreferenceUtils;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseViewPager;
import com.phillipcalvin.iconbutton.IconButton;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

public class LSMessageAct extends LSBaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Fragment order must match TITLE and the tab indices 0, 1 and 2, because the adapter returns
     * fragments by position.
     */
    private ArrayList<LSBaseFragment> mFragments = new ArrayList<>();
    /**
     * The length of this array sets the page count.
     */
    public static Integer[] TITLE={
            R.string.title_message_all,
            R.string.title_message_warn,
            R.string.title_message_offline
    };
    LSBaseViewPager m_viewPager;
    IconButton btn_back;
    IconButton btn_back_a;
    IconButton btn_edit;
    TextView tv_all, tv_warn, tv_offline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message);

        m_viewPager = (LSBaseViewPager)findViewById(R.id.pager);
        btn_back=(IconButton)this.findViewById(R.id.btn_back);
        btn_back_a=(IconButton)this.findViewById(R.id.btn_back_a);
        btn_edit=(IconButton)this.findViewById(R.id.btn_edit);
        tv_all=(TextView)this.findViewById(R.id.tv_all);
        tv_warn=(TextView)this.findViewById(R.id.tv_warn);
        tv_offline=(TextView)this.findViewById(R.id.tv_offline);

        LSMessageAllFragment messageAllFragment=new LSMessageAllFragment();
        LSMessageWarnFragment messageWarnFragment=new LSMessageWarnFragment();
        LSMessageOfflineFragment messageOfflineFragment=new LSMessageOfflineFragment();
        mFragments.add(messageAllFragment);
        mFragments.add(messageWarnFragment);
        mFragments.add(messageOfflineFragment);

        FragmentPagerAdapter adapter = new LSMessageAct.PagerAdapter(getSupportFragmentManager());
        m_viewPager.setAdapter(adapter);
        m_viewPager.setNoScroll(false);
        m_viewPager.setOnPageChangeListener(this);
        // With three pages, a limit of 3 keeps every fragment attached, so switching tabs does not
        // recreate any of them.
        m_viewPager.setOffscreenPageLimit(3);

        btn_back.setOnClickListener(this);
        btn_back_a.setOnClickListener(this);
        btn_edit.setOnClickListener(this);

        tv_all.setOnClickListener(this);
        tv_warn.setOnClickListener(this);
        tv_offline.setOnClickListener(this);

        // Highlights the first tab to match the pager's starting page 0.
        allSelect();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Fires for swipes and for setCurrentItem calls. Positions other than 0 to 2 are ignored.
        switch (position) {
            case 0:
                allSelect();
                break;
            case 1:
                warnSelect();
                break;
            case 2:
                offlineSelect();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public LSBaseFragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside TITLE. Because the count is TITLE.length, the
            // position is already 0 to 2, so for example position 1 maps to TITLE[1].
            return LSMessageAct.this.getString(TITLE[position % TITLE.length]).toUpperCase();
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(tv_all)) {
            allSelect();
            // The tab is highlighted before the page moves. If the page actually changes,
            // onPageSelected then sets the same state again.
            m_viewPager.setCurrentItem(0);
        } else if (v.equals(tv_warn)) {
            warnSelect();
            m_viewPager.setCurrentItem(1);
        } else if (v.equals(tv_offline)) {
            offlineSelect();
            m_viewPager.setCurrentItem(2);
        }else if(v.equals(btn_back)){
            finish();
        } else if (v.equals(btn_edit)) {
            // When the preference is unset it defaults to false, and the click then does nothing.
            boolean isEditable = LSPreferenceUtils.getPrefBoolean(this, "isEditable", false);
            if (isEditable) {
                btn_back.setVisibility(View.GONE);
                btn_back_a.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.INVISIBLE);
                // Every subscriber with onEvent(String) receives this, including this activity,
                // which reacts only to "delete".
                EventBus.getDefault().post("edit");
            }
        } else if (v.equals(btn_back_a)) {
            // Restores the normal header and tells subscribers that edit mode has ended.
            btn_back.setVisibility(View.VISIBLE);
            btn_back_a.setVisibility(View.GONE);
            btn_edit.setVisibility(View.VISIBLE);
            EventBus.getDefault().post("back");
        }
    }

    private void allSelect() {
        tv_all.setSelected(true);
        tv_warn.setSelected(false);
        tv_offline.setSelected(false);
    }

    private void warnSelect() {
        tv_all.setSelected(false);
        tv_warn.setSelected(true);
        tv_offline.setSelected(false);
    }

    private void offlineSelect() {
        tv_all.setSelected(false);
        tv_warn.setSelected(false);
        tv_offline.setSelected(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The base activity unregisters on every stop, so this registers again on every start.
        // String events reach onEvent(String).
        EventBus.getDefault().register(this);
    }

    public void onEvent(String flag) {
        // The match is case-insensitive. The "back" posted below reaches this method too, but it
        // does not match, so the event does not loop.
        if (!TextUtils.isEmpty(flag) && flag.equalsIgnoreCase("delete")) {
            btn_back.setVisibility(View.VISIBLE);
            btn_back_a.setVisibility(View.GONE);
            btn_edit.setVisibility(View.VISIBLE);
            EventBus.getDefault().post("back");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration in onStart.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows the alarm push settings for one device. onCreate reads the product and device extras, and
 * every onResume fetches the current alarm list from the server, shows the offline push switch
 * state and fills the list with one swipeable row per module. Each row shows the module's name,
 * its lower and upper limits and which push labels apply. Swiping a row reveals edit and delete
 * actions, and delete calls the server before dropping the row from the shared list. The activity
 * keeps the open swipe rows in sets, so opening a row or starting a scroll closes the others.
 */
package com.allenor.yushunmanager.monitor.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTCodeData;
import com.allenor.network.net_interface.LTNetworkAlarmIF.LSAlarmCurrentlistInfo;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.monitor.view.SwipeListLayout;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSAlarmSetAct extends LSBaseFragmentActivity {
    @BindView(R.id.nav_back)
    ImageButton mNavBack;
    @BindView(R.id.nav_title)
    TextView mNavTitle;
    @BindView(R.id.fl_message)
    FrameLayout mFlMessage;
    @BindView(R.id.append)
    Button mAppend;
    @BindView(R.id.rl_offline_set)
    RelativeLayout mRlOfflineSet;
    @BindView(R.id.alarm_listview)
    ListView mAlarmListview;
    @BindView(R.id.tv_switch)
    TextView mTvSwitch;
    /**
     * Holds the swipe rows that are open right now. MyOnSlipStatusListener adds a row when it
     * opens, after first closing and removing the ones already here, and removes a row when it
     * closes.
     */
    private Set<SwipeListLayout> sets = new HashSet();
    /**
     * productId, deviceId and deviID come from the launching intent and are passed on unchanged to
     * the screens started from here.
     */
    String productId;
    String deviceId;
    String deviID;
    /**
     * This is the same list object as listInfo.modules and the adapter's own mData, so a removal
     * through either one is seen by both.
     */
    List<LSAlarmCurrentlistInfo.ModulesBean> mData;
    LvAdapter adapter;
    LSAlarmCurrentlistInfo listInfo;
    /**
     * Holds the offline push settings from the last successful load. It is null until then and is
     * passed as it is to the offline settings screen.
     */
    LSAlarmCurrentlistInfo.OutlinePushBean outlinepushBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_monitor_main_set);
        ButterKnife.bind(this);
        mNavTitle.setText("推送内容设置");
        mNavBack.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // In the extras, "id" holds the product id and "deviceId" the device id. "deviId" holds
        // the value that is later forwarded only to the append screen.
        productId = intent.getStringExtra("id");
        deviceId = intent.getStringExtra("deviceId");
        deviID = intent.getStringExtra("deviId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switch label is blanked before each reload so a stale state is not shown while the
        // request runs.
        mTvSwitch.setText("");
        // Because the list reloads on every resume, returning from the edit, append or offline
        // screens shows what the server now holds.
        initData();
    }

    private void initData() {
        showNormalHud();

        // The request runs asynchronously. Both callbacks dismiss the HUD shown just above, so
        // neither path leaves it on screen.
        LTNetworkClient.getAlarmCurrentList(productId, deviceId, new Callback<LSAlarmCurrentlistInfo>() {
            @Override
            public void success(LSAlarmCurrentlistInfo lsAlarmCurrentlistInfo, Response response) {

                dissmissHud();
                if (lsAlarmCurrentlistInfo != null) {
                    outlinepushBean = lsAlarmCurrentlistInfo.outlinePush;
                    // pushType 0 selects the first label, and any other value, such as 1 or 7,
                    // selects the second.
                    int pushType = outlinepushBean.pushType;
                    if (pushType == 0) {
                        mTvSwitch.setText("关");
                    } else {
                        mTvSwitch.setText("开");
                    }
                }
                if (lsAlarmCurrentlistInfo != null && lsAlarmCurrentlistInfo.modules != null && lsAlarmCurrentlistInfo.modules.size() > 0) {
                    listInfo = lsAlarmCurrentlistInfo;
                    mData = listInfo.modules;
                    adapter = new LvAdapter(mData);
                    mAlarmListview.setAdapter(adapter);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
                LTUtils.showToast(getBaseContext(), "获取数据失败");
            }
        });
        //开始滑动时关闭已打开的SwipeListLayout
        mAlarmListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the start of a finger-driven scroll reacts here. Flings and idle states are
                // ignored.
                switch (scrollState) {
                    //				当开始触摸滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        if (sets.size() > 0) {
                            for (SwipeListLayout s : sets) {
                                s.setStatus(SwipeListLayout.Status.Close, true);
                                sets.remove(s);
                            }
                        }

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @OnClick({R.id.rl_offline_set, R.id.append, R.id.nav_back})
    public void onClick(View view) {

        // Only the three ids listed in @OnClick reach this method. Any other id matches no case
        // and does nothing.
        switch (view.getId()) {
            case R.id.rl_offline_set:

                Bundle offlineBundle = new Bundle();
                offlineBundle.putString("id", productId);
                offlineBundle.putString("deviceId", deviceId);
                // If no load has succeeded yet, outlinepushBean is still null when it is put into
                // the bundle.
                offlineBundle.putSerializable("outlinepushBean", outlinepushBean);
                startActivity(LSAlarmOffLineAct.class, offlineBundle);
                break;
            case R.id.append:
                Bundle bundle = new Bundle();
                bundle.putString("id", productId);
                bundle.putString("deviceId", deviceId);
                // Only the append screen also receives deviID.
                bundle.putString("deviId", deviID);
                startActivity(LSAlarmPushConSetAct.class, bundle);
                break;

            case R.id.nav_back:
                finish();
                break;
        }
    }

    /**
     * Adapts the module list to rows built from slip_list_item. It reads the list passed in
     * directly, so removals made through that list show up after notifyDataSetChanged.
     */
    class LvAdapter extends BaseAdapter {
        List<LSAlarmCurrentlistInfo.ModulesBean> mData;

        public LvAdapter(List<LSAlarmCurrentlistInfo.ModulesBean> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is just the position, so ids shift when a module is removed.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            // A new row is inflated, and its holder stored as the tag, only when there is no
            // recycled view. Otherwise the recycled row's holder is reused, which is why every
            // view below must be set again for the current item.
            if (view == null) {
                view = LayoutInflater.from(LSAlarmSetAct.this).inflate(R.layout.slip_list_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final LSAlarmCurrentlistInfo.ModulesBean modulesBean = mData.get(i);
            viewHolder.mTvTitle.setText(modulesBean.moduleName);
            // min holds a decimal number as text. Passing it through BigDecimal and toPlainString
            // writes it without an exponent: "1E+2" shows as "100", while "0.50" stays "0.50".
            // Text that is not a number makes the constructor throw NumberFormatException.
            if (modulesBean.min != null) {
                BigDecimal bdmin = new BigDecimal(modulesBean.min);
                viewHolder.mTvFloor.setText(bdmin.toPlainString());
            } else {
                // Setting null clears the label, so a recycled row does not keep the previous
                // item's limit.
                viewHolder.mTvFloor.setText(modulesBean.min);
            }
            if (modulesBean.max != null) {
                BigDecimal bdmax = new BigDecimal(modulesBean.max);
                viewHolder.mTvUp.setText(bdmax.toPlainString());
            } else {
                viewHolder.mTvUp.setText(modulesBean.max);
            }
            // Each branch sets all three labels because rows are recycled and may still show the
            // previous item's state. The mapping is 1 → push2; 2 → push3; 3 → push2+push3; 4 →
            // push; 5 → push+push2; 6 → push+push3; 0 → none; any other value → all three.
            int pushType = modulesBean.pushType;
            if (pushType == 1) {
                viewHolder.mTvPush2.setVisibility(View.VISIBLE);
                viewHolder.mTvPush.setVisibility(View.GONE);
                viewHolder.mTvPush3.setVisibility(View.GONE);
            } else if (pushType == 2) {
                viewHolder.mTvPush3.setVisibility(View.VISIBLE);
                viewHolder.mTvPush.setVisibility(View.GONE);
                viewHolder.mTvPush2.setVisibility(View.GONE);
            } else if (pushType == 3) {
                viewHolder.mTvPush.setVisibility(View.GONE);
                viewHolder.mTvPush2.setVisibility(View.VISIBLE);
                viewHolder.mTvPush3.setVisibility(View.VISIBLE);
            } else if (pushType == 4) {
                viewHolder.mTvPush.setVisibility(View.VISIBLE);
                viewHolder.mTvPush2.setVisibility(View.GONE);
                viewHolder.mTvPush3.setVisibility(View.GONE);
            } else if (pushType == 5) {
                viewHolder.mTvPush.setVisibility(View.VISIBLE);
                viewHolder.mTvPush2.setVisibility(View.VISIBLE);
                viewHolder.mTvPush3.setVisibility(View.GONE);
            } else if (pushType == 6) {
                viewHolder.mTvPush.setVisibility(View.VISIBLE);
                viewHolder.mTvPush3.setVisibility(View.VISIBLE);
                viewHolder.mTvPush2.setVisibility(View.GONE);
            } else if (pushType == 0) {
                viewHolder.mTvPush.setVisibility(View.GONE);
                viewHolder.mTvPush2.setVisibility(View.GONE);
                viewHolder.mTvPush3.setVisibility(View.GONE);
            } else {
                viewHolder.mTvPush.setVisibility(View.VISIBLE);
                viewHolder.mTvPush2.setVisibility(View.VISIBLE);
                viewHolder.mTvPush3.setVisibility(View.VISIBLE);
            }
            // A fresh listener per bind reports this row's SwipeListLayout to sets when it opens
            // or closes.
            viewHolder.mSllMain.setOnSwipeStatusListener(new MyOnSlipStatusListener(viewHolder.mSllMain));
            // The click listeners are set again on every bind, so the final modulesBean they
            // capture is always the item the row currently shows.
            viewHolder.mTvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The swipe menu is closed before leaving, so the row is not still open when
                    // this screen resumes.
                    viewHolder.mSllMain.setStatus(SwipeListLayout.Status.Close, true);
                    Bundle bundle = new Bundle();
                    // The edit screen receives the module itself under the key "modulesBean".
                    bundle.putSerializable("modulesBean", modulesBean);
                    startActivity(LSAlarmItemAct.class, bundle);
                }
            });
            viewHolder.mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    viewHolder.mSllMain.setStatus(SwipeListLayout.Status.Close, true);
                    // Concatenating with an empty string turns monitorId into text whatever its
                    // type; for example, 42 becomes "42".
                    String monitorId = "" + modulesBean.monitorId;
                    // The row is removed only after the server reports success. On failure the
                    // list is left as it was and a toast is shown.
                    LTNetworkClient.deleteAlarmList(monitorId, new Callback<LTCodeData>() {
                        @Override
                        public void success(LTCodeData ltCodeData, Response response) {
                            LTUtils.showToast(LSAlarmSetAct.this.getBaseContext(), "删除成功");
                            // Removes the module this row was bound to, wherever earlier deletes
                            // have moved it, then refreshes the list.
                            mData.remove(modulesBean);
                            adapter.notifyDataSetChanged();

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            LTUtils.showToast(LSAlarmSetAct.this.getBaseContext(), "删除失败");
                        }
                    });
                }
            });
            return view;
        }

        /**
         * Holds one row's views so getView can reach them without searching the row again. Its
         * fields are filled when ButterKnife.bind runs in the constructor.
         */
        class ViewHolder {
            @BindView(R.id.tv_edit)
            TextView mTvEdit;
            @BindView(R.id.tv_delete)
            TextView mTvDelete;
            @BindView(R.id.tv_title)
            TextView mTvTitle;
            @BindView(R.id.tv_push)
            TextView mTvPush;
            @BindView(R.id.tv_push2)
            TextView mTvPush2;
            @BindView(R.id.tv_push3)
            TextView mTvPush3;
            @BindView(R.id.tv_floor)
            TextView mTvFloor;
            @BindView(R.id.tv_up)
            TextView mTvUp;
            @BindView(R.id.sll_main)
            SwipeListLayout mSllMain;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Keeps sets in step with one row's swipe state, so opening a row closes any other open row.
     */
    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {
        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            //如果有菜单打开，则关闭其他已打开的菜单
            if (status == SwipeListLayout.Status.Open) {
                //有可能是另外的列表已经打开,因此需要关闭
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                // The row that just opened is added after the others were closed, so it is the one
                // left in sets.
                sets.add(slipListLayout);
            } else {
                //如果关闭了，则移除当前对象
                if (sets.contains(slipListLayout)) {
                    sets.remove(slipListLayout);
                }
            }
        }

        /**
         * Only the final status matters here, so the animation start callbacks take no action.
         */
        @Override
        public void onStartCloseAnimation() {
        }

        @Override
        public void onStartOpenAnimation() {
        }
    }

}

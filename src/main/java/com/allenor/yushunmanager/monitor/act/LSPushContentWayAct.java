/*
 * The adapter keeps each row's checkbox state in map2, keyed by row position, and restores it when
 * ListView recycles row views. Save reads map2 in ascending position order and turns each row's
 * three flags into a push-type number with getPushType. It rejects the form unless every row has
 * at least one channel checked. The outlinePush type fetched in initData is copied into every
 * request, and a shared counter across the request callbacks decides when to leave the screen.
 */
package com.allenor.yushunmanager.monitor.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTCodeData;
import com.allenor.network.net_interface.LTNetworkAlarmIF;
import com.allenor.network.net_interface.LTNetworkAlarmIF.AlarmSetData;
import com.allenor.network.net_interface.LTNetworkAlarmIF.LSAlarmCurrentlistInfo;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the modules passed in the intent, each with app, message and wechat checkboxes. Save sends
 * one alarm setting request per module and opens LSAlarmSetAct once every module is accepted.
 */
public class LSPushContentWayAct extends LSBaseFragmentActivity {
    @BindView(R.id.nav_back)
    ImageButton mNavBack;
    @BindView(R.id.nav_title)
    TextView mNavTitle;
    @BindView(R.id.listview)
    ListView mListview;
    @BindView(R.id.save)
    Button mSave;
    /**
     * Module list from the intent; its size is the row count and also the number of requests Save
     * sends.
     */
    List<LTNetworkAlarmIF.LSAlarmAddInfo.ModulesBean> mData;
    private MyAdapter mAdapter;
    /**
     * Push types rebuilt on each Save in ascending row order, so index i lines up with mData index
     * i.
     */
    private List<Integer> list = new ArrayList<>();
    private Map<Integer, Boolean> map;
    /**
     * Row position to {1: app, 2: message, 3: wechat}; a TreeMap, so onClick walks rows in
     * ascending position. Only rows whose checked-change listener has fired have an entry.
     */
    private Map<Integer, Map<Integer, Boolean>> map2;
    String productId;
    String deviceId;
    /**
     * Stays 0 until the current-list fetch succeeds with a non-null outlinePush; a Save tapped
     * before that sends 0.
     */
    private int mOutlinePushType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_alarm_pushcontentway);
        ButterKnife.bind(this);
        mNavBack.setVisibility(View.VISIBLE);
        mNavTitle.setText("选择推送方式");
        Intent i = getIntent();
        mData = (List<LTNetworkAlarmIF.LSAlarmAddInfo.ModulesBean>) i.getSerializableExtra("mData");
        productId = i.getStringExtra("id");
        deviceId = i.getStringExtra("deviceId");
        map = new TreeMap<>();
        // map2 must exist before initData attaches the adapter, because its getView reads and its
        // listeners write this map.
        map2 = new TreeMap<>();


        initData();
    }


    /**
     * The adapter is attached before the fetch, so rows render at once; the fetch only supplies
     * mOutlinePushType, and a failure leaves it unchanged.
     */
    private void initData() {
        mAdapter = new MyAdapter();
        mListview.setAdapter(mAdapter);

        LTNetworkClient.getAlarmCurrentList(productId, deviceId, new Callback<LSAlarmCurrentlistInfo>() {
            @Override
            public void success(LSAlarmCurrentlistInfo lsAlarmCurrentlistInfo, Response response) {
                if (lsAlarmCurrentlistInfo != null && lsAlarmCurrentlistInfo.outlinePush != null) {
                    mOutlinePushType = lsAlarmCurrentlistInfo.outlinePush.pushType;
                }


            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @OnClick({R.id.save, R.id.nav_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Cleared so that a Save after a rejected one does not append to the earlier
                // results.
                list.clear();
                Set<Integer> positions = map2.keySet();
                Iterator<Integer> iterator = positions.iterator();
                while (iterator.hasNext()) {
                    Integer position = iterator.next();
                    Map<Integer, Boolean> channels = map2.get(position);
                    // Every stored map holds keys 1, 2 and 3, because getView puts false for all
                    // three before any listener can store it, so these lookups never return null.
                    Boolean app = channels.get(1);
                    Boolean message = channels.get(2);
                    Boolean wechat = channels.get(3);
                    int pushType = getPushType(app, message, wechat);
                    list.add(pushType);
                }
                // Untouched rows leave list short: with three modules and only rows 0 and 2
                // changed, list has two entries and the toast shows. Keys are distinct positions
                // below mData.size(), so an equal size means the keys are exactly 0 to n-1 and
                // list.get(i) belongs to row i.
                if (list.size() == 0 || list.contains(0) || list.size() != mData.size()) {
                    LTUtils.showToast(getBaseContext(), "请选择推送方式");
                } else {
                    // Collects one accepted reply per module. Navigation waits until the count
                    // reaches mData.size().
                    final List<LTCodeData> accepted = new ArrayList<>();
                    for (int i = 0; i < mData.size(); i++) {
                        // Each request carries one module plus the shared product id, device id
                        // and outlinePush type.
                        AlarmSetData setData = new AlarmSetData();
                        LTNetworkAlarmIF.LSAlarmAddInfo.ModulesBean modulesBean = mData.get(i);
                        setData.productId = productId;
                        setData.deviceId = deviceId;
                        setData.outlinePushType = mOutlinePushType;
                        setData.pushType = list.get(i);
                        AlarmSetData.ModuleAlarmData alarmedData = new AlarmSetData.ModuleAlarmData();
                        alarmedData.max = modulesBean.max;
                        alarmedData.min = modulesBean.min;
                        // moduleId is sent in its string form.
                        alarmedData.moduleId = "" + modulesBean.moduleId;
                        alarmedData.moduleField = modulesBean.moduleField;
                        setData.modules.add(alarmedData);
                        LTNetworkClient.setAlarmList(setData, new Callback<LTCodeData>() {
                            @Override
                            public void success(LTCodeData ltCodeData, Response response) {

                                // Only replies with code "OK" (case-insensitive) are counted, so a
                                // rejected module keeps the count below mData.size().
                                if (ltCodeData.code != null && ltCodeData.code.equalsIgnoreCase("OK")) {
                                    accepted.add(ltCodeData);
                                }

                                // This check runs in every success reply, so the last accepted
                                // reply triggers navigation; a failed or non-OK reply leaves the
                                // count short and the screen stays open.
                                if (accepted.size() == mData.size()) {
                                    LTUtils.showToast(getBaseContext(),R.string.monitor_set_success);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", productId);
                                    bundle.putString("deviceId", deviceId);
                                    startActivity(LSAlarmSetAct.class, bundle);
                                    finish();

                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Only a toast; the other requests still run and their replies are
                                // still counted.
                                LTUtils.showToast(getBaseContext(),"设置失败");
                            }
                        });

                        // Pauses 100 ms on the calling thread between requests, so n modules hold
                        // the click handler for about n × 100 ms.
                        SystemClock.sleep(100);

                    }


                }
                break;
            case R.id.nav_back:
                finish();

                break;
        }
    }

    // Bitmask of the checked channels: app = 4, message = 1, wechat = 2; 0 when nothing is checked.
    public int getPushType(boolean app, boolean message, boolean wechat) {
        // Each combination of flags reaches one branch; for example message and wechat checked
        // with app unchecked reaches the branch returning 3, which is 1 + 2.
        if (app == true && message == false && wechat == false) {

            return 4;
        } else if (message == true && app == false && wechat == false) {

            return 1;
        } else if (wechat == true && app == false && message == false) {

            return 2;
        } else if (app == true && message == true && wechat == false) {

            return 5;
        } else if (app == true && message == true && wechat == true) {

            return 7;
        } else if (message == true && wechat == true && app == false) {

            return 3;
        } else if (app == true && wechat == true && message == false) {

            return 6;
        } else {

            // All three unchecked lands here, and onClick treats a 0 in list as no channel chosen.
            return 0;
        }

    }


    /**
     * One row per module in mData; the item id is simply the position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and its holder stored as the view's tag; a recycled row gets
            // its holder back from that tag.
            if (convertView == null) {
                convertView = View.inflate(getBaseContext(), R.layout.f_alarm_pushcontentway_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            LTNetworkAlarmIF.LSAlarmAddInfo.ModulesBean modulesBean = mData.get(position);
            holder.mTvPersonName.setText(modulesBean.moduleName);
            // Positions are tagged before listeners are attached and state is restored, so any
            // onCheckedChanged fired below records under this row's position, not the one a
            // recycled view showed before.
            holder.mCbApp.setTag(position);
            holder.mCbMessage.setTag(position);
            holder.mCbWechat.setTag(position);

            // A new map for each getView call, shared by this row's three checked-change
            // listeners; it becomes the row's value in map2 once any box changes.
            final Map<Integer, Boolean> mapList = new TreeMap<>();


            final ViewHolder finalHolder = holder;

            // The click listeners only swap the checkbox's left drawable to match its checked
            // state; the flags themselves are recorded by the checked-change listeners below.
            holder.mCbApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalHolder.mCbApp.isChecked()) {
                        finalHolder.mCbApp.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_personnel_selected), null, null, null);
                    } else {
                        finalHolder.mCbApp.setCompoundDrawables(null, null, null, null);
                    }
                }
            });
            holder.mCbMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalHolder.mCbMessage.isChecked()) {
                        finalHolder.mCbMessage.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_personnel_selected), null, null, null);
                    } else {
                        finalHolder.mCbMessage.setCompoundDrawables(null, null, null, null);
                    }
                }
            });
            holder.mCbWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalHolder.mCbWechat.isChecked()) {
                        finalHolder.mCbWechat.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_personnel_selected), null, null, null);
                    } else {
                        finalHolder.mCbWechat.setCompoundDrawables(null, null, null, null);
                    }
                }
            });

            // Defaults for all three channels, so a row with only one box changed still stores an
            // explicit false for the other two.
            mapList.put(1, false);
            mapList.put(2, false);
            mapList.put(3, false);
            holder.mCbApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The tag set above is an Integer; the cast unboxes it to find the row in
                    // map2.
                    int pos = (int) compoundButton.getTag();

                    mapList.put(1, b);
                    map2.put(pos, mapList);
                }
            });


            holder.mCbMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int pos = (int) compoundButton.getTag();
                    mapList.put(2, b);

                    map2.put(pos, mapList);
                }
            });

            holder.mCbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int pos = (int) compoundButton.getTag();
                    mapList.put(3, b);
                    map2.put(pos, mapList);
                }
            });

            // A row with an entry in map2 gets its saved flags back; any other row is fully
            // unchecked, which also clears state left on a recycled view.
            Map<Integer, Boolean> integerBooleanMap = map2.get(position);

            if (integerBooleanMap != null) {
                // mapList starts from the saved state, so a restore that fires a listener stores
                // the other boxes as saved rather than false.
                mapList.putAll(integerBooleanMap);
                // A missing key is treated as unchecked.
                if (integerBooleanMap.get(1) != null) {
                    holder.mCbApp.setChecked(integerBooleanMap.get(1));
                } else {
                    holder.mCbApp.setChecked(false);
                }
                if (integerBooleanMap.get(2) != null) {
                    holder.mCbMessage.setChecked(integerBooleanMap.get(2));
                } else {
                    holder.mCbMessage.setChecked(false);
                }
                if (integerBooleanMap.get(3) != null) {
                    holder.mCbWechat.setChecked(integerBooleanMap.get(3));
                } else {
                    holder.mCbWechat.setChecked(false);
                }
            } else {
                // The listeners are already attached here, so unchecking a box that a recycled
                // view left checked fires them and stores an all-false entry for this row in map2.
                holder.mCbApp.setChecked(false);
                holder.mCbMessage.setChecked(false);
                holder.mCbWechat.setChecked(false);
            }

            return convertView;
        }

        /**
         * Holds one row's views; ButterKnife fills them through the matching
         * ViewHolder_ViewBinding when the holder is constructed.
         */
        class ViewHolder {
            @BindView(R.id.tv_person_name)
            TextView mTvPersonName;
            @BindView(R.id.cb_app)
            CheckBox mCbApp;
            @BindView(R.id.cb_message)
            CheckBox mCbMessage;
            @BindView(R.id.cb_wechat)
            CheckBox mCbWechat;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

}

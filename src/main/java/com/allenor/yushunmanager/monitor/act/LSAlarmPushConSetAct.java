/*
 * Loads alarm modules for a product and device, shows them as a checkable list, and passes the
 * checked ones to LSAlarmPushConFillAct. onCreate reads the id, deviceId and deviId extras, then
 * initData requests the modules and, on a non-empty reply, builds the adapter and the row click
 * handler. The adapter's isSelected map, keyed by row position, is the one record of which rows
 * are checked: row clicks write to it and getView reads it back. Save walks that map and forwards
 * the matching modules with productId and deviceId.
 */
package com.allenor.yushunmanager.monitor.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.net_interface.LTNetworkAlarmIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSAlarmPushConSetAct extends LSBaseFragmentActivity{
    @BindView(R.id.nav_back)
    ImageButton mNavBack;
    @BindView(R.id.nav_title)
    TextView mNavTitle;
    @BindView(R.id.listview)
    ListView mListview;
    @BindView(R.id.save)
    Button mSave;
    private MyAdapter mAdapter;
    /**
     * deviID is only sent with the module request, while deviceId is only passed on to the next
     * screen on save.
     */
    String productId,deviceId,deviID;
    /**
     * mData holds the fetched modules in row order; list is refilled from the checked positions on
     * every save.
     */
    List<LTNetworkAlarmIF.LSAlarmAddInfo.ModulesBean>mData;
    List<LTNetworkAlarmIF.LSAlarmAddInfo.ModulesBean>list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_alarm_pushcontent);
        ButterKnife.bind(this);
        mNavBack.setVisibility(View.VISIBLE);
        mNavTitle.setText("选择推送内容");
        Intent i=getIntent();
        productId=i.getStringExtra("id");
        deviceId=i.getStringExtra("deviceId");
        deviID=i.getStringExtra("deviId");
        initData();
    }
    private void initData() {
        // The progress indicator is dismissed in both the success and the failure callback.
        showNormalHud();
        LTNetworkClient.getAlarmInfoToAdd(productId, deviID, new Callback<LTNetworkAlarmIF.LSAlarmAddInfo>() {
            @Override
            public void success(LTNetworkAlarmIF.LSAlarmAddInfo alarmInfo, Response response) {
                dissmissHud();
                if (alarmInfo != null) {
                    // With an empty module list no adapter is created, so a later save hits the
                    // mAdapter null check and shows the toast.
                    if (alarmInfo.modules.size() > 0) {
                        mData = alarmInfo.modules;
                        mAdapter = new MyAdapter();
                        mListview.setAdapter(mAdapter);
                        // list is created only here, after the adapter, which is why save checks
                        // mAdapter before touching list.
                        list = new ArrayList<>();
                        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The tag is the ViewHolder attached in getView; the click toggles
                                // its box and copies the new state into the map, e.g. clicking
                                // unchecked row 2 stores (2, true).
                                MyAdapter.ViewHolder holder = (MyAdapter.ViewHolder) view.getTag();
                                holder.mCheckbox.toggle();
                                mAdapter.getIsSelected().put(position, holder.mCheckbox.isChecked());
                            }
                        });
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
            }
        });

    }
    @OnClick({R.id.nav_back,R.id.save})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.nav_back:
                finish();
                break;
            case R.id.save:
                // nothing loaded yet, so nothing can be selected
                if (mAdapter == null) {
                    LTUtils.showToast(getBaseContext(),"请选择推送内容");
                    break;
                }
                // Cleared first so repeated saves do not keep modules from an earlier pass.
                list.clear();
                TreeMap<Integer,Boolean>isSelected=mAdapter.getIsSelected();
                // TreeMap iterates keys in ascending order, so the list follows screen order: with
                // rows 3 and 0 checked, list becomes mData[0], mData[3].
                Iterator iter = isSelected.keySet().iterator();
                while(iter.hasNext()){
                    Integer key = (Integer)iter.next();
                    Boolean value = isSelected.get(key);
                    if(value==true){
                        list.add(mData.get(key));
                    }
                }
                if(!list.isEmpty()){
                    Bundle bundle=new Bundle();
                    bundle.putString("id",productId);
                    bundle.putString("deviceId",deviceId);
                    // The cast holds because list is the ArrayList created in the success
                    // callback.
                    bundle.putSerializable("mData", (Serializable) list);
                    startActivity(LSAlarmPushConFillAct.class,bundle);
                }else {
                    LTUtils.showToast(getBaseContext(),"请选择推送内容");
                }
                break;
        }
    }

    class MyAdapter extends BaseAdapter{
        public TreeMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(TreeMap<Integer, Boolean> isSelected) {
            this.isSelected = isSelected;
        }

        //记录每一项是否选中
        public TreeMap<Integer, Boolean> isSelected = new TreeMap<Integer, Boolean>();
        /**
         * Reads mData, so it must run after mData is assigned; seeding every position with false
         * makes isSelected.get return a value for each row getView draws.
         */
        public MyAdapter(){
            for (int i = 0; i < mData.size(); i++) {
                //初始化数据
                isSelected.put(i, false);
            }

        }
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            if(convertView==null){
                // A view is inflated only when none is recycled; the holder goes into the tag so
                // reuse and onItemClick can reach it.
                convertView=View.inflate(getBaseContext(), R.layout.f_alarm_pushcontent_item, null);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            LTNetworkAlarmIF.LSAlarmAddInfo.ModulesBean bean=mData.get(position);
            holder.mTv.setText(bean.moduleName);
            // Set on every call because a recycled row still shows the previous row's checked
            // state.
            holder.mCheckbox.setChecked(isSelected.get(position));
            return convertView;
        }
        class ViewHolder{
            @BindView(R.id.tv)
            TextView mTv;
            @BindView(R.id.checkbox)
            CheckBox mCheckbox;

            ViewHolder(View view) {
                ButterKnife.bind(this,view);
            }
        }
    }
}

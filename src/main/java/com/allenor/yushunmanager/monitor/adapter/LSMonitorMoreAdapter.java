/*
 * Builds the monitor detail list for one device from an LTMonitorMoreData. The constructor
 * flattens the data into LTMonitorEntity rows tagged with an item type, and getView inflates a
 * layout for each row according to that type. Type 1 rows are section titles, 3 are empty headers,
 * 2 are module cells, 4 is an empty filler cell, 5 shows product name and location, and 6 shows a
 * map image. Module and map cells attach click listeners that start LSChartAct or LSMapAct through
 * the stored context.
 */
package com.allenor.yushunmanager.monitor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTMapData;
import com.allenor.network.data_model.LTModuleListData;
import com.allenor.network.data_model.LTMonitorMoreData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.monitor.act.LSChartAct;
import com.allenor.yushunmanager.monitor.act.LSMapAct;
import com.allenor.yushunmanager.monitor.entity.ChangeNums;
import com.allenor.yushunmanager.monitor.entity.LTMonitorEntity;
import com.allenor.yushunmanager.monitor.view.LSMonitorGaugeView;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSMonitorMoreAdapter extends BaseAdapter{
    private LTMonitorMoreData mLTMonitorMoreData;
    private Context mContext;
    /**
     * Rows in display order; getCount, getItem and getView all index into this list, so its order
     * defines the list shown.
     */
    List<LTMonitorEntity> mList = new ArrayList<>();
    String status = "";
    /**
     * Id of the device's dtu, read once in the constructor and sent as the "id" extra when the map
     * row is clicked.
     */
    private String deviceId;
    private ChangeNums mChangeNums;
    private List<LTMonitorMoreData.Modules> mModules;

    public LSMonitorMoreAdapter(Context context, LTMonitorMoreData data) {
        mContext = context;
        mLTMonitorMoreData = data;
        mList.clear();
        // data and its dtu must be non-null, since getDtu is called on data before initData runs.
        deviceId =  data.getDtu().getId();
        initData();
    }
    /**
     * Row order is fixed: title, empty header, module cells, title, empty header, product row, map
     * row. For example, 3 modules give 10 rows: positions 0 and 1, type-2 rows at 2 to 4, a type-4
     * filler at 5, then rows 6 to 9.
     */
    private void initData(){
        mList.add(new LTMonitorEntity(1, "监控模块"));
        mList.add(new LTMonitorEntity(3));
        if (mLTMonitorMoreData != null && mLTMonitorMoreData.getModules().size() > 0) {
            // Both branches add every module. An odd count gets one extra type-4 filler so the
            // module cells total an even number; for example, 5 modules plus 1 filler make 6.
            if (mLTMonitorMoreData.getModules().size() % 2 == 0) {
                for (int i = 0; i < mLTMonitorMoreData.getModules().size(); i++) {
                    mList.add(new LTMonitorEntity(2, mLTMonitorMoreData.getModules().get(i)));
                }
            } else {
                for (int i = 0; i < mLTMonitorMoreData.getModules().size(); i++) {
                    mList.add(new LTMonitorEntity(2, mLTMonitorMoreData.getModules().get(i)));
                }
                mList.add(new LTMonitorEntity(4));
            }
        }
        mList.add(new LTMonitorEntity(1, "站点信息"));
        mList.add(new LTMonitorEntity(3));
        // The same product backs both the product row (type 5) and the map row (type 6).
        mList.add(new LTMonitorEntity(5, mLTMonitorMoreData.getProduct()));
        mList.add(new LTMonitorEntity(6, mLTMonitorMoreData.getProduct()));
    }

    Context getContext() {
        return mContext;
    }
    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }
    /**
     * Returns the item type of the row at postion, or 2 when that type is not between 1 and 6.
     */
    private int getPostionType(int postion){
        int type = 2;
        for (int i = 0;i < mList.size();i ++){
            if (mList.get(postion).getItemType() == 1){
                type = 1;
                break;
            }else if (mList.get(postion).getItemType() == 2){
                type = 2;
                break;
            }else if (mList.get(postion).getItemType() == 3){
                type = 3;
                break;
            }else if (mList.get(postion).getItemType() == 4){
                type = 4;
                break;
            }else if (mList.get(postion).getItemType() == 5){
                type = 5;
                break;
            }else if (mList.get(postion).getItemType() == 6){
                type = 6;
                break;
            }
        }
        return type;
    }
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every branch except case 0 replaces convertView with a newly inflated layout, so a recycled
     * view passed in is discarded.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getPostionType(position)){
            case 0:
                break;
            case 1:
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_title, null);
                convertView.setOnTouchListener(null);
                TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
                // Relies on the first title being at position 0, where initData places it; any
                // other title row gets the second title text.
                if (position == 0){
                    textView.setText("监控模块");
                }else {
                    textView.setText("站点信息");
                }
                break;
            case 2:
                LTMonitorMoreData.Modules m = mList.get(position).getModulesBean();
                // A null module in the data falls back to the empty cell layout.
                if(m  == null){
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_none_cell, null);
                }else {
                    convertView = getModuleView(m, status);
                }
                break;
            case 3:
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_none_header, null);
                convertView.setOnTouchListener(null);
                break;
            case 4:
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_none_cell, null);
                convertView.setOnTouchListener(null);
                break;
            case 5:
                LTMonitorMoreData.Product p = mList.get(position).getProductBean();
                if(p  == null){
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_none_cell, null);
                }else {
                    convertView = getProductView(p);
                }
                break;
            case 6:
                LTMonitorMoreData.Product p2 = mList.get(position).getProductBean();
                if(p2  == null){
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_none_cell, null);
                }else {
                    convertView = getMpaView(p2);
                }
                break;
            default:
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_none_cell, null);
                convertView.setOnTouchListener(null);
                break;
        }

        return convertView;
    }

    /**
     * Inflates the map row, asks LTNetworkClient for a 500 by 500 map image for the product id,
     * and sets a click handler. The image is filled asynchronously: a returned URL is loaded with
     * Glide, a missing response or URL shows the default map drawable, and a failure leaves the
     * ImageView unset.
     */
    private View getMpaView(final LTMonitorMoreData.Product m) {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_map, null);
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.chart);
        RelativeLayout rl_map = (RelativeLayout) convertView.findViewById(R.id.relative_map);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_title.setText("位置");
        LTNetworkClient.getModuleMap(m.getId(),"500","500",new Callback<LTMapData>(){
            @Override
            public void success(LTMapData ltMapData, Response response) {
                if ((ltMapData != null) && (ltMapData.url != null)){
                    Glide.with(getContext()).load(ltMapData.url).into(imageView);
                }else{
                    imageView.setImageResource(R.drawable.img_loaction_map_default);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
        rl_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LSMapAct.class);
                // The device id comes from the dtu, while the coordinates come from the product
                // bound to this row.
                intent.putExtra("id",deviceId);
                intent.putExtra("lat",m.getLat());
                intent.putExtra("lng",m.getLng());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Product rows reuse the flow layout, putting the name in the title and the location in the
     * unit-name field.
     */
    private View getProductView(LTMonitorMoreData.Product m) {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_flow, null);
        AutofitTextView tv_title = (AutofitTextView)convertView.findViewById(R.id.tv_title);
        AutofitTextView tv_name = (AutofitTextView)convertView.findViewById(R.id.tv_unitname_a);
        tv_title.setText(m.getName());
        tv_name.setText(m.getLocation());
        return convertView;
    }

    /**
     * Every display type gets the flow layout, which configView fills for the types it binds.
     */
    private View getModuleView(LTMonitorMoreData.Modules m,String status) {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_flow, null);
        switch (m.getDisplayType()){
            case 1:
            case 2:
            case 3:
                break;
            case 4:
                configFlowView(convertView, m);
                break;
            case 6:
                break;
            case 5:
                break;
        }
        configView(convertView, m);
        return convertView;
    }

    /**
     * Types 4 and 5, and any type not listed, are filled by configFlowView. Types 1, 2, 3 and 6
     * leave the inflated flow layout with its default contents.
     */
    private void configView(View view, LTMonitorMoreData.Modules m) {
        switch (m.getDisplayType()){
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                configFlowView(view, m);
                break;
            case 5:
                configFlowView(view, m);
                break;
            case 6:
                break;
            default:
                configFlowView(view, m);
                break;
        }
    }

    //处理仪表盘
    private void configGaugeView(View v, LTModuleListData.Module m) {
        TextView tv = (TextView) v.findViewById(R.id.tv_unitname);
        // Shows the formatted value followed directly by the unit name, with no separator.
        tv.setText(LTUtils.getFormatValue(m.value.floatValue()) + m.unitName);
        TextView tv_title =(TextView) v.findViewById(R.id.tv_title);
        tv_title.setText(m.moduleName);
        LSMonitorGaugeView meter = (LSMonitorGaugeView) v.findViewById(R.id.chart);
        meter.setCurrentStatus(m.value,m.maxValue,m.minValue,m.maxAlert,m.minAlert,m.unitSymbol);
        // TextUtils.isEmpty treats null as empty, so the figure icon is hidden for both a null and
        // an empty moduleId.
        v.findViewById(R.id.iv_figure).setVisibility(TextUtils.isEmpty(m.moduleId)? View.INVISIBLE : View.VISIBLE);
    }

    private void configMapView(View v, LTMonitorMoreData.Modules m) {
        TextView view = (TextView) v.findViewById(R.id.tv_title);
    }

    /**
     * Fills a flow cell with the module name, value and unit symbol. It colours the value and unit
     * when a colour is given, and makes the whole cell open LSChartAct for this module.
     */
    private void configFlowView(View v,final LTMonitorMoreData.Modules m) {
        RelativeLayout rl_cell = (RelativeLayout) v.findViewById(R.id.relative_cell);
        AutofitTextView tv_title =(AutofitTextView) v.findViewById(R.id.tv_title);
        tv_title.setText(m.getModuleName());
        AutofitTextView tv_title1 =(AutofitTextView) v.findViewById(R.id.tv_value);
        tv_title1.setText(m.getValue());
        AutofitTextView tv_unitname_a = (AutofitTextView) v.findViewById(R.id.tv_unitname_a);
        tv_unitname_a.setText(m.getUnitSymbol());
        if (m.getColor() != null){
            // The colour string goes through Color.parseColor, so it must be a form that method
            // accepts, such as "#RRGGBB"; otherwise IllegalArgumentException is thrown while the
            // row is built.
            tv_title1.setTextColor(Color.parseColor(m.getColor()));
            tv_unitname_a.setTextColor(Color.parseColor(m.getColor()));
        }
        rl_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LSChartAct.class);
                intent.putExtra("id", m.getDeviceId());
                // Concatenating with "" sends these extras as strings, so a null id or name
                // arrives as the text "null".
                intent.putExtra("moduleid", m.getModuleId() + "");
                intent.putExtra("modulename", m.getModuleName() + "");
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Shows two labelled sub-values, each as a value followed by its unit name. Like
     * configGaugeView, it reads an LTModuleListData.Module rather than the Modules type held in
     * the list.
     */
    private void configMultiView(View v, LTModuleListData.Module m) {
        TextView tv = (TextView) v.findViewById(R.id.tv_title);
        tv.setText(m.moduleName);
        TextView tv1 = (TextView) v.findViewById(R.id.tv_title1);
        tv1.setText(m.getSubName_1());
        TextView tv_content1 = (TextView) v.findViewById(R.id.tv_content1);
        tv_content1.setText(m.getValue_1() + m.getUnitName_1());
        TextView tv2 =(TextView) v.findViewById(R.id.tv_title2);
        tv2.setText(m.getSubName_2());
        TextView tv_content2 =(TextView) v.findViewById(R.id.tv_content2);
        tv_content2.setText(m.getValue_2() + m.getUnitName_2());
    }
    public enum AdapterType {HEADER, CELL, NONE_HEADER, NONE_CELL}
    /**
     * ButterKnife.bind in the constructor assigns the seven TextView fields through the binding
     * class, and each bound id must exist in the view passed in.
     */
    static class HeadViewHolder{
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_id)
        TextView mTvId;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_mold)
        TextView mTvMold;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.tv_num)
        TextView mTvNum;
        HeadViewHolder(View view) {
            ButterKnife.bind(this,view);
        }

    }
    private class CheeseViewHolder {
        private TextView titleText;
        private ImageView image;
        private CheeseViewHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.tv_value);
        }
    }
}

/*
 * Shows one card per hardware device. Each card has the bold alias, the station, the data time, up
 * to four readings chosen from the device's modules by exact module name, and a status badge
 * coloured by status title. On first inflate of item_monitor_main_new the ViewHolder binds its
 * views through ButterKnife, and it is reused after that through the view tag. The view in
 * mTvPressure is labelled and filled as temperature ("温度"), and the view in mTvTemprature as
 * pressure ("压力"). The label views are rewritten on every bind, so a recycled card never keeps
 * another device's labels.
 */
package com.allenor.yushunmanager.monitor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.network.data_model.LTMonitorListData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseAdapter;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class LSMonitorAdapter extends LSBaseAdapter<LTMonitorListData.Hardwares> {

    /**
     * The list is raw but must hold LTMonitorListData.Hardwares, since getView reads items through
     * the typed mData.
     */
    public LSMonitorAdapter(List data, Context context) {
        super(data, context);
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
        LTMonitorListData.Hardwares hardwares = mData.get(position);
        // May be null or empty. That case fills every reading slot with the placeholder below.
        List<LTMonitorListData.Hardwares.Modules> modules = hardwares.getModules();

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_monitor_main_new, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The typeface is set on every bind, so it does not depend on what the recycled view held.
        holder.mTvTextTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//粗体
        holder.mTvTextTitle.setText(hardwares.getAlias());
        holder.mTvIncludestation.setText("所属站点: " + hardwares.getProductName());

        // A null or empty time shows "数据时间: 暂无".
        if (!TextUtils.isEmpty(hardwares.getTimeInfo())) {
            holder.mTvTextSubtime.setText("数据时间: " + hardwares.getTimeInfo());
        } else {
            holder.mTvTextSubtime.setText("数据时间: " + "暂无");
        }

        // Module names must match exactly. If several modules match the same slot, the last one in
        // the list wins; a slot that no module matches shows "暂无数据", as the row may be recycled.
        if (modules != null && modules.size() > 0) {
            holder.mTvTotalNum.setText("暂无数据");
            holder.mTvFlowNum.setText("暂无数据");
            // The first pass fills the total and flow slots. Total uses the module's own unit
            // symbol, while flow always gets "m³/h" appended. A "标况瞬时流量" module with value 12.5
            // shows "12.5m³/h".
            for (int i = 0; i < modules.size(); i++) {
                if ("标况累计流量".equals(modules.get(i).getModuleName()) || "标方累计流量".equals(modules.get(i).getModuleName()) || "标况总量".equals(modules.get(i).getModuleName())) {
                    holder.mTvTotal.setText("总量 ");
                    holder.mTvTotalNum.setText(hardwares.getModules().get(i).getValue() + hardwares.getModules().get(i).getUnitSymbol());
                } else if ("标况瞬时流量".equals(modules.get(i).getModuleName()) || "标方瞬时流量".equals(modules.get(i).getModuleName()) || "标况流量".equals(modules.get(i).getModuleName())) {
                    holder.mTvFlow.setText("流量 ");
                    holder.mTvFlowNum.setText(hardwares.getModules().get(i).getValue() + "m³/h");
                }
            }

            // Temperature and pressure show "暂无数据" unless a module of that name is found,
            // whatever the number of modules.
            holder.mTvPressure.setText("温度 ");
            holder.mTvPressureNum.setText("暂无数据");
            holder.mTvTemprature.setText("压力 ");
            holder.mTvTempratureNum.setText("暂无数据");
            // The second pass fills temperature into mTvPressureNum and pressure into
            // mTvTempratureNum. Names are matched exactly, and the last matching module wins.
            for (int i = 0; i < modules.size(); i++) {
                if ("温度".equals(modules.get(i).getModuleName()) || "绝对温度".equals(modules.get(i).getModuleName())) {
                    holder.mTvPressure.setText("温度 ");
                    holder.mTvPressureNum.setText(hardwares.getModules().get(i).getValue() + hardwares.getModules().get(i).getUnitSymbol());
                } else if ("压力".equals(modules.get(i).getModuleName()) || "绝对压力".equals(modules.get(i).getModuleName())) {
                    holder.mTvTemprature.setText("压力 ");
                    holder.mTvTempratureNum.setText(hardwares.getModules().get(i).getValue() + hardwares.getModules().get(i).getUnitSymbol());
                }
            }
        } else {
            // No modules: all four labels are reset and every value shows "暂无数据".
            holder.mTvTotal.setText("总量 ");
            holder.mTvTotalNum.setText("暂无数据");

            holder.mTvFlow.setText("流量 ");
            holder.mTvFlowNum.setText("暂无数据");

            holder.mTvPressure.setText("温度 ");
            holder.mTvPressureNum.setText("暂无数据");

            holder.mTvTemprature.setText("压力 ");
            holder.mTvTempratureNum.setText("暂无数据");
        }

        String statusTitle = hardwares.getStatusTitle();
        // The status view's background must be a GradientDrawable, or this cast throws
        // ClassCastException. mutate() keeps its colour from being shared with the other badges.
        GradientDrawable myGrad = (GradientDrawable) holder.mTvTextStatus.getBackground().mutate();

        // A status other than these three gets the badge's own grey.
        if ("离线".equals(statusTitle)) {
            // Offline uses the same grey as an unknown status. Only "正常" and "报警" get their own
            // colours.
            myGrad.setColor(Color.parseColor("#999999"));
        } else if ("正常".equals(statusTitle)) {
            myGrad.setColor(Color.parseColor("#00e1af"));
        } else if ("报警".equals(statusTitle)) {
            myGrad.setColor(Color.parseColor("#fe0200"));
        } else {
            myGrad.setColor(Color.parseColor("#999999"));
        }
        // A status that is null fails every equals test above, so it gets grey.
        holder.mTvTextStatus.setText(statusTitle);
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, which needs the row inflated from
     * item_monitor_main_new so that every id is present.
     */
    static class ViewHolder {
        @BindView(R.id.tv_textTitle)
        AutofitTextView mTvTextTitle;
        @BindView(R.id.tv_includestation)
        TextView mTvIncludestation;
        @BindView(R.id.tv_textSubtime)
        TextView mTvTextSubtime;
        @BindView(R.id.tv_textStatus)
        TextView mTvTextStatus;
        @BindView(R.id.tv_total)
        AutofitTextView mTvTotal;
        @BindView(R.id.tv_flow)
        AutofitTextView mTvFlow;
        @BindView(R.id.tv_pressure)
        AutofitTextView mTvPressure;
        @BindView(R.id.tv_temprature)
        AutofitTextView mTvTemprature;
        @BindView(R.id.tv_total_num)
        AutofitTextView mTvTotalNum;
        @BindView(R.id.tv_flow_num)
        AutofitTextView mTvFlowNum;
        @BindView(R.id.tv_pressure_num)
        AutofitTextView mTvPressureNum;
        @BindView(R.id.tv_temprature_num)
        AutofitTextView mTvTempratureNum;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

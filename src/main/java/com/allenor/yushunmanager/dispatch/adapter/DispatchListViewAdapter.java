/*
 * Feeds a ListView with dispatch records, one row per GasDispatchListBean, taken from a public
 * list that the caller may replace or change directly. getView reuses recycled row views through
 * the ViewHolder kept in each view's tag. It then fills the customer name and the driver name for
 * every row and picks the remaining texts by status.
 */
package com.allenor.yushunmanager.dispatch.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.network.net_interface.LTNetworkDispatchIF;
import com.allenor.yushunmanager.R;

import java.util.List;

public class DispatchListViewAdapter extends BaseAdapter {

    /**
     * This list is public and is read on every getCount and getView call, so a caller that changes
     * it must call notifyDataSetChanged for the ListView to redraw.
     */
    public List<LTNetworkDispatchIF.DispatchListInfo.GasDispatchListBean> list;

    public DispatchListViewAdapter( List<LTNetworkDispatchIF.DispatchListInfo.GasDispatchListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The view is inflated without a parent, so the root layout's own layout parameters
            // are not applied and the ListView supplies default ones.
            convertView = View.inflate(parent.getContext(), R.layout.f_dispatch_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        LTNetworkDispatchIF.DispatchListInfo.GasDispatchListBean gasDispatchListBean= list.get(position);

        int status = gasDispatchListBean.status;

        holder.mDispatchItemCategoryName.setText(gasDispatchListBean.customerName);
       // Status 0 (planned) shows the estimated quantity in the percent field and a fixed 0 as the
       // amount. Status 1 (completed) shows the actual quantity and the settlement amount. The
       // empty-string prefix turns each numeric field into text by string concatenation.
       if ( status == 0){
           holder.mDispatchStatus.setText("计划中");
           holder.mDispatchPlan.setText("预计补液量/吨");
           holder.mDispatchMoney.setText("0");

           holder.mDispatchPercent.setText(""+gasDispatchListBean.estimateQuantity);
       }
        if ( status == 1){
            holder.mDispatchStatus.setText("已完成");
            holder.mDispatchPlan.setText("实际补液量");
            holder.mDispatchPercent.setText(""+gasDispatchListBean.actualQuantity);
            holder.mDispatchMoney.setText(""+gasDispatchListBean.settlementAmount);
        }


        holder.mDispatchDriver.setText(gasDispatchListBean.driverName);

        return convertView;

    }


    static class ViewHolder {
        @BindView(R.id.dispatch_item_category_name)
        TextView mDispatchItemCategoryName;
        @BindView(R.id.dispatch_status)
        TextView mDispatchStatus;
        @BindView(R.id.dispatch_percent)
        TextView mDispatchPercent;
        @BindView(R.id.dispatch_plan)
        TextView mDispatchPlan;
        @BindView(R.id.dispatch_money)
        TextView mDispatchMoney;
        @BindView(R.id.dispatch_driver)
        TextView mDispatchDriver;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

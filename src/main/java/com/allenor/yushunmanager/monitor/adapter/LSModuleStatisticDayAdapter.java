/*
 * Shows LTModuleChartData.module readings as plain statistic rows, without headers or undo. Each
 * row has the value rounded to two decimals, the unit given at construction, and the timestamp
 * formatted with the given pattern. No zone is set on the formatter, so the device's default time
 * zone applies.
 */
package com.allenor.yushunmanager.monitor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenor.common.LTLog;
import com.allenor.network.data_model.LTModuleChartData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseAdapter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

public class LSModuleStatisticDayAdapter extends LSBaseAdapter {

    private String unitName;
    private String format;//时间戳格式

    public LSModuleStatisticDayAdapter(List data, Context context, String unitName, String format) {
        super(data, context);
        this.unitName = unitName;
        this.format = format;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // mData must hold LTModuleChartData.module items, or this cast throws ClassCastException.
        LTModuleChartData.module data = (LTModuleChartData.module) getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_monitor_statistic, null);

            holder.v_head_line = convertView.findViewById(R.id.v_head_line);
            holder.tv_statistic_time = (TextView) convertView.findViewById(R.id.tv_statistic_time);
            holder.tv_statistic_value = (TextView) convertView.findViewById(R.id.tv_statistic_value);
            holder.tv_statistic_unit = (TextView) convertView.findViewById(R.id.tv_statistic_unit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The head line is shown only above the first row and must be hidden again on recycled
        // rows.
        if (position == 0) {
            holder.v_head_line.setVisibility(View.VISIBLE);
        } else {
            holder.v_head_line.setVisibility(View.GONE);
        }
        //数据保留两位小数
        double value = Double.valueOf(data.value);
        // The rounded BigDecimal goes back to a double, so trailing zeros drop: 2.5 shows "2.5"
        // and 0.125 shows "0.13". data.value must be non-null here, because it is parsed without a
        // check.
        double doubleValue = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        LTLog.e(String.valueOf(doubleValue));

        holder.tv_statistic_value.setText(String.valueOf(doubleValue));

        //数据单位
        holder.tv_statistic_unit.setText(unitName);
        // No time zone is set, so the time follows the device's zone. format(Object) accepts only
        // a Number or a Date, so the timestamp must be one of those or an IllegalArgumentException
        // follows.
        SimpleDateFormat mFormat = new SimpleDateFormat(format);
        String time;

        time = mFormat.format(data.timestamp);
        holder.tv_statistic_time.setText(time);

        return convertView;
    }

    /**
     * Caches the row's views in its tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        public TextView tv_statistic_time;
        public TextView tv_statistic_value;
        public TextView tv_statistic_unit;

        private View v_head_line;
    }
}

/*
 * Shows a list of monitor settings, each row holding a title, a description and an arrow. getView
 * reuses the holder kept in a recycled row's tag, or inflates a row and looks up its three views
 * once. It then sets both texts from the item and shows the arrow only when the title matches the
 * product or range string resource, ignoring case.
 */
package com.allenor.yushunmanager.monitor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenor.network.data_model.LTMonitorsetting;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseAdapter;

import java.util.List;

public class LSMonitorSettingAdapter extends LSBaseAdapter<LTMonitorsetting> {

    public LSMonitorSettingAdapter(List data, Context mContext) {
        super(data, mContext);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public LTMonitorsetting getItem(int position) {
        // Returns the element directly; an out-of-range position throws from the list.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null root means the layout attributes on the row's root element are
            // not applied.
            convertView = View.inflate(mContext, R.layout.item_monitor_main_settingarrow, null);
            holder.tv_setting = (TextView) convertView.findViewById(R.id.tv_setting);
            holder.tv_setting_desc = (TextView) convertView.findViewById(R.id.tv_setting_desc);
            holder.iv_setting_arrow = (ImageView) convertView.findViewById(R.id.iv_setting_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null title would throw at the equalsIgnoreCase check below.
        String tv_setting_title = getItem(position).getTv_setting();
        holder.tv_setting.setText(getItem(position).getTv_setting());
        holder.tv_setting_desc.setText(getItem(position).getTv_setting_desc());
        if (tv_setting_title.equalsIgnoreCase(mContext.getString(R.string.monitor_product)) || tv_setting_title.equalsIgnoreCase(mContext.getString(R.string.monitor_range))) {
            holder.iv_setting_arrow.setVisibility(View.VISIBLE);
        } else {
            // The arrow must be hidden explicitly, since a recycled row may still show it from a
            // product or range item; GONE also frees its space.
            holder.iv_setting_arrow.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        public TextView tv_setting;
        public TextView tv_setting_desc;
        public ImageView iv_setting_arrow;
    }

}

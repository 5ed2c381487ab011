/*
 * Turns LTModuleChartData.module readings into statistic rows for a list with sticky headers and
 * swipe-dismiss undo rows. Each row shows the reading rounded to two decimals, the unit given at
 * construction, and its timestamp formatted with the given pattern in the fixed GMT+8 zone. Rows
 * are grouped by hour when the pattern equals "MM-dd HH:mm" (case ignored), and by day otherwise.
 * getHeaderId and getHeaderView both make that same pattern test, so the grouping key and the
 * header text always agree.
 */
package com.allenor.yushunmanager.monitor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenor.network.data_model.LTModuleChartData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoAdapter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class LSModuleStatisticAdapter extends LSBaseAdapter implements UndoAdapter, StickyListHeadersAdapter {

    /**
     * Shown unchanged beside every row's value.
     */
    private String unitName;
    /**
     * SimpleDateFormat pattern for each row's time. It also picks hourly or daily headers.
     */
    private String format;//时间戳格式

    public LSModuleStatisticAdapter(List data, Context context, String unitName, String format) {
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
        ViewHolder holder = null;

        // A recycled row brings its ViewHolder in the view tag, so findViewById only runs when a
        // row is first inflated.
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

        // Only the first row shows the head line, so recycled rows must have it reset to GONE.
        if (position == 0) {
            holder.v_head_line.setVisibility(View.VISIBLE);
        } else {
            holder.v_head_line.setVisibility(View.GONE);
        }

        if (data.value != null) {
            //数据保留两位数
            BigDecimal b = new BigDecimal(data.value).setScale(2, BigDecimal.ROUND_HALF_UP);
            holder.tv_statistic_value.setText(b.toString());
        }
        //数据单位
        holder.tv_statistic_unit.setText(unitName);
        // A formatter is built per row. The GMT+8 zone makes the shown time independent of the
        // device's zone.
        SimpleDateFormat mFormat = new SimpleDateFormat(format);
        mFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String time;
        if (data.timestamp != null) {
            // The timestamp is read as epoch milliseconds. With "MM-dd HH:mm", timestamp 0 shows
            // "01-01 08:00".
            time = mFormat.format(new Date(Long.valueOf(data.timestamp)));
            holder.tv_statistic_time.setText(time);
        }
        return convertView;
    }

    @NonNull
    @Override
    public View getUndoView(int position, View convertView, @NonNull ViewGroup parent) {
        // Reuses the view it is given when there is one, or inflates undo_row without attaching
        // it, since the list adds it itself.
        return convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.undo_row, parent, false);
    }

    @NonNull
    @Override
    public View getUndoClickView(@NonNull View view) {
        // The undo_row layout must contain this id, because the returned view is the one whose
        // click restores the dismissed row.
        return view.findViewById(R.id.undo_row_undobutton);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.list_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.tv_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        LTModuleChartData.module data = (LTModuleChartData.module) getItem(position);

        //当时间统计计显示小时时
        if (format.equalsIgnoreCase("MM-dd HH:mm")) {
            // In hourly mode the header shows the hour of the timestamp through the next hour.
            // Timestamp 0 gives "08时00分-09时00分".
            SimpleDateFormat mFormat = new SimpleDateFormat("HH时");
            mFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            String time;
            String timeEnd;
            if (data.timestamp != null) {
                time = mFormat.format(new Date(Long.valueOf(data.timestamp)));
                // One hour in milliseconds (3600000, fits in int) is added. HH wraps, so an item
                // at 23:xx shows "23时00分-00时00分".
                timeEnd = mFormat.format(new Date(Long.valueOf(data.timestamp) + 3600 * 1000));// add milliseconds
                holder.text.setText(time + "00分-" + timeEnd + "00分");
            }
        } else {
            if (data.timestamp != null) {
                // In daily mode the header is month and day in GMT+8. Timestamp 0 gives "01月01日".
                SimpleDateFormat mFormat = new SimpleDateFormat("MM月dd日");
                mFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                String time = mFormat.format(new Date(Long.valueOf(data.timestamp)));
                holder.text.setText(time);
            }
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        //当时间统计计显示小时时
        int time = 0;
        // Returns the hour of day (0 to 23) in hourly mode or the day of month (1 to 31) in daily
        // mode, both in GMT+8, and 0 when the timestamp is null. Timestamp 0 gives 8 hourly and 1
        // daily. Adjacent items with equal ids share one header.
        LTModuleChartData.module data = (LTModuleChartData.module) getItem(position);

        // Must make the same test as getHeaderView, or the header text would not match its group.
        if (format.equalsIgnoreCase("MM-dd HH:mm")) {
            SimpleDateFormat mFormat = new SimpleDateFormat("HH");
            mFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            if (data.timestamp != null) {
                time = Integer.valueOf(mFormat.format(new Date(Long.valueOf(data.timestamp))));
            }
        } else {
            SimpleDateFormat mFormat = new SimpleDateFormat("dd");
            mFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            if (data.timestamp != null) {
                time = Integer.valueOf(mFormat.format(new Date(Long.valueOf(data.timestamp))));
            }
        }
        return time;
    }

    /**
     * Cached in the header view's tag so the TextView lookup runs once per header view.
     */
    static class HeaderViewHolder {
        TextView text;

    }

    /**
     * Caches the row's four views. It is stored in the row's tag and read back when the row is
     * recycled.
     */
    static class ViewHolder {
        public TextView tv_statistic_time;
        public TextView tv_statistic_value;
        public TextView tv_statistic_unit;

        private View v_head_line;
    }
}

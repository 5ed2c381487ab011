/*
 * Fills one status-filter row per filter. A row view is inflated only when none is offered for
 * reuse. The name text and the tick image are then set from the filter at that position.
 */
package com.allenor.yushunmanager.monitor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenor.network.data_model.LTFliterData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseAdapter;

import java.util.List;

/**
 * Rows of the status filter: the filter's name and a tick showing whether it is chosen.
 */
public class LSFilterAdapter extends LSBaseAdapter<LTFliterData.Filter> {

    public LSFilterAdapter(List<LTFliterData.Filter> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_monitor_filter, parent, false);
        }
        // Both views are set on every call, whether the filter is checked or not, so a recycled
        // row never keeps the tick of the filter it showed before.
        LTFliterData.Filter filter = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(filter.name);
        ((ImageView) convertView.findViewById(R.id.iv_tick)).setImageResource(
                filter.isChecked ? R.drawable.filter_check : R.drawable.filter_uncheck);
        return convertView;
    }
}

/*
 * Serves a list of LTMonitorMeasureInfo items to an AdapterView and picks a row layout by
 * position: the first two positions get an editable measure row, and the third gets an info row.
 * The holder made on first inflation is stored as the view's tag and read back when a recycled
 * view is passed in.
 */
package com.allenor.yushunmanager.monitor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allenor.network.data_model.LTMonitorMeasureInfo;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseAdapter;

import java.util.List;

public class LSMonitorMeasureInfoAdapter extends LSBaseAdapter {
    public LSMonitorMeasureInfoAdapter(List data, Context context) {
        super(data, context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public LTMonitorMeasureInfo getItem(int position) {
        // Casts the raw list element, so an entry that is not an LTMonitorMeasureInfo throws
        // ClassCastException here.
        return (LTMonitorMeasureInfo) mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null){
            holder = new ViewHolder();
            // Only positions 0 to 2 have a layout. Positions 0 and 1 share the measure layout and
            // fill the holder, while position 2 leaves both holder fields null.
            switch (position){
                case 0:
                case 1:
                    view = View.inflate(mContext, R.layout.item_monitor_main_measure, null);
                    holder.tv_measure =(TextView) view.findViewById(R.id.tv_measure);
                    holder.et_number = (EditText) view.findViewById(R.id.et_number);
                    break;
                case 2:
                    view = View.inflate(mContext, R.layout.item_monitor_main_info1, null);
                    break;
            }
            assert  view != null;
            view.setTag(holder);
        }else{
            // A recycled view is returned as it was first inflated, with nothing rebound for the
            // new position.
            holder = (ViewHolder) view.getTag();
        }
        return view;
    }
    static class ViewHolder{
        public TextView tv_measure;
        public EditText et_number;
    }
}

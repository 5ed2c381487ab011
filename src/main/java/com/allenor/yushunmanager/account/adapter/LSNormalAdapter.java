/*
 * Shows account info entries as name and value rows using the item_account layout. The divider is
 * hidden under the last row. mData and mContext come from LSBaseAdapter, and every element of
 * mData is cast to LTAccountInfo.
 */
package com.allenor.yushunmanager.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenor.network.data_model.LTAccountInfo;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseAdapter;

import java.util.List;

public class LSNormalAdapter<T> extends LSBaseAdapter {

    public LSNormalAdapter(List data, Context context) {
        super(data, context);
    }

    @Override
    public int getCount() {
        // mData must not be null here, as no guard is applied.
        return mData.size();
    }

    @Override
    public LTAccountInfo getItem(int position) {
        // Any element that is not an LTAccountInfo throws ClassCastException on bind.
        return (LTAccountInfo) mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_account, null);
            viewHolder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            viewHolder.tv_item_value = (TextView) convertView.findViewById(R.id.tv_item_value);
            viewHolder.account_item_line = convertView.findViewById(R.id.account_item_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_item_name.setText(getItem(position).getTv_item_name());
        viewHolder.tv_item_value.setText(getItem(position).getTv_item_value());

        // INVISIBLE hides the last divider but keeps its space. The other branch restores the
        // divider on recycled rows.
        if (position == mData.size()-1) {
            viewHolder.account_item_line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.account_item_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder{
        TextView tv_item_name;
        TextView tv_item_value;
        View account_item_line;
    }
}

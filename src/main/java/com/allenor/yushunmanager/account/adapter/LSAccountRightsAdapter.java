/*
 * Shows a list of LTControlInfo rows, each with the control's text beside a tick image. The rows
 * come from the base class's mData. updataData swaps that list and asks the list view to redraw.
 * getView reuses a recycled row through the ViewHolder kept in its tag, so its child views are
 * looked up only once.
 */
package com.allenor.yushunmanager.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenor.network.data_model.LTControlInfo;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseAdapter;

import java.util.List;

public class LSAccountRightsAdapter extends LSBaseAdapter {

    public LSAccountRightsAdapter(List data, Context context) {
        super(data, context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }


    /**
     * Assigns the caller's list rather than copying it, so later changes to that list show on the
     * next redraw.
     */
    public void updataData(List data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public LTControlInfo getItem(int position) {
        // Casts because the base class holds a raw List; an element of any other type throws
        // ClassCastException here.
        return (LTControlInfo) mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a different item after updataData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no view to recycle; its children are found once and
        // stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_account_rights, null);
            holder.tv_account_rights = (TextView) convertView.findViewById(R.id.tv_account_rights);
            holder.tv_account_tick = (ImageView) convertView.findViewById(R.id.tv_account_tick);
            holder.account_role_line = convertView.findViewById(R.id.account_role_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_account_rights.setText(getItem(position).getTv_account_control());
        // Every row gets the checked image, whatever the item holds.
        holder.tv_account_tick.setImageResource(R.drawable.account_control_checked);
        return convertView;
    }


    static class ViewHolder {
        public TextView tv_account_rights;
        public ImageView tv_account_tick;
        public View account_role_line;
    }
}

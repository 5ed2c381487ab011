/*
 * Shows an editable list of LTControlInfo rows, each with its text and a tick whose image depends
 * on the item's state. The rows live in the base class's mData. remove and insert change that list
 * in place and then notify, so the view redraws from it. getView recycles rows through a
 * ViewHolder kept in the view's tag.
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

public class LSControlAdapter extends LSBaseAdapter {

    public LSControlAdapter(List data, Context context) {
        super(data, context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Changes the list in place, so mData must be mutable. A position outside 0 to size-1 throws
     * IndexOutOfBoundsException before any notify.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Allows positions 0 to size inclusive; with 3 items, position 3 appends and position 0 puts
     * the item first.
     */
    public void insert(LTControlInfo item, int position) {
        mData.add(position, item);
        notifyDataSetChanged();
    }
    @Override
    public LTControlInfo getItem(int position) {
        return (LTControlInfo) mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so after remove or insert the same id points at a different
        // item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are found only for a newly inflated row; a recycled row gets them back from
        // its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_account_control, null);
            holder.tv_account_control = (TextView) convertView.findViewById(R.id.tv_account_control);
            holder.tv_account_tick = (ImageView) convertView.findViewById(R.id.tv_account_tick);
            holder.control_line = convertView.findViewById(R.id.control_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LTControlInfo info = getItem(position);
        holder.tv_account_control.setText(info.getTv_account_control());
        // State is set as the tick's background: 0 gives the default image, 1 the unchecked one,
        // and any other value, such as 2 or -1, the checked one.
        if (info.getState() == 0) {
            holder.tv_account_tick.setBackgroundResource(R.drawable.account_control_default);
        } else if (info.getState() == 1) {
            holder.tv_account_tick.setBackgroundResource(R.drawable.account_control_uncheck);
        } else {
            holder.tv_account_tick.setBackgroundResource(R.drawable.account_control_checked);
        }

        return convertView;
    }


    static class ViewHolder {
        public TextView tv_account_control;
        public ImageView tv_account_tick;
        public View control_line;
    }
}

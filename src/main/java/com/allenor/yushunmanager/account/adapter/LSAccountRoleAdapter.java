/*
 * Shows a list of LTAccountRoleInfo rows, each displaying the role's text. The rows come from the
 * base class's mData, and updataData swaps that list and triggers a redraw. getView inflates a row
 * only when none is recycled and keeps its child views in a ViewHolder stored in the row's tag.
 */
package com.allenor.yushunmanager.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenor.network.data_model.LTAccountRoleInfo;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseAdapter;

import java.util.List;

public class LSAccountRoleAdapter extends LSBaseAdapter {

    public LSAccountRoleAdapter(List data, Context context) {
        super(data, context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }


    /**
     * Replaces the list reference instead of copying, then notifies so the view asks for counts
     * and rows again.
     */
    public void updataData(List data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public LTAccountRoleInfo getItem(int position) {
        // The base class keeps a raw List, so an element of another type fails this cast with
        // ClassCastException.
        return (LTAccountRoleInfo) mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is built once per inflated row and recovered from the tag on reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_account_role, null);
            holder.tv_account_role = (TextView) convertView.findViewById(R.id.tv_account_role);
            holder.tv_account_arrow = (ImageView) convertView.findViewById(R.id.tv_account_arrow);
            holder.account_role_line = convertView.findViewById(R.id.account_role_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the text is set per item; the arrow and the divider keep what the layout gives
        // them.
        holder.tv_account_role.setText(getItem(position).getTv_account_role());
        return convertView;
    }


    static class ViewHolder {
        public TextView tv_account_role;
        public ImageView tv_account_arrow;
        public View account_role_line;
    }
}

/*
 * Feeds an animated expandable list whose group rows each show one bill from the list handed in
 * through setData. The list view asks getGroupCount and getGroup for data, and getGroupView
 * inflates a new row or reuses a recycled one, reaching its text views through a holder kept in
 * the view's tag. Every row shows the same status label given to the constructor, beside the
 * bill's customer name and three numeric values.
 */
package com.allenor.yushunmanager.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.network.net_interface.LTNetworkBillIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.monitor.view.LSMonitorArrowView;
import com.third.animation_expandablelist.AnimatedExpandableListView;

import java.util.List;

public class BillListViewAdapter
        extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private LSMonitorArrowView arrow;
    private Animation mRotateUpAnim, mRotateDownAnim;
    private final int ROTATE_ANIM_DURATION = 180;
    private List<LTNetworkBillIF.BillList> items;
    private LayoutInflater mInflater;
    private String mStatus;

    /**
     * The status string is a ready display label and is written unchanged into every row.
     */
    public BillListViewAdapter(Context context, String status) {
        mInflater = LayoutInflater.from(context);
        mStatus = status;
        // Both rotations turn the view half a turn about its own centre (pivot at 0.5 of width and
        // height) in 180 ms, one counterclockwise and one clockwise; fill after is off, so the
        // view returns to its start angle when the animation ends.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillEnabled(true);
        mRotateUpAnim.setFillAfter(false);

        mRotateDownAnim = new RotateAnimation(0.0f, +180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillEnabled(true);
        mRotateDownAnim.setFillAfter(false);

    }

    /**
     * Keeps the caller's list itself, so rows appended to it later show after
     * notifyDataSetChanged; it must be called before the list view asks for groups, since items
     * starts out null.
     */
    public void setData(List<LTNetworkBillIF.BillList> items) {
        this.items = items;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public LTNetworkBillIF.BillList getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * The position doubles as the id; with hasStableIds false the list does not count on ids
     * surviving a data change.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        LTNetworkBillIF.BillList consumeInfo = getGroup(groupPosition);
        LViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and a new holder
        // stored as its tag; otherwise the tag already holds the holder and the id lookups are
        // skipped.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.act_bill_list_main_unpay_item, parent, false);
            holder = new LViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LViewHolder) convertView.getTag();
        }

        holder.mCategory.setText(consumeInfo.getCustomerName());
        holder.mStatus.setText(mStatus);
        // Appending an empty string turns each value into its text, so the row shows the number
        // itself.
        holder.mPercent.setText(consumeInfo.getUseValue() + "");
        holder.mAccount.setText(consumeInfo.getUseAmount() + "");
        holder.mDay.setText(consumeInfo.getBillDateCount() + "");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * ButterKnife fills the five annotated fields from the row view when the holder is built.
     */
    class LViewHolder {

        @BindView(R.id.bill_item_category_name)
        protected TextView mCategory;
        @BindView(R.id.bill_consume_status)
        protected TextView mStatus;
        @BindView(R.id.bill_consume_percent)
        protected TextView mPercent;
        @BindView(R.id.bill_consume_account)
        protected TextView mAccount;
        @BindView(R.id.bill_consume_day)
        protected TextView mDay;
        LSMonitorArrowView arrow;
        View bottomLine;

        public LViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

}

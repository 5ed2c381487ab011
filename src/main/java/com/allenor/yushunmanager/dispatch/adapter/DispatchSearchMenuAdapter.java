/*
 * Drives a swipe-menu RecyclerView that shows either search history strings or dispatch records,
 * switched by the isHistory flag. The flag decides the item count and, through getItemViewType,
 * the layout and holder type for every position; onBindViewHolder then branches on the holder's
 * class. changeStatus flips the mode and setDispatchLists replaces the records, and both call
 * notifyDataSetChanged so every row is rebuilt. Row clicks in both modes go to the single
 * OnItemClickListener along with the holder's current layout position.
 */
package com.allenor.yushunmanager.dispatch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.network.net_interface.LTNetworkDispatchIF;
import com.allenor.yushunmanager.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:调度模块的下拉Search最近搜索页面的适配器;
 */
public class DispatchSearchMenuAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * These are view type ids. All items share one type at any moment, because the type depends
     * only on isHistory and not on position.
     */
    private int NORMAL_TYPE = 0;
    private int DETAIL_TYPE = 1;
    private List<String> titles;
    private boolean isHistory;
    private LayoutInflater mInflater;
    private Context mContext;
    private List<LTNetworkDispatchIF.DispatchListInfo.GasDispatchListBean> billLists = new ArrayList<>();
    /**
     * Labels are indexed by a record's status value, and entries 0 and 1 match the texts
     * DispatchListViewAdapter shows for those statuses.
     */
    private String[] status={"计划中","已完成","全部"};

    public DispatchSearchMenuAdapter(Context context, List<String> titles,boolean ishistory) {
        this.titles = titles;
        this.isHistory = ishistory;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // In history mode a null titles list counts as empty. In record mode billLists starts as
        // an empty list, so the count stays 0 until setDispatchLists is called.
        if (isHistory){
            if (titles == null){
                return 0;
            }else
                return titles.size();
        }else{
            return billLists.size();
        }
    }

    @Override
    public int getItemViewType(int position){
        return isHistory ? NORMAL_TYPE:DETAIL_TYPE;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // onCreateContentView and onCompatCreateViewHolder must agree on the pairing: the history
        // layout goes with DefaultViewHolder, and the dispatch row layout goes with
        // BillListViewHolder, whose bound ids come from that layout.
        return viewType == NORMAL_TYPE ?
                mInflater.inflate(R.layout.search_history_record_recycler_item, parent, false):
                mInflater.inflate(R.layout.f_dispatch_list_item, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return viewType == NORMAL_TYPE ? new DefaultViewHolder(realContentView): new BillListViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position){

        if (holder instanceof DefaultViewHolder){
            ((DefaultViewHolder)holder).searchIcon.setImageResource(R.drawable.history_record_icon);
            ((DefaultViewHolder)holder).setData(titles.get(position));
            ((DefaultViewHolder)holder).linearLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // getLayoutPosition is read at click time rather than using the captured
                    // position, so the reported index follows later moves of the row.
                    mOnItemClickListener.onItemClick(v,holder.getLayoutPosition());
                }
            });
        }else {
            LTNetworkDispatchIF.DispatchListInfo.GasDispatchListBean detail = billLists.get(position);
            BillListViewHolder billListViewHolder = (BillListViewHolder)holder;
            billListViewHolder.mName.setText(detail.customerName);
            // The status value picks the label by index, so for example status 1 shows the second
            // entry.
            billListViewHolder.mStatus.setText(status[detail.status]);
            billListViewHolder.mPercent.setText(""+detail.estimateQuantity);
            billListViewHolder.mAccount.setText(""+detail.settlementAmount);
            billListViewHolder.mDate.setText(detail.driverName);
            billListViewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v,holder.getLayoutPosition());
                }
            });
        }
    }

    public void changeStatus(boolean history){
        isHistory = history;
        // Switching modes changes every item's view type, so a full data-set refresh is needed
        // rather than per-item notifications.
        notifyDataSetChanged();
    }

    public void setDispatchLists(List<LTNetworkDispatchIF.DispatchListInfo.GasDispatchListBean> lists){
        // The adapter keeps the caller's list itself, not a copy, so later edits to that list show
        // after the next refresh.
        billLists = lists;
        notifyDataSetChanged();
    }

    static class BillListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.dispatch_item_category_name)
        TextView mName;
        @BindView(R.id.dispatch_status)
        TextView mStatus;
        @BindView(R.id.dispatch_percent)
        TextView mPercent;
        @BindView(R.id.dispatch_money)
        TextView mAccount;
        @BindView(R.id.dispatch_driver)
        TextView mDate;
        @BindView(R.id.relative_dispatch)
        RelativeLayout mLayout;

        public BillListViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder{

        TextView searchContent;
        ImageView searchIcon;
        LinearLayout linearLayout;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            // These views are looked up directly by id instead of through ButterKnife, so a
            // missing id leaves the field null.
            searchContent = itemView.findViewById(R.id.history_record_content);
            searchIcon = itemView.findViewById(R.id.search_icon);
            linearLayout = itemView.findViewById(R.id.linearlayout);
        }

        public void setData(String title) {
            searchContent.setText(title);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

}

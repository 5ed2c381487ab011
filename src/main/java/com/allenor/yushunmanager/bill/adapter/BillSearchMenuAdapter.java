package com.allenor.yushunmanager.bill.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.network.net_interface.LTNetworkBillIF;
import com.allenor.yushunmanager.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:账单模块Search页面的适配器：最近搜索记录或账单搜索结果;
 */
public class BillSearchMenuAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Type 0 is a history row and type 1 a bill result row. The whole list uses one type at a
     * time, chosen by isHistory.
     */
    private int NORMAL_TYPE = 0;
    private int DETAIL_TYPE = 1;
    private List<String> titles;
    private boolean isHistory;
    private LayoutInflater mInflater;
    private List<LTNetworkBillIF.BillList> billLists = new ArrayList<>();
    /**
     * Label of the searched status, the page the search was started from: 0 待收款, 1 已收款.
     */
    private String statusName;
    private final String[] billListStatus = {"待收款", "已收款"};

    public BillSearchMenuAdapter(Context context, List<String> titles, boolean ishistory, int status) {
        this.titles = titles;
        this.isHistory = ishistory;
        this.mInflater = LayoutInflater.from(context);
        this.statusName = status >= 0 && status < billListStatus.length ? billListStatus[status] : "";
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        if (isHistory) {
            return titles == null ? 0 : titles.size();
        } else {
            return billLists.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isHistory ? NORMAL_TYPE : DETAIL_TYPE;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return viewType == NORMAL_TYPE ?
                mInflater.inflate(R.layout.search_history_record_recycler_item, parent, false) :
                mInflater.inflate(R.layout.act_bill_list_main_unpay_item, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return viewType == NORMAL_TYPE ? new DefaultViewHolder(realContentView) : new BillListViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        View clickView;
        if (holder instanceof DefaultViewHolder) {
            DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
            defaultViewHolder.searchIcon.setImageResource(R.drawable.history_record_icon);
            defaultViewHolder.setData(titles.get(position));
            clickView = defaultViewHolder.linearLayout;
        } else {
            LTNetworkBillIF.BillList bill = billLists.get(position);
            BillListViewHolder billListViewHolder = (BillListViewHolder) holder;
            billListViewHolder.mCategory.setText(bill.getCustomerName());
            billListViewHolder.mStatus.setText(statusName);
            billListViewHolder.mPercent.setText(bill.getUseValue() + "");
            billListViewHolder.mAccount.setText(bill.getUseAmount() + "");
            billListViewHolder.mDay.setText(bill.getBillDateCount() + "");
            // The whole result row is the click target.
            clickView = holder.itemView;
        }
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    public void changeStatus(boolean history) {
        isHistory = history;
        notifyDataSetChanged();
    }

    /**
     * Kept by reference. Later edits to the same list need another notify.
     */
    public void setBillLists(List<LTNetworkBillIF.BillList> lists) {
        billLists = lists;
        notifyDataSetChanged();
    }

    static class BillListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bill_item_category_name)
        TextView mCategory;
        @BindView(R.id.bill_consume_status)
        TextView mStatus;
        @BindView(R.id.bill_consume_percent)
        TextView mPercent;
        @BindView(R.id.bill_consume_account)
        TextView mAccount;
        @BindView(R.id.bill_consume_day)
        TextView mDay;

        public BillListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        TextView searchContent;
        ImageView searchIcon;
        LinearLayout linearLayout;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            searchContent = itemView.findViewById(R.id.history_record_content);
            searchIcon = itemView.findViewById(R.id.search_icon);
            linearLayout = itemView.findViewById(R.id.linearlayout);
        }

        public void setData(String title) {
            searchContent.setText(title);
        }
    }

    /**
     * The position indexes titles in history mode and the bill list otherwise.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

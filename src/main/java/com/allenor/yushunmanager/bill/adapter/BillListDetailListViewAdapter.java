package com.allenor.yushunmanager.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.bill.model.ConsumeInfoDetail;

import java.util.List;

/**
 * Shows the key/value rows of one bill detail (计量方式, 消费量, 单价, 消费金额).
 */
public class BillListDetailListViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<ConsumeInfoDetail> list;
    private LayoutInflater mInflater;

    public BillListDetailListViewAdapter(Context mContext, List<ConsumeInfoDetail> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailHolder detailHolder;
        if (convertView == null) {
            // Same key/value row as the dispatch detail.
            convertView = mInflater.inflate(R.layout.act_dispatch_list_detail_item, parent, false);
            detailHolder = new DetailHolder(convertView);
            convertView.setTag(detailHolder);
        } else {
            detailHolder = (DetailHolder) convertView.getTag();
        }

        ConsumeInfoDetail infoDetail = list.get(position);
        detailHolder.mTag.setText(infoDetail.getKey());
        detailHolder.mTagValue.setText(infoDetail.getValue());
        return convertView;
    }

    class DetailHolder {
        @BindView(R.id.detail_tag)
        protected TextView mTag;

        @BindView(R.id.detail_tag_value)
        protected TextView mTagValue;

        public DetailHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

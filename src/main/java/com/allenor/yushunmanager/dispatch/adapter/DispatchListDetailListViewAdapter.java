/*
 * Supplies a ListView with one row per ConsumeInfoDetail, showing its key and its value side by
 * side. getView inflates the row layout only when no recycled view is offered and attaches a
 * DetaliHolder to it as the tag. When a view is reused, it reads that holder back, so the id
 * lookups run only once per row view.
 */
package com.allenor.yushunmanager.dispatch.adapter;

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

public class DispatchListDetailListViewAdapter extends BaseAdapter{
    private Context mContext;
    private List<ConsumeInfoDetail> list;
    private LayoutInflater mInflater;

    public DispatchListDetailListViewAdapter(Context mContext, List<ConsumeInfoDetail> list){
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
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DetaliHolder detaliHolder;

        //检查缓存
        if (convertView == null){
            // attachToRoot is false because the ListView adds the row itself, while passing parent
            // still lets the row layout's own layout parameters apply.
            convertView =mInflater.inflate(R.layout.act_dispatch_list_detail_item,parent,false);
            detaliHolder = new DetaliHolder(convertView);
            convertView.setTag(detaliHolder);
        }else{
            detaliHolder = (DetaliHolder) convertView.getTag();
        }

        ConsumeInfoDetail infoDetail = list.get(position);

        detaliHolder.mTag.setText(infoDetail.getKey());
        detaliHolder.mTagValue.setText(infoDetail.getValue());
        return convertView;
    }

    class DetaliHolder{
        @BindView(R.id.detail_tag)
        protected TextView mTag;

        @BindView(R.id.detail_tag_value)
        protected TextView mTagValue;

        public DetaliHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

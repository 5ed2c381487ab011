package com.allenor.yushunmanager.bill.adapter;

import android.content.Context;

import com.allenor.yushunmanager.bill.model.ConsumeInfoDetail;
import com.allenor.yushunmanager.dispatch.adapter.DispatchListDetailListViewAdapter;

import java.util.List;

/**
 * Shows the key/value rows of one bill detail (计量方式, 消费量, 单价, 消费金额), as the dispatch detail does.
 */
public class BillListDetailListViewAdapter extends DispatchListDetailListViewAdapter {

    public BillListDetailListViewAdapter(Context mContext, List<ConsumeInfoDetail> list) {
        super(mContext, list);
    }
}

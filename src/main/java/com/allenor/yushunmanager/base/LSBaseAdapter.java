package com.allenor.yushunmanager.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base for the app's list adapters: keeps the data list, the context and an inflater for it.
 * Subclasses supply getView.
 */
public abstract class LSBaseAdapter<T> extends BaseAdapter {
    protected List<T> mData;
    protected Context mContext;
    protected LayoutInflater inflater;

    public LSBaseAdapter(List<T> data, Context context) {
        mData = data;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

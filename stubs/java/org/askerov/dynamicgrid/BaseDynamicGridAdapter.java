// Stand-in for the DynamicGrid library's adapter base (org.askerov.dynamicgrid.BaseDynamicGridAdapter):
// a BaseAdapter over a copy of the given items (shown by the caller's grid, so the column count
// is not needed here); subclasses supply getView.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Object> mItems = new ArrayList<Object>();

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        mContext = context;
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Context getContext() {
        return mContext;
    }
}

/*
 * Lists existing product names and filters them by a case-insensitive substring of the user's
 * text. The first filter copies mData into mOriginalValues, and every later filter searches that
 * copy. This lets the user both narrow and widen the query. The result replaces mData, and the
 * fragment is told whether any match remains so it can switch what it shows. Android's Filter runs
 * performFiltering off the UI thread and publishResults on it.
 */
package com.allenor.yushunmanager.monitor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.allenor.network.data_model.LTMonitorExistproduct;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseAdapter;
import com.allenor.yushunmanager.monitor.fragment.LSMonitorExistProductFragment;

import java.util.ArrayList;
import java.util.List;

public class LSMonitorExistProductAdapter extends LSBaseAdapter implements Filterable {

    /**
     * null until the first filter. From then on it is the full list that every query searches.
     */
    List<LTMonitorExistproduct> mOriginalValues = null;
    /**
     * Told after each filter whether results are non-empty.
     */
    private LSMonitorExistProductFragment mLSMonitorExistProductFragment;

    public LSMonitorExistProductAdapter(List data, Context context, LSMonitorExistProductFragment mLSMonitorExistProductFragment) {
        super(data, context);
        this.mLSMonitorExistProductFragment = mLSMonitorExistProductFragment;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public LTMonitorExistproduct getItem(int position) {
        // mData must hold LTMonitorExistproduct items, or this cast throws ClassCastException.
        return (LTMonitorExistproduct) mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_monitor_main_oldproduct, null);
            holder.tv_oldproduct = (TextView) convertView.findViewById(R.id.tv_oldproduct);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_oldproduct.setText(getItem(position).getTv_oldproduct());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call, but they all share mOriginalValues through the
        // adapter.
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // With an empty query this assigns mOriginalValues itself, so mData and the
                // snapshot become the same list object from then on.
                mData = (List<LTMonitorExistproduct>) results.values;
                //根据筛选结果是否为空切换显示
                mLSMonitorExistProductFragment.showData(mData.size() > 0);
                // The list redraws only after mData and the fragment's display state are both
                // updated.
                notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                List<LTMonitorExistproduct> FilteredArrList = new ArrayList<>();

                // The snapshot is taken only once, from whatever mData holds at the first filter.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(mData); // saves the original data in mOriginalValues
                }

                // A null or empty query restores the full snapshot.
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    // Both sides are lower-cased in the default locale, so the query "AB" matches
                    // the name "xaby".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        if (mOriginalValues.get(i).getTv_oldproduct().toLowerCase().contains(constraint.toString())) {
                            // Matches are new objects carrying only the name and state copied from
                            // the snapshot entry, not the original items.
                            LTMonitorExistproduct data = new LTMonitorExistproduct();
                            data.setTv_oldproduct(mOriginalValues.get(i).getTv_oldproduct());
                            data.setTv_oldproduct_state(mOriginalValues.get(i).getTv_oldproduct_state());

                            FilteredArrList.add(data);
                        }
                    }
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
        return filter;
    }

    /**
     * Cached in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        public TextView tv_oldproduct;
    }
}

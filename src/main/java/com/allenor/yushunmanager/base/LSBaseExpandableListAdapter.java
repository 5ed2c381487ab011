/*
 * Base class for expandable list adapters that treats each element of mData as one group and gives
 * every group zero children. Subclasses hold the context and the inflater from the constructor and
 * override the view and child methods they need. Group ids are plain positions, so they shift
 * whenever mData changes.
 */
package com.allenor.yushunmanager.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * Base for expandable adapters: one group per element of mData and no children unless a subclass
 * says otherwise.
 */
public abstract class LSBaseExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * A raw List, so callers cast each group to its own type.
     */
    protected List mData;
    protected Context mContext;
    protected LayoutInflater inflater;

    public LSBaseExpandableListAdapter(List data, Context context) {
        mData = data;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With zero children a group expands to nothing, which keeps getChild, getChildView and
        // isChildSelectable from being reached unless a subclass overrides this.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No null or bounds check: the position must be below getGroupCount.
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False because the ids are positions, which are not stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Hands back the recycled view unchanged; a subclass must override this to draw its rows.
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

package com.allenor.common.ltlistview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Subclass hooks for content rows: how many there are, which layout each index inflates, and how
 * to fill the created view.
 */
interface LTItemViewIF {
    // displayed item
    public int itemViewLayoutidForIndex(Integer index);
    public void itemViewforIndex(Integer index, View convertView, ViewGroup viewGroup);
    public int itemViewCount();
}

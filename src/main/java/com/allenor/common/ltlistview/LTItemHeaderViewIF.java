package com.allenor.common.ltlistview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Subclass hooks for header rows placed before the content: a count, a layout id for each index (0
 * for a container built in code), and a fill step.
 */
interface LTItemHeaderViewIF {
    // add header view
    public int itemHeaderViewLayoutidForIndex(Integer index);
    public void itemHeaderViewforIndex(Integer index, View convertView, ViewGroup viewGroup);
    public int itemViewHeaderCount();
}

package com.allenor.common.ltlistview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Subclass hooks for footer rows: a count, a layout id for each footer index, and a step that
 * fills the created view.
 */
interface LTItemFooterViewIF {
    public int itemFooterViewLayoutidForIndex(Integer index);
    public void itemFooterViewforIndex(Integer index, View convertView, ViewGroup viewGroup);
    public int itemViewFooterCount();
}

package com.allenor.common.ltlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Listview the controller model for bridge the view and data
 */
public abstract class LTItemController implements ListAdapter, LTItemViewIF, LTItemHeaderViewIF, LTItemFooterViewIF, LTControllerLifeCycleIF {
    Context mContext;

    public LTItemController(Context context) {
        this.mContext = context;
    }

    /**
     * Stays null until setmMasterController is called, and until then reloadData does nothing.
     */
    BaseAdapter mMasterController = null;

    /**
     * reload data in listview
     */
    public void reloadData() {
        if (mMasterController != null) {
            mMasterController.notifyDataSetChanged();
        }
    }

    @Override
    public void controllerDidLoad() {

    }

    @Override
    public void controllerDidFinish() {

    }


    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself as disabled, so ListView treats no row as clickable unless a
        // subclass overrides this.
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int itemHeaderViewLayoutidForIndex(Integer index) {
        return 0;
    }

    @Override
    public void itemHeaderViewforIndex(Integer index, View convertView, ViewGroup viewGroup) {

    }

    @Override
    public int itemViewHeaderCount() {
        return 0;
    }

    @Override
    public int itemFooterViewLayoutidForIndex(Integer index) {
        return 0;
    }

    @Override
    public void itemFooterViewforIndex(Integer index, View convertView, ViewGroup viewGroup) {

    }

    @Override
    public int itemViewFooterCount() {
        // One footer row by default, so with no headers getCount is itemViewCount() + 1.
        return 1;
    }

    @Override
    public int getCount() {
        return itemViewHeaderCount() + itemViewFooterCount() + itemViewCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; each call builds a new view through createView.
        View view;
        // Example with 1 header, 3 items and 1 footer: position 0 is header 0, positions 1 to 3
        // are items 0 to 2, and position 4 is footer 4 - (1 + 3) = 0.
        if (position < itemViewHeaderCount()) {
            view = createView(itemHeaderViewLayoutidForIndex(position), parent);
            itemHeaderViewforIndex(position, view, parent);
        } else if (position >= itemViewHeaderCount() + itemViewCount()) {
            int footerIndex = position - (itemViewHeaderCount() + itemViewCount());
            view = createView(itemFooterViewLayoutidForIndex(footerIndex), parent);
            itemFooterViewforIndex(footerIndex, view, parent);
        } else {
            int index = position - itemViewHeaderCount();
            view = createView(itemViewLayoutidForIndex(index), parent);
            itemViewforIndex(index, view, parent);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    //inflate layout by layout id
    @NonNull
    private ViewGroup createView(@NonNull Integer layoutid, @NonNull ViewGroup parent) {
        ViewGroup view;
        // A layout id of 0, which the default header and footer methods return, yields an empty
        // vertical RootView that the subclass fills in code.
        if (layoutid == 0) {
            view = new RootView(this.mContext);
        } else {
            view = (ViewGroup) LayoutInflater.from(mContext).inflate(layoutid, parent, false);
        }
        return view;
    }

    /******
     * create the root view add by code, because  some view  should inflate by code
     **********/
    private static class RootView extends LinearLayout {

        private RootView(@NonNull Context context) {
            super(context);
            init();
        }

        private void init() {
            setOrientation(VERTICAL);
        }
    }

    public void setmMasterController(BaseAdapter mMasterController) {
        this.mMasterController = mMasterController;
    }

}

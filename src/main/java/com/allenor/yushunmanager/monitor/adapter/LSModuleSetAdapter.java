package com.allenor.yushunmanager.monitor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenor.network.data_model.LTModuleListData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseAdapter;

import java.util.ArrayList;

/**
 * Module cells of the module setting pages. In edit mode (setShowDelete(true)) each cell shows a
 * delete mark; the page moves the module on a tap.
 */
public class LSModuleSetAdapter extends LSBaseAdapter<LTModuleListData.Module> {

    private boolean mShowDelete = false;

    public LSModuleSetAdapter(ArrayList<LTModuleListData.Module> data, Context context) {
        super(data, context);
    }

    public void setShowDelete(boolean showDelete) {
        mShowDelete = showDelete;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_modules_setting, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_modules_setting)).setText(mData.get(position).moduleName);
        convertView.findViewById(R.id.tv_item_delete).setVisibility(mShowDelete ? View.VISIBLE : View.GONE);
        return convertView;
    }
}

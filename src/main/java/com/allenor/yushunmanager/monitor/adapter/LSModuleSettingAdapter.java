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
 * Module cells of LSModuldsSettingAct, which moves a tapped cell to the other grid with an
 * animation: the goal adapter hides its newly added last cell (setVisible(false)) until the moving
 * picture arrives, the source adapter hides the tapped cell (setRemove) and then drops it (remove).
 * Both work on the list they were given, so the screen's lists follow the moves.
 */
public class LSModuleSettingAdapter extends LSBaseAdapter<LTModuleListData.Module> {

    private boolean mVisible = true;
    private int mRemovePosition = -1;

    public LSModuleSettingAdapter(ArrayList<LTModuleListData.Module> data, Context context) {
        super(data, context);
    }

    public void addItem(LTModuleListData.Module module) {
        mData.add(module);
        notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void setRemove(int position) {
        mRemovePosition = position;
        notifyDataSetChanged();
    }

    public void remove() {
        if (mRemovePosition >= 0 && mRemovePosition < mData.size()) {
            mData.remove(mRemovePosition);
        }
        mRemovePosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_modules_setting, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_modules_setting)).setText(mData.get(position).moduleName);
        boolean hidden = (!mVisible && position == mData.size() - 1) || position == mRemovePosition;
        convertView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}

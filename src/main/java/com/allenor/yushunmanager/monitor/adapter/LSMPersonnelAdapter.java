/*
 * Lists personnel with three check boxes each for message, WeChat and app push, held together in
 * the item's type as a bit mask (1, 2, 4). getView inflates a fresh row, sets the boxes from the
 * mask through setPushLevel, and wires click handlers that change the mask and set edited on the
 * item. The item itself therefore carries the user's changes, for whatever later reads the data
 * list.
 */
package com.allenor.yushunmanager.monitor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allenor.network.data_model.LTPersonnelData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseAdapter;

import java.util.List;

public class LSMPersonnelAdapter extends LSBaseAdapter {

    public LSMPersonnelAdapter(List data, Context context) {
        super(data, context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items must be PersonnelData; a null type is normalized to 0 on the item itself.
        final LTPersonnelData.PersonnelData data = (LTPersonnelData.PersonnelData) getItem(
                position);

        if (data.type == null)
            data.type = 0;

        View view;
        view = View.inflate(mContext, R.layout.item_monitor_personnel_setting, null);

        final ViewHolder holder = new ViewHolder();
        holder.tv_person_name = (TextView) view.findViewById(R.id.tv_person_name);
        holder.cb_app = (CheckBox) view.findViewById(R.id.cb_app);
        holder.cb_message = (CheckBox) view.findViewById(R.id.cb_message);
        holder.cb_wechat = (CheckBox) view.findViewById(R.id.cb_wechat);

        // By the time onClick runs the box has already toggled, so isChecked is the new state. The
        // bit is added or subtracted rather than set or cleared, which stays correct only while
        // box and bit agree, as setPushLevel ensures when the row is built. Example: type 5
        // (message and app), unchecking app gives 1.
        holder.cb_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.edited = true;
                if (data.type == null)
                    data.type = 0;
                if (holder.cb_app.isChecked()) {
                    data.type += pushLevel.PUSH_APP.getStatus();
                    holder.cb_app.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable
                            .btn_personnel_selected), null, null, null);
                } else {
                    data.type -= pushLevel.PUSH_APP.getStatus();
                    holder.cb_app.setCompoundDrawables(null, null, null, null);
                }

            }
        });

        holder.cb_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.edited = true;
                if (data.type == null)
                    data.type = 0;
                if (holder.cb_message.isChecked()) {
                    data.type += pushLevel.PUSH_MESSAGE.getStatus();
                    holder.cb_message.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R
                            .drawable.btn_personnel_selected), null, null, null);
                } else {
                    data.type -= pushLevel.PUSH_MESSAGE.getStatus();
                    holder.cb_message.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

            }
        });


        holder.cb_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.edited = true;
                if (data.type == null)
                    data.type = 0;
                if (holder.cb_wechat.isChecked()) {
                    data.type += pushLevel.PUSH_WE_CHAT.getStatus();
                    holder.cb_wechat.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R
                            .drawable.btn_personnel_selected), null, null, null);
                } else {
                    data.type -= pushLevel.PUSH_WE_CHAT.getStatus();
                    holder.cb_wechat.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

            }
        });

        // Shows the name, falling back to the employee id; with neither, the text stays as
        // inflated.
        if (data != null && !TextUtils.isEmpty(data.employeeName))
            holder.tv_person_name.setText(data.employeeName);
        else if (data != null && !TextUtils.isEmpty(data.employeeId))
            holder.tv_person_name.setText(data.employeeId);

        if (data != null && data.type != null)
            setPushLevel(holder, data.type);
        else
            setPushLevel(holder, 0);
        view.setTag(holder);
        return view;
    }

    private void setPushLevel(ViewHolder holder, Integer type) {
        // A box is checked when its bit is set; type 6 checks WeChat and app and leaves message
        // unchecked.
        setChecked(holder.cb_message, (type & pushLevel.PUSH_MESSAGE.getStatus()) > 0);

        setChecked(holder.cb_wechat, (type & pushLevel.PUSH_WE_CHAT.getStatus()) > 0);

        setChecked(holder.cb_app, (type & pushLevel.PUSH_APP.getStatus()) > 0);


    }

    /**
     * Besides the checked state, shows the selected drawable on the left only when checked and
     * clears it otherwise.
     */
    private void setChecked(CheckBox checkBox, Boolean checked) {

        if (checked) {
            checkBox.setChecked(true);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.btn_personnel_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            checkBox.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable
                    .btn_personnel_selected), null, null, null);

        } else {
            checkBox.setChecked(false);
            checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


    /**
     * Bit values for the type mask; each is a distinct power of two, so any combination sums
     * without overlap.
     */
    public static enum pushLevel {
        PUSH_MESSAGE(1), PUSH_WE_CHAT(2), PUSH_APP(4);
        int status;


        pushLevel(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

    }

    /**
     * Views of one row, stored as the row's tag.
     */
    static class ViewHolder {
        public TextView tv_person_name;
        public CheckBox cb_message;
        public CheckBox cb_wechat;
        public CheckBox cb_app;

    }
}

/*
 * Binds alarm modules to editable limit rows and writes the user's typing back into those same
 * module objects. Each row view gets one ViewHolder with two watchers, created once, that read the
 * holder's module field. A recycled view therefore writes to whichever module getView last bound
 * to it. setSelectedPosition tints one row and redraws the list.
 */
package com.allenor.yushunmanager.monitor.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allenor.network.data_model.LTAlarmSettingData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseAdapter;

import java.util.List;

/**
 * Rows of the alarm limit setting: each module with its upper and lower limit, edited in place.
 * A change is written into the module and marks it edited. The selected row (the one that failed
 * the check) is highlighted; -1 means none.
 */
public class LSMSettingAdapter extends LSBaseAdapter<Object> {

    /**
     * -1 never equals a row position, so no row is tinted until setSelectedPosition is given a
     * real one.
     */
    private int mSelectedPosition = -1;

    public LSMSettingAdapter(List data, Context context) {
        super(data, context);
    }

    /**
     * Returns the adapter's own list rather than a copy, so callers see the limits and edited
     * flags that the watchers wrote.
     */
    public List getData() {
        return mData;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Redraws at once, so the tint moves to the new row; passing -1 removes it from all rows.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_monitor_alarm_setting, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The module is set before the texts; the watchers skip texts equal to the module's own.
        LTAlarmSettingData.AlarmModule module = (LTAlarmSettingData.AlarmModule) mData.get(position);
        holder.module = module;
        holder.tv_name.setText(module.moduleName);
        // A missing unit, or a unit without a name, shows as empty text on both unit labels.
        String unit = module.unit == null || module.unit.name == null ? "" : module.unit.name;
        holder.tv_unit_up.setText(unit);
        holder.tv_unit_floor.setText(unit);
        // A null limit is shown as "". The watcher also treats null as "" when comparing, so
        // binding a module with no max writes nothing and leaves edited unset.
        holder.et_max.setText(module.max == null ? "" : module.max);
        holder.et_min.setText(module.min == null ? "" : module.min);
        // The white branch matters: a view recycled from the selected row would otherwise keep its
        // red tint.
        convertView.setBackgroundColor(position == mSelectedPosition ? 0xFFFFE5E5 : 0xFFFFFFFF);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name, tv_unit_up, tv_unit_floor;
        EditText et_max, et_min;
        LTAlarmSettingData.AlarmModule module;

        ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_unit_up = (TextView) view.findViewById(R.id.tv_unit_up);
            tv_unit_floor = (TextView) view.findViewById(R.id.tv_unit_floor);
            et_max = (EditText) view.findViewById(R.id.et_max);
            et_min = (EditText) view.findViewById(R.id.et_min);
            // Watchers are attached here, once per row view, not in getView, so a reused row never
            // stacks extra listeners.
            et_max.addTextChangedListener(new Watcher(true));
            et_min.addTextChangedListener(new Watcher(false));
        }

        class Watcher implements TextWatcher {
            private final boolean max;

            Watcher(boolean max) {
                this.max = max;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The holder has no module until getView binds one, so text changes before that
                // point are ignored.
                if (module == null) {
                    return;
                }
                // Text is trimmed before it is compared and stored: " 5 " is saved as "5", and
                // typing only spaces into an empty limit equals "" and changes nothing.
                String text = s.toString().trim();
                String old = max ? module.max : module.min;
                if (text.equals(old == null ? "" : old)) {
                    return;
                }
                if (max) {
                    module.max = text;
                } else {
                    module.min = text;
                }
                // The flag is only ever set here, never cleared, so it stays true even if the user
                // types the old value back.
                module.edited = true;
            }
        }
    }
}

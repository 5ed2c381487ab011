/*
 * Reads the product id, device id and selected modules from the intent, then copies each module's
 * current limits into two string arrays indexed like mData. The list rows show those arrays, and
 * their text watchers write every edit back into them by row position. Save checks all rows before
 * it changes anything. Only when every row passes does it copy the trimmed texts into the module
 * beans and start the next screen.
 */
package com.allenor.yushunmanager.monitor.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.common.LTUtils;
import com.allenor.network.net_interface.LTNetworkAlarmIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;

import java.util.ArrayList;

/**
 * Second step of adding alarm push rules: each module chosen in LSAlarmPushConSetAct gets an upper
 * and a lower limit. Save checks them, writes them into the modules and hands the same three extras
 * on to LSPushContentWayAct.
 */
public class LSAlarmPushConFillAct extends LSBaseFragmentActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.nav_back)
    ImageButton mNavBack;
    @BindView(R.id.nav_title)
    TextView mNavTitle;
    @BindView(R.id.listview)
    ListView mListview;
    @BindView(R.id.save)
    Button mSave;

    /**
     * Both ids are read from the intent and passed on unchanged.
     */
    String productId, deviceId;
    ArrayList<LTNetworkAlarmIF.LSAlarmAddInfo.ModulesBean> mData;
    /**
     * The texts typed per row, kept by position so they survive row recycling.
     */
    private String[] mMax, mMin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_alarm_pushcontentfill);
        ButterKnife.bind(this);
        mNavBack.setVisibility(View.VISIBLE);
        mNavTitle.setText("设置报警上下限");
        Intent i = getIntent();
        productId = i.getStringExtra("id");
        deviceId = i.getStringExtra("deviceId");
        // The "mData" extra must be present: without it mData is null and the next line throws.
        mData = (ArrayList<LTNetworkAlarmIF.LSAlarmAddInfo.ModulesBean>) i.getSerializableExtra("mData");
        // Both arrays match mData in size, so index n always refers to the same module in all
        // three.
        mMax = new String[mData.size()];
        mMin = new String[mData.size()];
        for (int n = 0; n < mData.size(); n++) {
            // Null limits become "", so the trim() calls at save never meet null.
            mMax[n] = mData.get(n).max == null ? "" : mData.get(n).max;
            mMin[n] = mData.get(n).min == null ? "" : mData.get(n).min;
        }
        mListview.setAdapter(new MyAdapter());
    }

    /**
     * ButterKnife routes clicks on both ids to this one method.
     */
    @OnClick({R.id.nav_back, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.save:
                // Stops at the first row that fails and scrolls to it; nothing is handed on.
                for (int n = 0; n < mData.size(); n++) {
                    String name = mData.get(n).moduleName == null ? "" : mData.get(n).moduleName;
                    // Trimming lets " 5 " parse and makes a whitespace-only entry count as empty.
                    String max = mMax[n].trim();
                    String min = mMin[n].trim();
                    // The empty check comes first, so a row with "abc" and "" reports a missing
                    // limit, not a bad number.
                    if (TextUtils.isEmpty(max) || TextUtils.isEmpty(min)) {
                        mListview.smoothScrollToPosition(n);
                        LTUtils.showToast(getBaseContext(), name + getString(R.string.monitor_maxandmin));
                        return;
                    }
                    float maxValue, minValue;
                    try {
                        // If either text does not parse as a float, the row gets the right-number
                        // message.
                        maxValue = Float.parseFloat(max);
                        minValue = Float.parseFloat(min);
                    } catch (NumberFormatException e) {
                        mListview.smoothScrollToPosition(n);
                        LTUtils.showToast(getBaseContext(), name + getString(R.string.monitor_right_number));
                        return;
                    }
                    // Equal limits fail too: max 10 with min 10 is rejected, while max 10.5 with
                    // min -2 passes.
                    if (maxValue <= minValue) {
                        mListview.smoothScrollToPosition(n);
                        LTUtils.showToast(getBaseContext(), name + getString(R.string.monitor_maxmin));
                        return;
                    }
                }
                // The beans change only after every row has passed, so a failed save leaves them
                // as they came.
                for (int n = 0; n < mData.size(); n++) {
                    mData.get(n).max = mMax[n].trim();
                    mData.get(n).min = mMin[n].trim();
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", productId);
                bundle.putString("deviceId", deviceId);
                bundle.putSerializable("mData", mData);
                // This screen stays open, so going back returns to it with the typed texts still
                // in the arrays.
                startActivity(LSPushContentWayAct.class, bundle);
                break;
        }
    }

    class MyAdapter extends BaseAdapter {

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
            // The position serves as the id, because rows are only indexed by position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A row is inflated only when none is recycled, so each EditText gets its watcher once
            // and reused rows never stack watchers.
            if (convertView == null) {
                convertView = View.inflate(getBaseContext(), R.layout.f_alarm_pushcontentfill_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The position is set before the texts, so the watchers store the restored texts
            // under the row they now show.
            holder.position = position;
            LTNetworkAlarmIF.LSAlarmAddInfo.ModulesBean bean = mData.get(position);
            holder.mTvName.setText(bean.moduleName);
            // A null unit is shown as an empty label next to both fields.
            String unit = bean.unitSymbol == null ? "" : bean.unitSymbol;
            holder.mTvUnitUp.setText(unit);
            holder.mTvUnitFloor.setText(unit);
            holder.mEtUp.setText(mMax[position]);
            holder.mEtFloor.setText(mMin[position]);
            return convertView;
        }

        class ViewHolder {
            TextView mTvName, mTvUnitUp, mTvUnitFloor;
            EditText mEtUp, mEtFloor;
            /**
             * Updated on every getView; the watchers read it when text changes, not when they are
             * created.
             */
            int position;

            ViewHolder(View view) {
                mTvName = (TextView) view.findViewById(R.id.tv_name);
                mTvUnitUp = (TextView) view.findViewById(R.id.tv_unit_up);
                mTvUnitFloor = (TextView) view.findViewById(R.id.tv_unit_floor);
                mEtUp = (EditText) view.findViewById(R.id.alarm_edit_up);
                mEtFloor = (EditText) view.findViewById(R.id.alarm_edit_floor);
                mEtUp.addTextChangedListener(new Watcher(true));
                mEtFloor.addTextChangedListener(new Watcher(false));
            }

            /**
             * An inner class of the holder, so it uses the holder's current position, not the
             * position at creation.
             */
            class Watcher implements TextWatcher {
                private final boolean up;

                Watcher(boolean up) {
                    this.up = up;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (up) {
                        // Stored after every edit: typing "12" stores "1" and then "12".
                        mMax[position] = s.toString();
                    } else {
                        mMin[position] = s.toString();
                    }
                }
            }
        }
    }
}

/*
 * Offers a page for editing minimum and maximum values per measured field, with back and submit
 * buttons. On submit, each entry of data is paired by index with the adapter's row. Each row's
 * bounds are checked to be present, numeric, not negative, and max not below min. Passing rows are
 * gathered into range items named after the row's field. The first failing row shows a toast and
 * stops the check; when all pass, the HUD is shown.
 */
package com.allenor.yushunmanager.monitor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allenor.common.LTUtils;
import com.allenor.network.data_model.LTRangeListData;
import com.allenor.network.net_interface.LTNetworkProductIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.monitor.adapter.LSMSettingAdapter;

import java.util.ArrayList;
import java.util.List;

public class LSMonitorMeasureFragment extends LSBaseFragment implements View.OnTouchListener, View.OnClickListener {

    private LayoutInflater inflater;
    @Nullable
    private ViewGroup container;
    @Nullable
    private Bundle savedInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * mAdapter and data are package-visible and not assigned in this class. While mAdapter is
     * null, the submit button does nothing.
     */
    LSMSettingAdapter mAdapter;
    ListView mList;
    List<LTRangeListData.RangeData> data = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_monitor_measureinfo,container,false);
        // Consuming touches on the root keeps taps on blank areas from reaching the views beneath
        // this page.
        view.setOnTouchListener(this);
        mList = (ListView) view.findViewById(R.id.lv_moniter_measureinfo);
        view.findViewById(R.id.btn_measureright).setOnClickListener(this);
        view.findViewById(R.id.btn_measureleft).setOnClickListener(this);
        // The HUD shows as soon as the view is built; no code in this class dismisses it.
        showNormalHud();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_measureleft:
                back();
                break;
            case R.id.btn_measureright:
                if(mAdapter!=null){
                    // listdata collects one range item per row that passes, carrying the row's
                    // field as its name.
                    ArrayList<LTNetworkProductIF.RangeData.ModuleRangeData> listdata = new ArrayList<LTNetworkProductIF.RangeData.ModuleRangeData>();
                    int i=0;
                    // 任一项校验失败时不再继续
                    boolean valid = true;
                    // data only sets how many rows are checked; the values come from the adapter's
                    // row at the same index. If data has 3 entries and the adapter 2 rows, rows 0
                    // and 1 are checked and index 2 is skipped.
                    for(LTRangeListData.RangeData data:this.data){
                        if(mAdapter.getData().size()>i){
                            LTRangeListData.RangeData new_data = (LTRangeListData.RangeData) mAdapter.getData().get(i);
                            LTNetworkProductIF.RangeData.ModuleRangeData moduleRangeData = new LTNetworkProductIF.RangeData.ModuleRangeData();
                            moduleRangeData.name = new_data.field;
                            // Both bounds must be non-null and non-empty; otherwise the "max and
                            // min" toast shows and checking stops.
                            if(new_data.max!=null&&new_data.min!=null
                                    &&!new_data.max.equalsIgnoreCase("")
                                    &&!new_data.min.equalsIgnoreCase("")){
                                // Negative bounds are rejected, while max equal to min passes; min
                                // 5 with max 5 is accepted. Non-numeric text gets the same toast
                                // as a negative bound.
                                try {
                                    Float.parseFloat(new_data.max);
                                    Float.parseFloat(new_data.min);
                                } catch (NumberFormatException e) {
                                    LTUtils.showToast(getActivity(),R.string.monitor_right_number);
                                    valid = false;
                                    break;
                                }
                                if(Float.parseFloat(new_data.max)<0||Float.parseFloat(new_data.min)<0){
                                    LTUtils.showToast(getActivity(),R.string.monitor_right_number);
                                    valid = false;
                                    break;
                                }else if(Float.parseFloat(new_data.max)<Float.parseFloat(new_data.min)){
                                    LTUtils.showToast(getActivity(),R.string.monitor_maxlargen);
                                    valid = false;
                                    break;
                                }else{
                                    // The bounds are kept as the text the user typed, not as the
                                    // parsed floats.
                                    moduleRangeData.max = new_data.max;
                                    moduleRangeData.min = new_data.min;
                                    listdata.add(moduleRangeData);
                                }
                            }else{
                                LTUtils.showToast(getActivity(),R.string.monitor_maxandmin);
                                valid = false;
                                break;
                            }
                        }
                        // i advances once per entry of data, keeping it aligned with the adapter
                        // index.
                        i++;
                    }
                    // valid stays true when no row fails, including when the adapter is empty or
                    // data has no entries.
                    if (valid) {
                        showNormalHud();
                    }
                }
                break;
        }
    }
}

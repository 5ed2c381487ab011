/*
 * Shows one day's dispatch statistics: counts of completed, uncompleted and total plans, plus a
 * two-slice donut chart of completion. The chosen day is held twice, in the year/month/day fields
 * and in myCalendar. The previous and next buttons move the calendar by one day and copy its
 * fields back, while the date picker writes the fields directly. Every path then calls updateDate,
 * which prints a zero-padded label and syncs the calendar, and the label is read back as the query
 * date for getNetData. A successful response is kept in mStatisticsInfo and pushed to the views by
 * initViewData, and the list link hands the current date string to LTDispatchListMainAct.
 */
package com.allenor.yushunmanager.dispatch.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.common.LTLog;
import com.allenor.common.LTUIUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.net_interface.LTNetworkDispatchIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.dispatch.LTDispatchListMainAct;
import com.third.piechart.DountChart01View;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import org.xclcharts.chart.PieData;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSDispatchMainNewFragment extends LSBaseFragment {

    @BindView(R.id.nav_title)
    TextView mNavTitle;
    @BindView(R.id.previous)
    ImageView mPrevious;
    @BindView(R.id.dispatch_time)
    TextView mDispatchTime;
    @BindView(R.id.next)
    ImageView mNext;
    @BindView(R.id.dispatch_list)
    TextView mDispatchList;
    @BindView(R.id.top_dountChart)
    DountChart01View mTopDountChart;
    @BindView(R.id.dispatch_tv_complete)
    TextView mDispatchTvComplete;
    @BindView(R.id.dispatch_uncomplete)
    TextView mDispatchUncomplete;
    @BindView(R.id.dispatch_total)
    TextView mDispatchTotal;
    private DatePickerDialog dialog;
    /**
     * Date string of the most recent request; the list link also sends this value.
     */
    private String date;
    /**
     * Used for the one-day steps; updateDate keeps it in step with the year, month and day fields.
     */
    private Calendar myCalendar;
    private int year;
    /**
     * Zero-based as in Calendar (0 is January); only the label adds 1.
     */
    private int month;
    private int day;


    /**
     * Reused by every refresh and refilled with exactly two slices each time.
     */
    private LinkedList<PieData> dountData = new LinkedList<>();

    /**
     * Null until the first successful response arrives.
     */
    LTNetworkDispatchIF.DispatchStatisticsInfo mStatisticsInfo = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_dispatch_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views that initData and updateDate write to are already
        // bound.
        initData();
    }

    /**
     * completionTotal is treated as a percentage from 0 to 100, and the second slice is its
     * complement. For example, 73 gives slices "73%" and "27%".
     */
    private void chartDountDataSet(int completionTotal) {
        // Without clearing, each refresh would append two more slices to the chart data.
        dountData.clear();
        int percent = completionTotal;
        dountData.add(new PieData("当日已完成度", percent + "%", percent, Color.rgb(255, 199, 102)));
        dountData.add(new PieData("当日未完成度", (100 - percent) + "%", (100 - percent), Color.rgb(167, 212, 203)));
    }

    /**
     * Seeds year, month and day from the current time, so the first label and the calendar show
     * today, and requests that day's statistics.
     */
    private void initData() {
        mNavTitle.setText("调度统计");
        myCalendar = Calendar.getInstance(Locale.CHINA);
        Date mDate = new Date();
        myCalendar.setTime(mDate);
        year = myCalendar.get(Calendar.YEAR);
        month = myCalendar.get(Calendar.MONTH);
        day = myCalendar.get(Calendar.DAY_OF_MONTH);
        updateDate();
        // The first request takes its date from LTUIUtils.getStringDateShort; later requests read
        // the label that updateDate wrote.
        date = LTUIUtils.getStringDateShort();
        getNetData(date);
    }

    private void getNetData(String date) {
        // The HUD is dismissed in both callbacks, so a failed request does not leave it showing.
        showNormalHud();
        LTNetworkClient.getDispatchStatistics(date, new Callback<LTNetworkDispatchIF.DispatchStatisticsInfo>() {
            @Override
            public void success(LTNetworkDispatchIF.DispatchStatisticsInfo dispatchStatisticsInfo, Response response) {
                LTLog.i(dispatchStatisticsInfo.toString());
                dissmissHud();
                // On failure this is not reached, so the previous day's numbers stay on screen.
                mStatisticsInfo = dispatchStatisticsInfo;
                initViewData();
            }

            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
            }
        });
    }

    private void initViewData() {
        mDispatchTvComplete.setText(mStatisticsInfo.planFinishedCount + "");
        mDispatchUncomplete.setText(mStatisticsInfo.planUnFinishedCount + "");
        mDispatchTotal.setText(mStatisticsInfo.planTotal + "");
        chartDountDataSet(mStatisticsInfo.completionTotal);
        // completionTotal is passed both as the slice data and as a separate value to the chart.
        mTopDountChart.setDataSet(dountData, mStatisticsInfo.completionTotal);
    }


    /**
     * The four branches zero-pad month and day to two digits. The test is month < 9 because the
     * shown value is month + 1. For example, month index 8 with day 5 prints "-09-05", and index 9
     * with day 12 prints "-10-12".
     */
    private void updateDate() {
        if ((day < 10) && (month < 9)) {
            mDispatchTime.setText(year + "-0" + (month + 1) + "-0" + day);
        } else if ((day < 10) && (month >= 9)) {
            mDispatchTime.setText(year + "-" + (month + 1) + "-0" + day);
        } else if ((month < 9) && (day >= 10)) {
            mDispatchTime.setText(year + "-0" + (month + 1) + "-" + day);

        } else {
            mDispatchTime.setText(year + "-" + (month + 1) + "-" + day);
        }
        // Writes the fields into the calendar so the arrows step from a date picked in the dialog
        // and not from the last arrow date.
        myCalendar.set(Calendar.DAY_OF_MONTH, day);
        myCalendar.set(Calendar.MONTH, month);
        myCalendar.set(Calendar.YEAR, year);
    }

    @OnClick({R.id.previous, R.id.dispatch_time, R.id.next, R.id.dispatch_list})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.previous:
                // Calendar.add carries across month and year ends. Day 1 of month index 0 steps
                // back to day 31 of month index 11 of the previous year.
                myCalendar.add(Calendar.DAY_OF_MONTH, -1);
                year = myCalendar.get(Calendar.YEAR);
                month = myCalendar.get(Calendar.MONTH);
                day = myCalendar.get(Calendar.DAY_OF_MONTH);
                updateDate();
                // Reads the label back so the query uses the same padded string the user sees.
                date = (String) mDispatchTime.getText();
                getNetData(date);
                break;
            case R.id.next:
                myCalendar.add(Calendar.DAY_OF_MONTH, 1);
                year = myCalendar.get(Calendar.YEAR);
                month = myCalendar.get(Calendar.MONTH);
                day = myCalendar.get(Calendar.DAY_OF_MONTH);
                updateDate();
                date = (String) mDispatchTime.getText();
                getNetData(date);
                break;
            case R.id.dispatch_time:
                // The picker opens on the current fields. Its month is zero-based like the field,
                // so it needs no conversion either way.
                dialog = new DatePickerDialog(getActivity(),
                        DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Qualified because the listener's year parameter hides the field;
                                // month and day have no clash.
                                LSDispatchMainNewFragment.this.year = year;
                                month = monthOfYear;
                                day = dayOfMonth;

                                updateDate();
                                date = (String) mDispatchTime.getText();
                                getNetData(date);

                            }
                        }, year, month, day);
                dialog.show();
                break;
            case R.id.dispatch_list:
                bundle = new Bundle();
                // If the user has not changed the day, this is the string from getStringDateShort
                // set in initData.
                bundle.putString("date", date);
                startActivity(LTDispatchListMainAct.class, bundle);
                break;
        }
    }
}

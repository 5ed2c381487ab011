/*
 * Shows bill statistics for one selected day. The user can move that day back or forward, pick it
 * from a dialog, or take it back from the bill list screen. Every date change goes through
 * updateDate. It writes the zero-padded date into the title text, syncs myCalendar, switches
 * between the today layout and the past-day layout, and fetches statistics for the date now shown.
 * The network callback fills either the three charts and six totals (today) or the two past-day
 * figures. The selected year, month and day fields are shared by all of these and compared with
 * today's values, which initData captures once.
 */
package com.allenor.yushunmanager.bill.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.net_interface.LTNetworkBillIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.bill.LTBillListMainAct;
import com.allenor.yushunmanager.bill.view.EmptyLayout;
import com.third.piechart.DountChart01View;
import com.third.piechart.PieChart3D01View;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import org.xclcharts.chart.PieData;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSBillMainNewFragment extends LSBaseFragment{
    @BindView(R.id.nav_back)
    protected ImageView mNavBack;
    @BindView(R.id.nav_search)
    protected ImageView mNavSearch;
    @BindView(R.id.nav_title)
    protected TextView mNavTitle;
    @BindView(R.id.current)
    protected TextView mBillCurrentDate;
    @BindView(R.id.previous)
    protected ImageView mBilPreviousDate;
    @BindView(R.id.next)
    protected ImageView mBillNextDate;
    @BindView(R.id.bill_uncurrent_date_layout)
    protected LinearLayout mUnCurrentLayout;
    @BindView(R.id.bill_un_account)
    protected TextView mBillUnCurrentCount;
    @BindView(R.id.bill_un_number)
    protected TextView mBillUnCurrentNumber;
    @BindView(R.id.bill_current_date_layout)
    protected LinearLayout mCurrentLayout;
    @BindView(R.id.top_pieChart)
    protected PieChart3D01View mTopPieChart;
    @BindView(R.id.bottom_pieChart)
    protected PieChart3D01View mBottomPieChart;
    @BindView(R.id.top_dountChart)
    protected DountChart01View mTopDountChart;
    @BindView(R.id.bill_current_money_total)
    protected TextView mCurrentMoneyTotal;
    @BindView(R.id.bill_current_number_total)
    protected TextView mCurrentNumberTotal;
    @BindView(R.id.bill_current_money_received)
    protected TextView mCurrentMoneyReceived;
    @BindView(R.id.bill_current_number_received)
    protected TextView mCurrentNumberReceived;
    @BindView(R.id.bill_current_money_unreceived)
    protected TextView mCurrentMoneyUnReceived;
    @BindView(R.id.bill_current_number_unreceived)
    protected TextView mCurrentNumberUnReceived;
    @BindView(R.id.bill_layout)
    protected LinearLayout billLayout;
    @BindView(R.id.bill_emptylayout)
    protected EmptyLayout emptyLayout;

    /**
     * Starts as an empty object and is replaced by each successful response; the chart helpers
     * read their percentages from it.
     */
    private LTNetworkBillIF.BillStatisticsInfo mBillStatisticsInfo = null;
    /**
     * Slice lists handed to the charts; each is cleared and refilled with exactly two slices on
     * every today-view response.
     */
    private LinkedList<PieData> chartDataTop = new LinkedList<>();
    private LinkedList<PieData> chartDataBottom = new LinkedList<>();
    private LinkedList<PieData> dountData = new LinkedList<>();

    /**
     * Holds the selected day; previous and next step it with add, and updateDate writes year,
     * month and day back into it.
     */
    private Calendar myCalendar;
    /**
     * Selected date; month is 0-based as in Calendar, so 0 is the first month.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Today's date, taken once in initData; isCurrentDate compares the selected date against these
     * three fields.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_bill_main,container,false);
        // Views must be bound before initData, because updateDate writes to them and starts a
        // request.
        ButterKnife.bind(this,rootView);
        // The empty layout wraps billLayout and swaps it for a success or network-failure state;
        // its button retries the fetch for the date currently shown.
        emptyLayout.bindView(billLayout);
        emptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBillStatisticsData();
            }
        });
        mBillStatisticsInfo = new LTNetworkBillIF.BillStatisticsInfo();
        mNavTitle.setText("账单统计");
        // initData ends in updateDate, so the first statistics request starts while the view is
        // being created.
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.previous, R.id.current, R.id.next, R.id.bill_list})
    public void onClick(View view) {
        // Any click re-enables next; the next case below disables it again only when today is
        // already shown.
        mBillNextDate.setClickable(true);
        switch (view.getId()) {
            case R.id.previous:
                // add rolls over month and year: stepping back from day 1 of month 0 gives the
                // last day of month 11 of the year before.
                myCalendar.add(myCalendar.DAY_OF_MONTH,-1);
                year = myCalendar.get(myCalendar.YEAR);
                month = myCalendar.get(myCalendar.MONTH);
                day = myCalendar.get(myCalendar.DAY_OF_MONTH);
                updateDate();
                break;
            case R.id.current:
               // The dialog opens on the selected date and reports the month in the same 0-based
               // form as the fields.
               DatePickerDialog dialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        LSBillMainNewFragment.this.year = year;
                        LSBillMainNewFragment.this.month = monthOfYear;
                        LSBillMainNewFragment.this.day = dayOfMonth;
                        // Only a date strictly before today (result 1) triggers updateDate.
                        // Picking today or a later date shows the toast and keeps the shown day.
                        if(isCurrentDate() == 1){
                            updateDate();
                        }else{
                            // Restores the fields from myCalendar, which still holds the shown
                            // date because updateDate was not called.
                            LSBillMainNewFragment.this.year = myCalendar.get(Calendar.YEAR);
                            LSBillMainNewFragment.this.month = myCalendar.get(Calendar.MONTH);
                            LSBillMainNewFragment.this.day = myCalendar.get(Calendar.DAY_OF_MONTH);
                            Toast.makeText(getActivity(),"截止到今天",Toast.LENGTH_SHORT).show();
                        }
                    }
                },year,month,day);
                dialog.show();
                break;
            case R.id.next:
                // Next stops at today: if today is shown nothing moves, otherwise one day is added
                // with the same rollover as previous.
                if (isCurrentDate() == 0) {
                    mBillNextDate.setClickable(false);
                    Toast.makeText(getActivity(), "截止到今天", Toast.LENGTH_SHORT).show();
                } else {
                    mBillNextDate.setClickable(true);
                    myCalendar.add(myCalendar.DAY_OF_MONTH, 1);
                    year = myCalendar.get(myCalendar.YEAR);
                    month = myCalendar.get(myCalendar.MONTH);
                    day = myCalendar.get(myCalendar.DAY_OF_MONTH);
                    updateDate();
                }

                break;
            case R.id.bill_list:
                // Passes the selected date to the list screen under request code 0, the code that
                // onActivityResult reads back.
                Bundle bundle = new Bundle();
                bundle.putInt("year",year);
                bundle.putInt("month",month);
                bundle.putInt("day",day);
                startActivityForResult(LTBillListMainAct.class,bundle,0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 0:
                // Adopts the date returned by the list screen. resultCode is not checked, and a
                // missing extra reads as 0. The main screen also hands on its own request 0 (the
                // permission screen), which brings no data.
                if (data == null) break;
                year = data.getIntExtra("fragmentYear",0);
                month = data.getIntExtra("fragmentMonth",0);
                day = data.getIntExtra("fragmentDay",0);
                updateDate();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Zero-pads month and day to two digits. Month is 0-based, so month < 9 covers shown months 1
     * to 9. Month 2 with day 5 gives text ending in -03-05, and month 10 with day 12 gives -11-12.
     */
    private void updateDate(){
        if (day < 10 && month < 9) {
            mBillCurrentDate.setText(year + "-" + "0" + (month + 1) + "-" + "0" + day);
        } else if(day<10&&month>=9){
            mBillCurrentDate.setText(year + "-" + (month + 1) + "-" + "0" + day);
        } else if (month < 9&&day>=10) {
            mBillCurrentDate.setText(year + "-" + "0" + (month + 1) + "-" + day);
        }else {
            mBillCurrentDate.setText(year + "-" + (month + 1) + "-" + day);
        }
        // myCalendar must match the fields so the next previous or next click steps from this
        // date, not from an older one.
        myCalendar.set(Calendar.DAY_OF_MONTH, day);
        myCalendar.set(Calendar.MONTH, month);
        myCalendar.set(Calendar.YEAR, year);
        // Both branches fetch the same statistics. They differ only in which layout is visible,
        // and the callback uses the same test to decide what to fill.
        if (isCurrentDate() == 0) {
            mCurrentLayout.setVisibility(View.VISIBLE);
            mUnCurrentLayout.setVisibility(View.GONE);
            initCurrentView();
        } else {
            mCurrentLayout.setVisibility(View.GONE);
            mUnCurrentLayout.setVisibility(View.VISIBLE);
            initUnCurrentView();
        }
    }

    private void getBillStatisticsData() {
        // The request date is the text that updateDate just wrote, so that text must be set before
        // this call.
        showNormalHud();
        LTNetworkClient.getBillStatistics(mBillCurrentDate.getText().toString(), new Callback<LTNetworkBillIF.BillStatisticsInfo>() {
            @Override
            public void success(LTNetworkBillIF.BillStatisticsInfo billStatisticsInfo, Response response) {
                mBillStatisticsInfo = billStatisticsInfo;
                if (billStatisticsInfo.getBillMoneyReceived() == 0) {
                    mBillStatisticsInfo.setBillMoneyReceived(0.0);
                }
                emptyLayout.showSuccess();
                // isCurrentDate is read when the response arrives, so it reflects whatever date is
                // selected at that moment.
                if (isCurrentDate() == 0) {
                    initCurrentViewDate();
                } else {
                    // A zero amount shows as "0" rather than the text of a zero double.
                    mBillUnCurrentCount.setText(mBillStatisticsInfo.getBillMoneyReceived() == 0 ? "0" : "" + mBillStatisticsInfo.getBillMoneyReceived());
                    mBillUnCurrentNumber.setText("" + mBillStatisticsInfo.getBillCountReceived());
                }
                dissmissHud();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the empty layout shows its network-failure state, whose button calls
                // this method again.
                dissmissHud();
                emptyLayout.showNetFail();
            }
        });
    }

    /**
     * Refills the three slice lists from mBillStatisticsInfo, writes the six totals, then hands
     * the lists to the charts; the lists must be filled before setDataSet.
     */
    private void initCurrentViewDate() {
        chartDountDataSet(mBillStatisticsInfo.getCompletionTotal());
        chartDataSetTop(mBillStatisticsInfo.getCompletionReceived());
        chartDataSetBottom(mBillStatisticsInfo.getCompletionUnreceived());
        mCurrentMoneyTotal.setText(mBillStatisticsInfo.getBillMoneyTotal() + "");
        mCurrentNumberTotal.setText(mBillStatisticsInfo.getBillCountTotal() + "");

        mCurrentMoneyReceived.setText(mBillStatisticsInfo.getBillMoneyReceived() + "");
        mCurrentNumberReceived.setText(mBillStatisticsInfo.getBillCountReceived() + "");

        mCurrentMoneyUnReceived.setText(mBillStatisticsInfo.getBillMoneyUnreceived() + "");
        mCurrentNumberUnReceived.setText(mBillStatisticsInfo.getBillCountUnreceived() + "");

        mTopPieChart.setDataSet(chartDataTop);
        mBottomPieChart.setDataSet(chartDataBottom);
        mTopDountChart.setDataSet(dountData, mBillStatisticsInfo.getCompletionTotal());
    }

    private void initUnCurrentView() {
        getBillStatisticsData();
    }

    private void initCurrentView() {
        getBillStatisticsData();
    }

    /**
     * The argument is not used; both slices read getCompletionReceived from mBillStatisticsInfo,
     * the same value the caller passes. Values are percentages, so 30 gives slices of 30 and 70.
     */
    private void chartDataSetTop(int completionReceived) {
        chartDataTop.clear();
        chartDataTop.add(new PieData("已收帐", mBillStatisticsInfo.getCompletionReceived(), Color.rgb(97, 148, 237)));
        chartDataTop.add(new PieData("未收帐", 100 - mBillStatisticsInfo.getCompletionReceived(), Color.rgb(239, 239, 239)));
    }

    /**
     * Same shape as chartDataSetTop for the unreceived share: 40 gives 40 unreceived and 60
     * received.
     */
    private void chartDataSetBottom(int completionUnreceived) {
        chartDataBottom.clear();
        chartDataBottom.add(new PieData("未收帐", mBillStatisticsInfo.getCompletionUnreceived(), Color.rgb(255, 199, 102)));
        chartDataBottom.add(new PieData("已收帐", 100 - mBillStatisticsInfo.getCompletionUnreceived(), Color.rgb(239, 239, 239)));
    }

    /**
     * Each slice also carries its label text, so 75 gives slices labelled 75% and 25% with values
     * 75 and 25.
     */
    private void chartDountDataSet(int completionTotal) {
        dountData.clear();
        dountData.add(new PieData("当日已完成度", completionTotal + "%", completionTotal, Color.rgb(0, 208, 165)));
        dountData.add(new PieData("当日未完成度", 100 - completionTotal + "%", 100 - completionTotal, Color.rgb(227, 227, 227)));
    }

    private void initData() {
        // The selected date and today's date start from the same instant, so the first updateDate
        // finds today and shows the today layout.
        myCalendar = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        myCalendar.setTime(myDate);
        year = myCalendar.get(myCalendar.YEAR);
        month = myCalendar.get(myCalendar.MONTH);
        day = myCalendar.get(myCalendar.DAY_OF_MONTH);

        currentYear = myCalendar.get(myCalendar.YEAR);
        currentMonth = myCalendar.get(myCalendar.MONTH);
        currentDay = myCalendar.get(myCalendar.DAY_OF_MONTH);

        updateDate();
    }

    // 0: selected date is today, 1: before today, 2: after today
    private int isCurrentDate() {
        // Compares field by field from year down to day; a later year, or a later month or day
        // within the same year, falls through to 2.
        if (year == currentYear && month == currentMonth && day == currentDay) {
            return 0;
        } else if (year < currentYear
                || (year == currentYear && (month < currentMonth || (month == currentMonth && day < currentDay)))) {
            return 1;
        } else {
            return 2;
        }
    }

}

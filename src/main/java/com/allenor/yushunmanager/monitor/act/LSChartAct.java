/*
 * Shows a module's readings as a line or bar chart over a day, week or month that ends now. When
 * opened for an alarm message, it instead shows the readings from three hours before to three
 * hours after the alarm, with a dashed line at the alarm value. onCreate picks the term and chart
 * from intent extras and calls getData, which fetches through LTNetworkClient. Each success
 * callback stores the response in mChartData or mChartESData and calls reloadData, which passes
 * the rows to setData or setData2 to build datasets for the visible chart. The term buttons rerun
 * chart setup and getData, and the statistics button stacks LSMonitorStatisticFragment over the
 * chart from the same stored data.
 */
package com.allenor.yushunmanager.monitor.act;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Highlight;
import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTMessageData;
import com.allenor.network.data_model.LTModuleChartData;
import com.allenor.network.data_model.LTModuleChartESData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;
import com.allenor.yushunmanager.monitor.fragment.LSMonitorStatisticFragment;
import com.allenor.yushunmanager.monitor.view.LSMonitorMarkerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Most listener callbacks below are empty; the ones that act are onClick, onValueSelected, the
 * RadioGroup onCheckedChanged and onBackPressed.
 */
public class LSChartAct extends LSBaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, OnChartValueSelectedListener, OnChartGestureListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    private LineChart mChart;//折线图
    private BarChart mChart_bar;//柱状图
    /**
     * True only when the term is a week and mYeasterDay is set (see getData); setData and setData2
     * use it to choose which chart receives the data, and initStatistic uses it to choose the data
     * source.
     */
    private Boolean mBarChart = false;
    private Button btn_scan_statistic_list;

    /**
     * Read from the "bar" extra; it selects the ES data source, the week default and hiding the
     * day button.
     */
    private Boolean mYeasterDay = false;

    final int MAX_PAGE_SIZE = 500;

    private int mMessageType;

    /**
     * Restored in onCreate or replaced by initStatistic; onBackPressed calls scrollout on
     * whichever instance is held here.
     */
    private LSMonitorStatisticFragment mLSMonitorStatisticFragment;

    /**
     * Left axis of whichever chart was set up last; setBarChart and setLineChart reassign it and
     * clear its limit lines, and getMessageDetail adds the alarm line to it.
     */
    YAxis leftAxis;

    /**
     * 3小时
     */
    public static final Long MAX_TERM_THREEH = 3600000 * 2 + 3600000 * 1L;
    /**
     * 3600000 * 24 is computed as int (86,400,000) before the long factor, which stays within int
     * range; a day is 86,400,000 ms.
     */
    public static final Long MAX_TERM_DAY = 3600000 * 24L;
    /**
     * Thirty days: 86,400,000 * 30 = 2,592,000,000 ms, which is past int range, so the trailing
     * long factor is needed.
     */
    public static final Long MAX_TERM_MONTH = 3600000 * 24 * 30L;
    /**
     * Seven days: 604,800,000 ms; mCurTerm is a primitive long, so == against these Long constants
     * unboxes them and compares values.
     */
    public static final Long MAX_TERM_WEEK = 3600000 * 24 * 7L;
    /**
     * Length of the time window in ms; onCreate sets it, the term buttons change it, and onStart
     * forces a day in message mode.
     */
    private long mCurTerm = MAX_TERM_WEEK;

    /**
     * Term selector; its listener is set in onCreate before any check() call, so programmatic
     * checks also trigger a fetch.
     */
    protected RadioGroup mRd = null;
    TextView tv_info;

    Button btn_message;

    /**
     * Filled only on the non-push message path of getData and sent to LSMonitorMoreAct by
     * btn_message; it stays 0 otherwise.
     */
    private int mDtuBindHardwareId;
    /**
     * Created by setLineChart on each call; setBarChart passes on whichever instance is held at
     * that time.
     */
    LSMonitorMarkerView mMarkerView = null;

    /**
     * Message mode flag from the "message" extra; it selects the alarm layout, the six-hour window
     * and the limit line.
     */
    private Boolean message = false;
    LTModuleChartData mChartData;
    LTModuleChartESData mChartESData;
    /**
     * Set from intent extras or from the message detail response; productTitle is passed on by
     * btn_message.
     */
    String productId;
    String productTitle;


    /**
     * The order matters: views and listeners are bound first, then the extras choose term and
     * chart, and only then does getData run, since it reads mCurTerm, mYeasterDay and message.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_monitor_chart);

        // After a recreation the statistics list is back on the stack, and back needs it again.
        mLSMonitorStatisticFragment = (LSMonitorStatisticFragment) getSupportFragmentManager().findFragmentById(R.id.fl_chart_root);
        mRd = (RadioGroup) findViewById(R.id.top_rg);
        mRd.setOnCheckedChangeListener(this);


        this.btn_scan_statistic_list = (Button) this
                .findViewById(R.id.btn_scan_statistic_list);
        this.tv_info = (TextView) this
                .findViewById(R.id.tv_info);
        this.btn_message = (Button) this
                .findViewById(R.id.btn_message);
        this.btn_scan_statistic_list.setOnClickListener(this);
        this.btn_message.setOnClickListener(this);

        mYeasterDay = getIntent().getBooleanExtra("bar", false);
        message = getIntent().getExtras().getBoolean("message");

        // On the bar path the day option is hidden, the week term is forced, and the week button
        // is checked.
        if (mYeasterDay) {
            this.findViewById(R.id.rd_day).setVisibility(View.GONE);
            this.findViewById(R.id.v_left_l).setVisibility(View.GONE);
            findViewById(R.id.rd_week).setBackgroundDrawable(getResources().getDrawable(R.drawable.rb_bg_selector_a));
            mCurTerm = MAX_TERM_WEEK;
            updateButtonText(1);
            setBarChart();
            // If this changes the checked button, the listener attached above runs
            // onCheckedChanged, which resets the term and also calls getData.
            mRd.check(R.id.rd_week);
        } else {
            mCurTerm = MAX_TERM_DAY;
            updateButtonText(0);
            setLineChart();
        }

        getData();
    }

    /**
     * Shows the bar chart and hides the line chart. Touch and highlighting stay on for the marker,
     * but drag, scale and pinch zoom are off, so the chart always shows the whole window.
     */
    private void setBarChart() {
        mChart = (LineChart) findViewById(R.id.chat_content);
        mChart_bar = (BarChart) findViewById(R.id.chat_content_bar);
        mChart_bar.setVisibility(View.VISIBLE);
        mChart.setVisibility(View.INVISIBLE);

        // no description text
        mChart_bar.setDescription("");
        mChart_bar.setOnChartGestureListener(this);
        mChart_bar.setOnChartValueSelectedListener(this);

        mChart_bar.setHighlightEnabled(true);
        mChart_bar.setTouchEnabled(true);

        mChart_bar.setDragEnabled(false);
        mChart_bar.setScaleEnabled(false);
        mChart_bar.setPinchZoom(false);

        // Uses the marker view created by setLineChart, so both charts share one marker instance.
        mChart_bar.setMarkerView(mMarkerView);
        mChart_bar.setHighlightIndicatorEnabled(false);


        XAxis xaxis = mChart_bar.getXAxis();
        xaxis.setTextColor(Color.BLACK);
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        leftAxis = mChart_bar.getAxisLeft();
        // Clearing here keeps repeated setup calls from onCheckedChanged and getData from piling
        // up alarm lines on the same axis.
        leftAxis.removeAllLimitLines(); //清除所有提示线
        // Spaces are percentages of the axis range, so with start-at-zero off the axis fits the
        // data and adds 10% above and below it.
        leftAxis.setSpaceTop(10f);
        leftAxis.setSpaceBottom(10f);
        leftAxis.setStartAtZero(false);

        // Dashed grid lines: 10 px dash, 10 px gap, phase 0.
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextColor(Color.BLACK);

        leftAxis.setDrawLimitLinesBehindData(false);

        mChart_bar.getAxisRight().setEnabled(false);


        mChart_bar.setNoDataTextDescription(getString(R.string.monitor_wait_refresh));
        Legend l = mChart_bar.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.BLACK);
    }

    /**
     * Same axis and touch setup as setBarChart, but for the line chart. In message mode it also
     * draws the alarm value from the "messageData" parcelable extra as a dashed horizontal line on
     * the left axis.
     */
    private void setLineChart() {
        mChart = (LineChart) findViewById(R.id.chat_content);
        mChart_bar = (BarChart) findViewById(R.id.chat_content_bar);
        mChart_bar.setVisibility(View.INVISIBLE);
        mChart.setVisibility(View.VISIBLE);

        mChart.setOnChartGestureListener(this);
        mChart.setOnChartValueSelectedListener(this);

        // no description text
        mChart.setDescription("");

        // enable value highlighting
        mChart.setHighlightEnabled(true);
        // enable touch gestures
        mChart.setTouchEnabled(true);

        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);


        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        // A fresh marker on each call, so the one held in mMarkerView is always the one attached
        // to the line chart.
        mMarkerView = new LSMonitorMarkerView(LSChartAct.this, R.layout.item_monitor_marker_view);
        mChart.setMarkerView(mMarkerView);
        mChart.setHighlightIndicatorEnabled(false);

        XAxis xaxis = mChart.getXAxis();
        xaxis.setTextColor(Color.BLACK);
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); //清除所有提示线
        leftAxis.setSpaceTop(10f);
        leftAxis.setSpaceBottom(10f);
        leftAxis.setStartAtZero(false);

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextColor(Color.BLACK);

        leftAxis.setDrawLimitLinesBehindData(false);

        mChart.getAxisRight().setEnabled(false);


        mChart.setNoDataTextDescription(getString(R.string.monitor_wait_refresh));

        // Only the non-push message path supplies "messageData"; on the push path the extra is
        // absent, and getMessageDetail adds the line after the detail arrives.
        if (message == true) {
            LTMessageData.MessageEntity messageData = getIntent().getParcelableExtra("messageData");
            LimitLine llXAxis = null;
            if (messageData != null) {
                // Any exception while building the line is swallowed, and the chart is then shown
                // without it.
                try {
                    llXAxis = new LimitLine((float) messageData.value, "" + messageData.value);
                    llXAxis.setLineWidth(4f);
                    llXAxis.enableDashedLine(10f, 10f, 0f);
                    llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
                    llXAxis.setTextSize(10f);
                    leftAxis.addLimitLine(llXAxis);
                } catch (Exception ex) {

                }
            }
        }


        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.BLACK);
    }

    @Override
    protected void onResume() {

        super.onResume();


    }

    /**
     * The ViewPager callbacks take no action.
     */
    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The button is clickable only after reloadData has found rows (see
            // updateButtonState).
            case R.id.btn_scan_statistic_list:
                initStatistic();
                break;
            case R.id.btn_message:
                // mDtuBindHardwareId is 0 here unless the non-push message path read it from the
                // intent.
                Bundle bundle = new Bundle();
                bundle.putInt("dtuBindHardwareId", mDtuBindHardwareId);
                bundle.putString("tittle", productTitle);
                LSChartAct.this.startActivity(LSMonitorMoreAct.class, bundle);
                break;

            default:
                break;
        }

    }

    /**
     * Raises the static LSMonitorMarkerView.needDraw flag. setData and setData2 lower it before
     * setting new data, so it is true only after a value of the current data was selected.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        LSMonitorMarkerView.needDraw = true;
    }

    @Override
    public void onNothingSelected() {
    }


    /**
     * The data source follows mYeasterDay: ES data on that path, module data otherwise. The button
     * is enabled only when the chosen list is present; an empty list clears the chart, which then
     * shows its no-data text.
     */
    private void reloadData() {
        if (mYeasterDay) {
            if (mChartESData == null || mChartESData.datas == null || mChartESData.datas.isEmpty()) {
                // Both charts are cleared because on this path either one may hold the previous
                // data.
                mChart.clear();
                mChart_bar.clear();
                updateButtonState(false);
            } else {
                setData2(mChartESData.datas.size());
                updateButtonState(true);
            }
        } else {
            if (mChartData == null || mChartData.datalist == null || mChartData.datalist.isEmpty()) {
                // Off the ES path mBarChart is always false, so only the line chart ever holds
                // data and only it is cleared.
                mChart.clear();
                updateButtonState(false);
            } else {
                setData(mChartData.datalist.size());
                updateButtonState(true);
            }
        }
    }

    /**
     * Turns the ES rows into x labels and values. Labels are each row's date formatted in GMT+8.
     * Values come from parsing the consumption string, and the entry for row i has x index i. Both
     * a line and a bar dataset are built, but only the one chosen by mBarChart is set. count is
     * the list size passed by reloadData.
     */
    private void setData2(int count) {
        if (mChartESData.datas == null || mChartESData.datas.size() >= 0) {
            String format_str = "HH:mm";
            // The week and month terms show month-day, while a day shows hour:minute; for example,
            // epoch 0 in GMT+8 reads "08:00" on a day and "01-01" on a week.
            if (mCurTerm == MAX_TERM_MONTH) {
                format_str = "MM-dd";
            } else if (mCurTerm == MAX_TERM_WEEK) {
                format_str = "MM-dd";
            }

            Long range = 0L;

            assert mChartESData.datas != null;
            // An empty list returns before clear(); reloadData clears the charts for it instead.
            if (mChartESData.datas.size() == 0) return;
            SimpleDateFormat format = new SimpleDateFormat(format_str);
            format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            ArrayList<String> xVals = new ArrayList<>();
            if (message == true) {
                range = 2 * MAX_TERM_THREEH / mChartESData.datas.size();
                for (int i = 0; i < count; i++) {
                    String d = format.format(mChartESData.datas.get(i).date);
                    xVals.add(d);
                }
            } else {
                range = mCurTerm / mChartESData.datas.size();
                for (int i = 0; i < count; i++) {
                    String d = format.format(mChartESData.datas.get(i).date);
                    xVals.add(d);
                }
            }
            ArrayList<Entry> yVals = new ArrayList<>();

            // Float.parseFloat throws on a null or non-numeric consumption, and that exception
            // leaves the Retrofit success callback.
            for (int i = 0; i < count; i++) {
                float val = Float.parseFloat(mChartESData.datas.get(i).consumption);
                yVals.add(new Entry(val, i));
            }
            LineDataSet set1;

            // The dataset label, shown in the legend, is the unit from the response.
            set1 = new LineDataSet(yVals, mChartESData.unit);
            set1.setColor(ColorTemplate.getHoloBlue());
            set1.setCircleColor(ColorTemplate.getHoloBlue());
            set1.setLineWidth(2f);
            set1.setCircleSize(4f);
            // Fill alpha 65 of 255 gives a faint fill under the line; circles are turned off, so
            // points are not marked.
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawFilled(true);
            set1.setDrawCircles(false);


            //bar
            ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
            for (int i = 0; i < count; i++) {
                float val = Float.parseFloat(mChartESData.datas.get(i).consumption);
                yVals2.add(new BarEntry(val, i));
            }

            BarDataSet set2 = null;

            set2 = new BarDataSet(yVals2, mChartESData.unit);
            set2.setColor(ColorTemplate.getHoloBlue());
            set2.setHighLightColor(Color.rgb(244, 117, 117));

            ArrayList<LineDataSet> dataSets;
            dataSets = new ArrayList<>();
            dataSets.add(set1);
            //bar
            ArrayList<BarDataSet> dataSets_bar = new ArrayList<BarDataSet>();
            dataSets_bar.add(set2);
            // Lowered before new data so no marker from the previous data is drawn (see
            // onValueSelected).
            LSMonitorMarkerView.needDraw = false;
            if (mBarChart) {
                BarData data_bar = new BarData(xVals, dataSets_bar);
                // clear() drops the previous data before setData, so the chart holds only this
                // response.
                mChart_bar.clear();
                mChart_bar.setData(data_bar);
            } else {
                LineData data = new LineData(xVals, dataSets);
                mChart.clear();
                mChart.setData(data);
            }


        }
    }

    /**
     * Same as setData2, but for module rows whose timestamp and value may be null. Timestamps are
     * epoch milliseconds wrapped in a Date and formatted in GMT+8, and values are parsed from
     * strings.
     */
    private void setData(int count) {
        if (mChartData.datalist == null || mChartData.datalist.size() >= 0) {
            String format_str = "HH:mm";
            if (mCurTerm == MAX_TERM_MONTH) {
                format_str = "MM-dd";
            } else if (mCurTerm == MAX_TERM_WEEK) {
                format_str = "MM-dd";
            }

            Long range = 0L;

            assert mChartData.datalist != null;
            // An empty list returns before any chart is touched; reloadData does not call this
            // method for an empty list.
            if (mChartData.datalist.size() == 0) return;
            SimpleDateFormat format = new SimpleDateFormat(format_str);
            format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            ArrayList<String> xVals = new ArrayList<>();
            if (message == true) {
                range = 2 * MAX_TERM_THREEH / mChartData.datalist.size();
                for (int i = 0; i < count; i++) {
                    if (mChartData.datalist.get(i).timestamp == null) {
                        // Rows with a null timestamp add an empty label, so labels keep the row
                        // index i that the entries below use.
                        xVals.add("");
                    } else {
                        String d = format.format(new Date(mChartData.datalist.get(i).timestamp));
                        xVals.add(d);
                    }
                }
            } else {
                range = mCurTerm / mChartData.datalist.size();
                for (int i = 0; i < count; i++) {
                    if (mChartData.datalist.get(i).timestamp == null) {
                        xVals.add("");
                    } else {
                        String d = format.format(new Date(mChartData.datalist.get(i).timestamp));
                        xVals.add(d);
                    }
                }
            }
            ArrayList<Entry> yVals = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                // A null value adds no entry but its label stays, so later entries still line up
                // with their labels through index i.
                if (mChartData.datalist.get(i).value == null) {

                } else {
                    float val = Float.parseFloat(mChartData.datalist.get(i).value);
                    yVals.add(new Entry(val, i));
                }
            }
            LineDataSet set1;

            ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
            for (int i = 0; i < count; i++) {
                if (mChartData.datalist.get(i).value == null) {

                } else {
                    float val = Float.parseFloat(mChartData.datalist.get(i).value);
                    yVals2.add(new BarEntry(val, i));
                }
            }

            // Entries were built only from non-null values, so this dataset may hold fewer points
            // than there are labels.
            set1 = new LineDataSet(yVals, mChartData.unitName);
            set1.setColor(ColorTemplate.getHoloBlue());
            set1.setCircleColor(ColorTemplate.getHoloBlue());
            set1.setLineWidth(2f);
            set1.setCircleSize(4f);
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawFilled(true);
            set1.setDrawCircles(false);

            //bar
            BarDataSet set2 = null;

            set2 = new BarDataSet(yVals2, mChartData.unitName);
            set2.setColor(ColorTemplate.getHoloBlue());
            set2.setHighLightColor(Color.rgb(244, 117, 117));

            ArrayList<LineDataSet> dataSets;
            dataSets = new ArrayList<>();
            dataSets.add(set1);

            //bar
            ArrayList<BarDataSet> dataSets_bar = new ArrayList<BarDataSet>();
            dataSets_bar.add(set2);
            BarData data_bar = new BarData(xVals, dataSets_bar);

            // Lowered before the new data is set, as in setData2.
            LSMonitorMarkerView.needDraw = false;
            if (mBarChart) {
                mChart_bar.clear();
                mChart_bar.setData(data_bar);
            } else {
                LineData data = new LineData(xVals, dataSets);
                mChart.clear();
                mChart.setData(data);
            }


        }
    }


    /**
     * Runs after onCreate and on each return to the foreground. It only sets the navigation title
     * and buttons, except that message mode also resets the term to a day.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (message == true) {
            this.setNavBarTitle(getResources().getString(R.string.message_detail));
            this.setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.NONE);
            // getData has already run by now; the day term here makes initStatistic use the day
            // date format and title for message data.
            mCurTerm = MAX_TERM_DAY;
        } else {
            if (mYeasterDay) {
                this.setNavBarTitle(getResources().getString(R.string.chart_day));
                this.setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.NONE);
            } else {
                // Outside message and bar modes, the title is the "modulename" extra.
                this.setNavBarTitle(getIntent().getStringExtra("modulename"));
                this.setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.NONE);
            }
        }

    }

    /**
     * Message layout: the term selector and statistics button are hidden, and the alarm text and
     * btn_message are shown.
     */
    private void setGetMessageUI() {
        mRd.setVisibility(View.GONE);
        tv_info.setVisibility(View.VISIBLE);
        btn_scan_statistic_list.setVisibility(View.GONE);
        btn_message.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the alarm text, then fetches module data for the given window, with both bounds sent
     * as decimal strings of epoch milliseconds. A success with a body replaces mChartData and
     * redraws, a null body leaves the chart as it was, and a failure only hides the progress
     * indicator.
     */
    private void getMessageData(String mesage, long timeStart, long timeEnd, String deviceId, String moduleId) {
        tv_info.setText(mesage);
        LTNetworkClient.getDeviceModuleData(deviceId, moduleId, "" + timeStart, "" + timeEnd, new Callback<LTModuleChartData>() {
            @Override
            public void failure(RetrofitError error) {
                LSChartAct.this.dissmissHud();
            }

            @Override
            public void success(LTModuleChartData ltModuleChartData, Response response) {
                LSChartAct.this.dissmissHud();


                if (ltModuleChartData != null) {

                    // System.gc() is only a request to the runtime; the new response replaces the
                    // old one regardless.
                    mChartData = null;
                    System.gc();
                    mChartData = ltModuleChartData;
                    reloadData();
                }
            }
        });

    }

    /**
     * Push-message path: first fetches the message by id, then uses its createTime, device and
     * module to fetch the six-hour window through getMessageData. It also stores product data for
     * btn_message and adds the alarm value as a limit line.
     */
    private void getMessageDetail(String mesageId) {
        showNormalHud();

        LTNetworkClient.getMessageDetail(mesageId, new Callback<LTMessageData.MessageEntity>() {

                    @Override
                    public void success(final LTMessageData.MessageEntity messageEntity, retrofit.client.Response response) {
                        LSChartAct.this.dissmissHud();
                        if (messageEntity!= null) {

                            // The window spans three hours, 10,800,000 ms, on each side of the
                            // alarm; for example, createTime 1,000,000,000,000 gives
                            // 999,989,200,000 to 1,000,010,800,000.
                            long timeStart = messageEntity.createTime - MAX_TERM_THREEH;
                            long timeEnd = messageEntity.createTime + MAX_TERM_THREEH;
                            // Builds the text shown in tv_info: product title, description, the
                            // alarm value label with the formatted value and unit in brackets, and
                            // the alarm time as HH:mm:ss in brackets.
                            String info = messageEntity.productTitle + "," + messageEntity.description + "报警值为[" + LTUtils.getFormatValue(messageEntity.value) + messageEntity.unitValue + "][" + LTUtils.getFormatedDateTime("HH:mm:ss", messageEntity.createTime) + "]";
                            getMessageData(info, timeStart, timeEnd, messageEntity.deviceId, messageEntity.moduleId + "");
                            productId = messageEntity.productId;
                            productTitle = messageEntity.productTitle;
                            mMessageType = messageEntity.messageType;
                            try {
                                LimitLine llXAxis = null;
                                llXAxis = new LimitLine((float) messageEntity.value, "" + messageEntity.value);
                                llXAxis.setLineWidth(4f);
                                llXAxis.enableDashedLine(10f, 10f, 0f);
                                llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
                                llXAxis.setTextSize(10f);
                                // leftAxis is still the axis set up in onCreate, because the
                                // message path of getData sets up no chart; the data fetched above
                                // does not reset limit lines.
                                leftAxis.addLimitLine(llXAxis);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        LSChartAct.this.dissmissHud();
                    }

                }

        );
    }

    /**
     * Shows the progress indicator and disables the statistics button until data arrives. In
     * message mode it fetches either from intent extras or by message id. Otherwise it computes
     * the window ending now, sets up the matching chart and fetches ES or module data.
     */
    private void getData() {
        showNormalHud();

        updateButtonState(false);

        if (message == true) {
            // "pushmessage" decides whether the intent already carries the alarm data or only a
            // message id.
            boolean pushmesage = getIntent().getExtras().getBoolean("pushmessage");
            setGetMessageUI();
            if (pushmesage == false) {
                mDtuBindHardwareId = getIntent().getIntExtra("dtuBindHardwareId", 0);
                productId = getIntent().getStringExtra("productId");
                productTitle = getIntent().getStringExtra("productTitle");
                String mesage = getIntent().getStringExtra("str");
                // A missing "createTime" defaults to 0, which gives a window from -10,800,000 to
                // 10,800,000 ms.
                long timeStart = getIntent().getLongExtra("createTime", 0) - MAX_TERM_THREEH;
                long timeEnd = getIntent().getLongExtra("createTime", 0) + MAX_TERM_THREEH;
                String deviceId = getIntent().getStringExtra("deviceId");
                String moduleId = getIntent().getStringExtra("moduleId");
                getMessageData(mesage, timeStart, timeEnd, deviceId, moduleId);
            } else {
                String messageId = getIntent().getStringExtra("msgId");
                getMessageDetail(messageId);
            }
        } else {
            long timeStart = 0;
            long timeEnd = 0;
            if (("" + "").equals("offline")) {
                timeStart = 1442997580912L - mCurTerm;
                timeEnd = 1442997580912L;
            } else {
                // The window ends now and starts mCurTerm earlier; for a week that is now minus
                // 604,800,000 ms.
                timeStart = System.currentTimeMillis() - mCurTerm;
                timeEnd = System.currentTimeMillis();
            }
            // Only the week term on the bar path uses the bar chart; choosing month there shows
            // the ES data as a line.
            mBarChart = mCurTerm == MAX_TERM_WEEK && mYeasterDay;
            if (mBarChart) {
                setBarChart();
            } else {
                setLineChart();
            }
            if (mYeasterDay) {
                // The ES request uses the "mId" and "tag" extras, while the module request below
                // uses "id" and "moduleid".
                LTNetworkClient.getModuleESData(getIntent().getStringExtra("mId"), getIntent().getIntExtra("tag", 0),  "" + timeStart, "" + timeEnd, new Callback<LTModuleChartESData>() {
                    @Override
                    public void success(LTModuleChartESData ltModuleChartData, Response response) {
                        LSChartAct.this.dissmissHud();
                        if (ltModuleChartData != null) {

                            mChartESData = null;
                            System.gc();
                            mChartESData = ltModuleChartData;
                            reloadData();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        LSChartAct.this.dissmissHud();
                        // The button stays disabled on failure because it was disabled at the
                        // start of getData.
                        showNetworkError();


                    }
                });
            } else {
                LTNetworkClient.getDeviceModuleData(getIntent().getStringExtra("id"), getIntent().getStringExtra("moduleid"), "" + timeStart, "" + timeEnd, new Callback<LTModuleChartData>() {
                    @Override
                    public void failure(RetrofitError error) {
                        LSChartAct.this.dissmissHud();
                        showNetworkError();
                        updateButtonState(false);
                    }

                    @Override
                    public void success(LTModuleChartData ltModuleChartData, Response response) {
                        LSChartAct.this.dissmissHud();

                        if (ltModuleChartData != null) {
                            mChartData = null;
                            System.gc();
                            mChartData = ltModuleChartData;
                            reloadData();
                        } else {
                            updateButtonState(false);
                        }
                    }
                });
            }
        }


    }

    /**
     * The chart gesture callbacks take no action; touch only matters for selection (see
     * onValueSelected).
     */
    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Sets up the chart again for the current mode, which clears limit lines and, in message mode,
     * re-adds the alarm line from the extra. It then maps the checked id to a term and button text
     * and fetches again. An unknown id keeps the term but still fetches.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (mYeasterDay) {
            setBarChart();
        } else {
            setLineChart();
        }

        switch (checkedId) {
            case R.id.rd_day:   //日
                mCurTerm = MAX_TERM_DAY;
                updateButtonText(0);
                break;
            case R.id.rd_week:    //周
                mCurTerm = MAX_TERM_WEEK;
                updateButtonText(1);
                break;
            case R.id.rd_month:   //月
                mCurTerm = MAX_TERM_MONTH;
                updateButtonText(2);
                break;
        }

        getData();

    }

    /**
     * setClickable(false) stops onClick for the statistics button; the gray background marks that
     * state.
     */
    private void updateButtonState(boolean hasData) {

        if (hasData) {
            btn_scan_statistic_list.setClickable(true);
            btn_scan_statistic_list.setBackgroundResource(R.drawable.drawable_btn_login_ios);
        } else {
            btn_scan_statistic_list.setClickable(false);
            btn_scan_statistic_list.setBackgroundResource(R.drawable.btn_gray);
        }
    }

    /**
     * Tag 0 is day, 1 is week and 2 is month; any other tag shows the generic statistics text.
     */
    private void updateButtonText(int tag) {
        switch (tag) {
            case 0:
                btn_scan_statistic_list.setText(getString(R.string.monitor_module_scan_day));
                break;

            case 1:
                btn_scan_statistic_list.setText(getString(R.string.monitor_module_scan_week));
                break;
            case 2:
                btn_scan_statistic_list.setText(getString(R.string.monitor_module_scan_month));
                break;
            default:
                btn_scan_statistic_list.setText(getString(R.string.monitor_module_scan_statistic));
        }
    }

    /**
     * 显示当前时段的统计列表
     */

    public void initStatistic() {
        // The list shows date and time for a day and only dates for a week or month; the title
        // follows the same term.
        String format_str = "MM-dd HH:mm";
        String title = getString(R.string.monitor_module_statistic_day);
        if (mCurTerm == MAX_TERM_MONTH) {
            format_str = "yyyy-MM-dd";
            title = getString(R.string.monitor_module_statistic_month);
        } else if (mCurTerm == MAX_TERM_WEEK) {
            format_str = "yyyy-MM-dd";
            title = getString(R.string.monitor_module_statistic_week);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // On the bar path the ES rows are copied into a module list (date to timestamp,
        // consumption to value, unit to unitName), so the fragment gets a single data type.
        if (mBarChart) {
            LTModuleChartData mData = new LTModuleChartData();
            mData.datalist = new ArrayList<>();
            mData.unitName = mChartESData.unit;

            for (LTModuleChartESData.DatasEntity datasEntity : mChartESData.datas) {
                LTModuleChartData.module module = new LTModuleChartData.module();
                module.timestamp = datasEntity.date;
                module.value = datasEntity.consumption;
                mData.datalist.add(module);
            }
            mLSMonitorStatisticFragment = LSMonitorStatisticFragment.newInstance(mData, format_str, title, mBarChart);
        } else {
            // On the line path, module data is used when no ES rows exist; otherwise the ES rows
            // are converted as above and passed with the flag set to true.
            if (mChartESData == null || mChartESData.datas.size() <= 0) {
                mLSMonitorStatisticFragment = LSMonitorStatisticFragment.newInstance(mChartData, format_str, title, mBarChart);
            } else {
                LTModuleChartData mData = new LTModuleChartData();
                mData.datalist = new ArrayList<>();
                mData.unitName = mChartESData.unit;
                for (LTModuleChartESData.DatasEntity datasEntity : mChartESData.datas) {
                    LTModuleChartData.module module = new LTModuleChartData.module();
                    module.timestamp = datasEntity.date;
                    module.value = datasEntity.consumption;
                    mData.datalist.add(module);
                }
                mLSMonitorStatisticFragment = LSMonitorStatisticFragment.newInstance(mData, format_str, title, true);
            }
        }
        // add() stacks the fragment over the chart container instead of replacing it, and the
        // back-stack entry lets onBackPressed see that a list is open.
        fragmentTransaction.add(R.id.fl_chart_root, mLSMonitorStatisticFragment);

        fragmentTransaction.addToBackStack("fragment1");
        fragmentTransaction.commit();
    }


    /**
     * Time in ms of the last back press that was handled while the statistics list was open.
     */
    private long m_lExitTime = 0;


    /**
     * While a fragment is on the back stack, a press within 500 ms of the previous one only moves
     * the timestamp; otherwise it calls scrollout on the fragment. This method never pops the
     * stack itself. For example, presses at 0, 300 and 700 ms: the second comes 300 ms after the
     * first and the third 400 ms after the second, so both are ignored. With an empty stack the
     * default back behavior runs.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if ((System.currentTimeMillis() - m_lExitTime) < 500) {
                m_lExitTime = System.currentTimeMillis();
            } else {
                // This is the fragment added most recently by initStatistic, or the one restored
                // with the activity.
                mLSMonitorStatisticFragment.scrollout();
                m_lExitTime = System.currentTimeMillis();
            }
        } else {
            super.onBackPressed();
        }
    }
}

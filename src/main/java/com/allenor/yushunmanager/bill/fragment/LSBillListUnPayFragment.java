/*
 * Shows the bills of one status for a single day, loaded page by page from the network into a
 * pull-to-refresh expandable list. onCreate reads the status and start date from the arguments;
 * onCreateView binds the views, snapshots today as the upper limit, then calls updateDate, which
 * writes the date into the header, reports it to the host activity and loads page 1. getBillList
 * sends the header text as its date, so the header must be filled before any request. The previous
 * and next buttons and a date picker move the day, with next and the picker stopping at today;
 * tapping a row opens its detail screen.
 */
package com.allenor.yushunmanager.bill.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.common.listview.LTExpandableListView;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTProductListData;
import com.allenor.network.net_interface.LTNetworkBillIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.bill.LTBillListDetailAct;
import com.allenor.yushunmanager.bill.LTBillListMainAct;
import com.allenor.yushunmanager.bill.adapter.BillListViewAdapter;
import com.allenor.yushunmanager.bill.model.TimeInfo;
import com.allenor.yushunmanager.bill.view.EmptyLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSBillListUnPayFragment extends LSBaseFragment implements LTExpandableListView.IXListViewListener {

    /**
     * Indexed by mStatus, so status 0 shows the first label and status 1 the second.
     */
    private final String[] billListStatus = new String[]{"待收款", "已收款"};

    public static final String ARGS_PAGE = "args_page";
    @BindView(R.id.current)
    protected TextView currentDate;
    @BindView(R.id.next)
    protected ImageView mBillNextDate;
    @BindView(R.id.emptyLayout)
    protected EmptyLayout emptyLayout;
    @BindView(R.id.bill_unpay_listview)
    protected LTExpandableListView mListView;

    private Calendar myCalendar;
    private int mStatus;
    private BillListViewAdapter mAdapter;
    /**
     * Pages are counted from 1, ten bills per request.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    /**
     * Lets only the first onResume trigger a refresh; later resumes keep the list already loaded.
     */
    private boolean isFrist = true;

    private List<LTProductListData.ProductData> list = new ArrayList();
    private List<LTNetworkBillIF.BillList> billLists = new ArrayList<>();
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private int year;
    private int month;
    private int day;

    /**
     * Static, so every instance of this fragment shares it; onRefresh sets it back to -1.
     */
    static int lastExpandPos = -1;

    /**
     * Status and date travel in the argument bundle, which onCreate reads back, so instances must
     * be made here or onCreate finds no arguments.
     */
    public static LSBillListUnPayFragment newInstance(int statusPage, TimeInfo timeInfo) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, statusPage);
        args.putSerializable("timeInfo", timeInfo);
        LSBillListUnPayFragment fragment = new LSBillListUnPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStatus = getArguments().getInt(ARGS_PAGE);
        TimeInfo timeInfo = (TimeInfo) getArguments().getSerializable("timeInfo");
        year = timeInfo.getYear();
        month = timeInfo.getMonth();
        day = timeInfo.getDay();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_bill_list_main_unpay, container, false);
        ButterKnife.bind(this, view);
        initView();
        // Created after initView but before initData and updateDate, since both of those read and
        // write it.
        myCalendar = Calendar.getInstance(Locale.CHINA);
        // initData must run first: it records today in the current fields before updateDate moves
        // the calendar to the chosen day.
        initData();
        updateDate();
        return view;
    }

    private void initView() {
        mListView.setXListViewListener(this);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Bundle bundle = new Bundle();
                // The row position indexes billLists, the same list the adapter shows; returning
                // true consumes the click so the group does not expand.
                bundle.putSerializable("productData", billLists.get(groupPosition));
                bundle.putString("status", billListStatus[mStatus]);
                startActivity(LTBillListDetailAct.class, bundle);
                return true;
            }
        });
        emptyLayout.bindView(mListView);
        emptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button reloads with the current page index.
                getBillList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFrist) {
            isFrist = false;
            onRefresh();
        }
    }

    @OnClick({R.id.previous, R.id.current, R.id.next})
    public void onClick(View view) {
        // Re-enabled on every click, so next stays blocked only until another of these buttons is
        // pressed.
        mBillNextDate.setClickable(true);
        switch (view.getId()) {
            case R.id.previous:
                // Calendar.add carries across month and year ends, so stepping back from the 1st
                // of March lands on the last day of February; MONTH is counted from 0.
                myCalendar.add(Calendar.DATE, -1);
                year = myCalendar.get(Calendar.YEAR);
                month = myCalendar.get(Calendar.MONTH);
                day = myCalendar.get(Calendar.DATE);
                updateDate();
                break;
            case R.id.current:
                new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        LSBillListUnPayFragment.this.year = year;
                        LSBillListUnPayFragment.this.month = month;
                        LSBillListUnPayFragment.this.day = day;
                        // Only a date before today is applied. Today or a later date shows the
                        // toast and the shown day stays.
                        if (isCurrentDate() == 1) {
                            updateDate();
                        } else {
                            // myCalendar still holds the shown day because updateDate last set it,
                            // so the fields go back to that day.
                            LSBillListUnPayFragment.this.year = myCalendar.get(Calendar.YEAR);
                            LSBillListUnPayFragment.this.month = myCalendar.get(Calendar.MONTH);
                            LSBillListUnPayFragment.this.day = myCalendar.get(Calendar.DATE);
                            Toast.makeText(getActivity(), "截止到今天", Toast.LENGTH_SHORT).show();
                        }
                    }

                }, year, month, day).show();
                break;
            case R.id.next:
                // At today the step forward is refused and the button disabled.
                if (isCurrentDate() == 0) {
                    mBillNextDate.setClickable(false);
                    Toast.makeText(getActivity(), "截止到今天", Toast.LENGTH_SHORT).show();
                } else {
                    mBillNextDate.setClickable(true);
                    myCalendar.add(Calendar.DATE, 1);
                    year = myCalendar.get(Calendar.YEAR);
                    month = myCalendar.get(Calendar.MONTH);
                    day = myCalendar.get(Calendar.DATE);
                    updateDate();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1 and clears the remembered expanded position.
        mPageIndex = 1;
        lastExpandPos = -1;
        getBillList();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, so the response is handled as a further
        // page and appended.
        mPageIndex++;
        getBillList();
    }

    public void getBillList() {
        showNormalHud();
        // The date is sent as the header text in year-MM-dd form, exactly as updateDate wrote it.
        LTNetworkClient.getBillList(currentDate.getText().toString(), mStatus, mPageIndex, mPageSize, new Callback<LTNetworkBillIF.BillListInfo>() {
            @Override
            public void success(LTNetworkBillIF.BillListInfo billListInfo, Response response) {
                // A null or empty answer clears the list and shows the empty view, whatever page
                // was asked for.
                if (billListInfo == null || billListInfo.getBillList().size() == 0) {
                    billLists.clear();
                    emptyLayout.showEmpty();
                } else {
                    emptyLayout.showSuccess();
                    // Page 1 replaces the rows and builds a new adapter over billLists; later
                    // pages append to that same list, which the existing adapter already holds.
                    if (mPageIndex == 1) {
                        billLists.clear();
                        for (int i = 0; i < billListInfo.getBillList().size(); i++) {
                            billLists.add(billListInfo.getBillList().get(i));
                        }

                        mAdapter = new BillListViewAdapter(getContext(), billListStatus[mStatus]);
                        mAdapter.setData(billLists);
                        mListView.setPullLoadEnable(true);
                        mListView.setAdapter(mAdapter);

                    } else {
                        for (int i = 0; i < billListInfo.getBillList().size(); i++) {
                            billLists.add(billListInfo.getBillList().get(i));
                        }
                    }
                }
                // Runs for both branches, so a list just cleared also redraws as empty.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // Loading more stays on only while pages remain: at page 2 of 3 it is enabled, at
                // page 3 of 3 it is turned off.
                mListView.setPullLoadEnable(billListInfo != null && mPageIndex < billListInfo.getTotalPage());
                mListView.stopLoadMore();
                mListView.stopRefresh();
                dissmissHud();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the rows already loaded stay in billLists and only the error view
                // changes.
                emptyLayout.showNetFail();
                mListView.stopLoadMore();
                mListView.stopRefresh();
                dissmissHud();
            }
        });
    }

    private void initData() {
        // Today's date is taken once here, so a screen left open past midnight keeps the older day
        // as its limit.
        Date myDate = new Date();
        myCalendar.setTime(myDate);
        currentYear = myCalendar.get(Calendar.YEAR);
        currentMonth = myCalendar.get(Calendar.MONTH);
        currentDay = myCalendar.get(Calendar.DATE);
    }

    private void updateDate() {
        // Month is counted from 0, so month below 9 means a shown month of 1 to 9 that gets a
        // leading zero; for month 2 and day 5 the text ends in -03-05, for month 10 and day 12 in
        // -11-12.
        if (day < 10 && month < 9) {
            currentDate.setText(year + "-0" + (month + 1) + "-0" + day);
        } else if (day < 10 && month >= 9) {
            currentDate.setText(year + "-" + (month + 1) + "-0" + day);
        } else if (month < 9 && day >= 10) {
            currentDate.setText(year + "-0" + (month + 1) + "-" + day);
        } else {
            currentDate.setText(year + "-" + (month + 1) + "-" + day);
        }

        // Keeps the calendar on the shown day so previous and next step from it.
        myCalendar.set(Calendar.DATE, day);
        myCalendar.set(Calendar.MONTH, month);
        myCalendar.set(Calendar.YEAR, year);

        // The host activity must be LTBillListMainAct, or this cast throws.
        LTBillListMainAct mainAct = (LTBillListMainAct) getActivity();
        mainAct.setDate(currentDate.getText().toString(), year, month, day);

        // Every date change reloads the list from its first page.
        mPageIndex = 1;
        getBillList();
    }

    // 0: today, 1: before today, 2: after today
    private int isCurrentDate() {
        // Compares the chosen day with the day recorded by initData, not with the clock at call
        // time.
        if (year == currentYear && month == currentMonth && day == currentDay) {
            return 0;
        } else if (year < currentYear
                || (year == currentYear && (month < currentMonth
                || (month == currentMonth && day < currentDay)))) {
            // Reached for an earlier year, an earlier month of the same year, or an earlier day of
            // the same month; for example month 5 day 30 against a current month 6 day 1 gives 1.
            return 1;
        } else {
            return 2;
        }
    }
}

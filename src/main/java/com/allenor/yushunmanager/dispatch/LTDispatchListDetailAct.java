/*
 * Shows the details of one dispatch plan. onCreate binds the views, reads the plan id passed under
 * "planId" in the launching intent's extras, and asks LTNetworkClient for that plan's detail. On
 * success, a non-null response replaces mDetailInfo. getData then fills the header text views from
 * it and rebuilds list as key/value rows chosen by the plan's status. Only after that is a new
 * adapter built over the list and set on the list view. A failed request only hides the progress
 * indicator and shows the network error.
 */
package com.allenor.yushunmanager.dispatch;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.net_interface.LTNetworkDispatchIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.bill.model.ConsumeInfoDetail;
import com.allenor.yushunmanager.dispatch.adapter.DispatchListDetailListViewAdapter;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 调度详情
 */
public class LTDispatchListDetailAct extends LSBaseFragmentActivity {

    /**
     * Starts as an empty instance so the field is never null before the request returns; it is
     * replaced only by a non-null response.
     */
    private LTNetworkDispatchIF.DispatchDetailInfo mDetailInfo = new LTNetworkDispatchIF.DispatchDetailInfo();
    /**
     * Plan id read from the intent in onCreate and sent with the detail request.
     */
    private int mPlanId;

    @BindView(R.id.nav_back)
    ImageButton mNavBack;
    @BindView(R.id.nav_title)
    TextView mNavTitle;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.dispatch_detail_category)
    TextView mDispatchDetailCategory;
    @BindView(R.id.dispatch_detail_status)
    TextView mDispatchDetailStatus;
    @BindView(R.id.dispatch_detail_plannum)
    TextView mDispatchDetailPlannum;
    @BindView(R.id.dispatch_detail_name)
    TextView mDispatchDetailName;
    @BindView(R.id.dispatch_detail_num)
    TextView mDispatchDetailNum;

    private DispatchListDetailListViewAdapter adapter;
    /**
     * Rows for the list view; getData creates a new list each time it runs, and the adapter is
     * built over it right after.
     */
    private List<ConsumeInfoDetail> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dispatch_list_detail);

        // Binding must follow setContentView so the annotated views exist in the inflated layout,
        // and must precede initView, which uses them.
        ButterKnife.bind(this);

        // Bundle.getInt returns 0 when the extras hold no int under "planId".
        mPlanId = getIntent().getExtras().getInt("planId");

        initView();
        // The request is asynchronous, so the list view has no adapter until success runs.
        getNetData();
    }

    private void initView(){
        mNavTitle.setText("调度详情");
        mNavBack.setVisibility(View.VISIBLE);
    }

    private void getNetData(){
        showNormalHud();
        LTNetworkClient.getDispatchDetail(mPlanId, new Callback<LTNetworkDispatchIF.DispatchDetailInfo>() {
            @Override
            public void success(LTNetworkDispatchIF.DispatchDetailInfo dispatchDetailInfo, Response response) {
                // The indicator is hidden first so it goes away whether or not a body came back.
                dissmissHud();
                // A null body leaves the previous detail, header texts and list untouched.
                if(dispatchDetailInfo != null){
                    mDetailInfo = dispatchDetailInfo;

                    // getData must run before the adapter is built, because it reassigns list and
                    // the adapter takes whatever list holds at construction.
                    getData();
                    adapter = new DispatchListDetailListViewAdapter(getBaseContext(),list);
                    mListView.setAdapter(adapter);
                }



            }

            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
                showNetworkError();
            }
        });
    }

    /**
     * Writes the four header fields and returns the rows; the same list is also kept in the list
     * field, which is how the caller reads it.
     */
    private List<ConsumeInfoDetail> getData(){
        list = new ArrayList<>();
        // Dates are shown to the day, with dots between year, month and day, so any time of day is
        // dropped.
        Format f = new SimpleDateFormat("yyyy.MM.dd");
        mDispatchDetailCategory.setText(mDetailInfo.customerName);
        mDispatchDetailPlannum.setText(mDetailInfo.planNo);
        mDispatchDetailName.setText(mDetailInfo.driverName);
        mDispatchDetailNum.setText(mDetailInfo.truckNumber);

        // Status 0 yields two rows (plan time, estimated quantity) and status 1 yields five
        // (start, end, metering method, actual tonnes, settlement in yuan); any other status
        // leaves the list empty and the status label unchanged.
        int status = mDetailInfo.status;

        if(status == 0){
            ConsumeInfoDetail ci1 = new ConsumeInfoDetail();
            mDispatchDetailStatus.setText("计划中");
            ci1.setKey("计划时间");
            ci1.setValue(f.format(mDetailInfo.planTime));
            list.add(ci1);
            ConsumeInfoDetail ci2 = new ConsumeInfoDetail();
            ci2.setKey("预计补液量");
            // Numbers become text by string concatenation, so they appear in Java's default
            // formatting.
            ci2.setValue(mDetailInfo.estimateQuantity + "");
            list.add(ci2);
        }else if(status == 1){
            ConsumeInfoDetail ci1 = new ConsumeInfoDetail();
            mDispatchDetailStatus.setText("已完成");
            ci1.setKey("开始时间");
            ci1.setValue(f.format(mDetailInfo.startTime));
            list.add(ci1);
            ConsumeInfoDetail ci2 = new ConsumeInfoDetail();
            ci2.setKey("结束时间");
            ci2.setValue(f.format(mDetailInfo.endTime));
            list.add(ci2);
            ConsumeInfoDetail ci3 = new ConsumeInfoDetail();
            ci3.setKey("计量方式");
            ci3.setValue(mDetailInfo.calculateWay);
            list.add(ci3);
            ConsumeInfoDetail ci4 = new ConsumeInfoDetail();
            ci4.setKey("实际补液量/吨");
            ci4.setValue(mDetailInfo.actualQuantity+"");
            list.add(ci4);
            ConsumeInfoDetail ci5 = new ConsumeInfoDetail();
            ci5.setKey("结算金额/元");
            ci5.setValue(mDetailInfo.settlementAmount + "");
            list.add(ci5);
        }
        return list;
    }

    /**
     * Only nav_back is wired to this handler, so going back simply closes the screen.
     */
    @OnClick(R.id.nav_back)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.nav_back:
                finish();
                break;
        }
    }
}

/*
 * Shows one bill's detail. onCreate reads the bill and its status text from the intent extras,
 * binds views through ButterKnife and requests the bill's detail by its id. On success the
 * response fills the header fields, and initData turns four of its values into key-value rows that
 * a new BillListDetailListViewAdapter shows in the list. On failure the empty layout shows its
 * network-failure state, whose button repeats the request. A loading indicator is shown before
 * each request and dismissed in both outcomes.
 */
package com.allenor.yushunmanager.bill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.net_interface.LTNetworkBillIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.bill.adapter.BillListDetailListViewAdapter;
import com.allenor.yushunmanager.bill.model.ConsumeInfoDetail;
import com.allenor.yushunmanager.bill.view.EmptyLayout;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LTBillListDetailAct extends LSBaseFragmentActivity {


    @BindView(R.id.nav_title)
    protected TextView mNavTitle;

    @BindView(R.id.nav_back)
    protected ImageView mNavIcon;

    @BindView(R.id.bill_detail_category)
    protected TextView mDetailUserName;


    @BindView(R.id.bill_detail_status)
    protected TextView mDetailStatus;

    @BindView(R.id.bill_detail_pay_date)
    protected TextView mDetailPayDate;

    @BindView(R.id.bill_detail_account_date)
    protected TextView mDetailAccountDate;


    @BindView(R.id.bill_detail_name)
    protected TextView mDetailName;


    @BindView(R.id.bill_detail_start_value)
    protected TextView mDetailStartValue;


    @BindView(R.id.bill_detail_end_value)
    protected TextView mDetailEndValue;

    @BindView(R.id.listView)
    protected ListView mListView;

    @BindView(R.id.detail_layout)
    protected RelativeLayout relativeLayout;
    /**
     * Rebuilt by initData on each successful load, then handed to a new adapter.
     */
    private List<ConsumeInfoDetail> list;

    @BindView(R.id.detail_emptyLayout)
    protected EmptyLayout emptyLayout;

    private BillListDetailListViewAdapter adapters;
    /**
     * Replaced by each successful response; the initial empty instance is read only after a
     * response has replaced it.
     */
    private LTNetworkBillIF.BillListDetailInfo listDetailInfo = new LTNetworkBillIF.BillListDetailInfo();
    private String mStatus;
    private LTNetworkBillIF.BillList productData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bill_list_detail);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // Requires extras holding a BillList under productData. A missing bundle makes this line
        // throw, and a missing entry makes getData throw on the null productData.
        productData = (LTNetworkBillIF.BillList) bundle.getSerializable("productData");
        // Shown as is in the status field; the response never changes it.
        mStatus = bundle.getString("status");
        mNavTitle.setText("账单详情");
        mNavIcon.setVisibility(View.VISIBLE);

        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after getData has already started in onCreate. The retry listener is set again on
        // every resume.
        emptyLayout.bindView(relativeLayout);
        emptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    private void getData() {
        showNormalHud();
        LTNetworkClient.getBillListDetail(productData.getBillId(), new Callback<LTNetworkBillIF.BillListDetailInfo>() {
            @Override
            public void success(LTNetworkBillIF.BillListDetailInfo billListDetailInfo, Response response) {
                // Order matters: initData must rebuild list before the adapter is created from it
                // below.
                emptyLayout.showSuccess();
                listDetailInfo = billListDetailInfo;
                initData();
                adapters = new BillListDetailListViewAdapter(getApplicationContext(), list);
                mListView.setAdapter(adapters);
                dissmissHud();
            }

            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
                emptyLayout.showNetFail();
            }

        });
    }

    private List<ConsumeInfoDetail> initData() {
        Format format = new SimpleDateFormat("yyyy.MM.dd");
        mDetailUserName.setText(listDetailInfo.getCustomerName());
        mDetailStatus.setText(mStatus);
        // TextUtils.isEmpty is true for both null and an empty string, so either case shows 0
        // instead of a blank field.
        if (TextUtils.isEmpty(listDetailInfo.getBillDateCount())) {
            mDetailPayDate.setText("0");
        } else {
            mDetailPayDate.setText(listDetailInfo.getBillDateCount());
        }

        // The bill date string is parsed as a number of milliseconds since the epoch and formatted
        // in the device's default time zone; for example, "86400000" gives the day after the
        // epoch. A non-numeric string throws NumberFormatException, and a null one throws
        // NullPointerException.
        mDetailAccountDate.setText(format.format(Double.valueOf(listDetailInfo.getBillDate())));
        mDetailName.setText(listDetailInfo.getFlowMeterName());
        mDetailStartValue.setText(listDetailInfo.getFlowMeterStartValue() + "");
        mDetailEndValue.setText(listDetailInfo.getFlowMeterEndValue() + "");
        // Rows are added in a fixed order: metering method, consumption in tons, unit price in
        // yuan and amount in yuan.
        list = new ArrayList<ConsumeInfoDetail>();

        ConsumeInfoDetail consumeInfoDetail0 = new ConsumeInfoDetail();
        consumeInfoDetail0.setKey("计量方式");
        consumeInfoDetail0.setValue(listDetailInfo.getCalculateWay());
        list.add(consumeInfoDetail0);

        ConsumeInfoDetail consumeInfoDetail1 = new ConsumeInfoDetail();
        consumeInfoDetail1.setKey("消费量（吨）");
        // Concatenating with an empty string turns the value into the text the row stores.
        consumeInfoDetail1.setValue(listDetailInfo.getUseValue() + "");
        list.add(consumeInfoDetail1);

        ConsumeInfoDetail consumeInfoDetail2 = new ConsumeInfoDetail();
        consumeInfoDetail2.setKey("单价（元）");
        consumeInfoDetail2.setValue(listDetailInfo.getPrice());
        list.add(consumeInfoDetail2);

        ConsumeInfoDetail consumeInfoDetail3 = new ConsumeInfoDetail();
        consumeInfoDetail3.setKey("消费金额（元）");
        consumeInfoDetail3.setValue(listDetailInfo.getUseAmount() + "");
        list.add(consumeInfoDetail3);
        return list;
    }

    @OnClick({R.id.nav_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // nav_back is the only id handled, and it closes the screen.
            case R.id.nav_back:
                finish();
                break;
        }
    }
}

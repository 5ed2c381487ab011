/*
 * Lets the user review the people who receive push messages for one product and send back only the
 * entries that were changed. onCreate reads the product and device ids from the launching intent,
 * then initData fetches the personnel list and binds it through LSMPersonnelAdapter. The save
 * button runs savePersonnelDada, which collects entries whose edited flag is set and posts them.
 * Both the back key and the nav bar's left button reopen LSAlarmSettingAct with the same ids
 * instead of just closing. The same list object is handed to the adapter and later read by the
 * save step.
 */
package com.allenor.yushunmanager.monitor.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.allenor.common.LTLog;
import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTCodeData;
import com.allenor.network.data_model.LTPersonnelData;
import com.allenor.network.net_interface.LTNetworkProductIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;
import com.allenor.yushunmanager.monitor.adapter.LSMPersonnelAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSMessagePushPersonnelAct extends LSBaseFragmentActivity implements View.OnClickListener{

    private Button btn_save_personnel;
    private ListView mListPersonnel;
    private LSMPersonnelAdapter mAdapter;
    /**
     * Starts empty, so savePersonnelDada returns early if the fetch failed or brought no rows;
     * replaced by the server list on success.
     */
    private List<LTPersonnelData.PersonnelData> mData=new ArrayList<>();
    /**
     * Product id from the "id" extra; sent with both the fetch and the save, and passed back to
     * LSAlarmSettingAct.
     */
    String mProductId;
    /**
     * Device id from the "deviceId" extra; used here only when navigating back to
     * LSAlarmSettingAct.
     */
    private String mDeviceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_monitor_main_personnel_setting);
        Intent intent = getIntent();
        mProductId = intent.getStringExtra("id");
        mDeviceId = intent.getStringExtra("deviceId");
        initViews();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setNavBarTitle(this.getString(R.string.monitor_push_method_setting));
        setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.NONE);
    }

    private void initViews() {
        btn_save_personnel = (Button) findViewById(R.id.btn_save_personnel);
        btn_save_personnel.setOnClickListener(this);
        mListPersonnel = (ListView) findViewById(R.id.lv_personnel_content);
    }

    /**
     * Shows a progress HUD that each callback dismisses first. A null body shows a toast; a body
     * whose personnel list is null or empty leaves the list unbound with no message, and mData
     * keeps its empty list.
     */
    private void initData() {
        showNormalHud();
        LTNetworkClient.getPersonnelList(mProductId, new Callback<LTPersonnelData>() {
            @Override
            public void success(final LTPersonnelData personnelData, Response response) {
                dissmissHud();
                if (personnelData==null){
                    LTUtils.showToast(LSMessagePushPersonnelAct.this,"暂无数据");
                }else if (personnelData.personnel!=null&&personnelData.personnel.size()>0) {
                    // The adapter is created only here, so it and mData share one list object.
                    mData = personnelData.personnel;
                    mAdapter = new LSMPersonnelAdapter(mData ,LSMessagePushPersonnelAct.this);
                    mListPersonnel.setAdapter(mAdapter);
                }
            }
            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
                LTLog.v("fail");
            }
        });
    }

    @Override
    public void NavBarOnClick(LSBaseNavFragment.NavClickPostion pos) {
        switch (pos) {
            // Mirrors onBackPressed: opens LSAlarmSettingAct with the product and device ids plus
            // the two animation extras, then finishes this screen.
            case LeftBtn: {
                Bundle bundlePersonnel = new Bundle();
                bundlePersonnel.putString("id", mProductId);
                bundlePersonnel.putString("deviceId", mDeviceId);
                bundlePersonnel.putString("ANIMATION_IN", "10");
                bundlePersonnel.putString("ANIMATION_OUT", "5");
                startActivity(LSAlarmSettingAct.class, bundlePersonnel);
                finish(9,6);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_save_personnel:
                savePersonnelDada();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from edited entries only. A type of 0 is cleared to null and then sent as
     * an empty string; any other non-null type is sent as its decimal text. Example: edited
     * entries with types 3, 0 and null give type strings "3", "" and "". With no edited entry the
     * screen closes without a request.
     */
    private void savePersonnelDada() {
        if(mData==null||mData.size()==0)
            return;
        LTNetworkProductIF.PersonnelDataSaved mSaveData = new LTNetworkProductIF.PersonnelDataSaved();
        mSaveData. productId = mProductId;
        for (LTPersonnelData.PersonnelData data:mData) {
            if(data.edited){
                // This writes to the shared list entry itself, so the item keeps null afterwards
                // whatever the request's outcome.
                if(data.type!=null&&data.type==0){
                    data.type=null;
                }
                LTNetworkProductIF.PersonnelDataSaved.PersonnelDataModel mPersonnelDataModel = new LTNetworkProductIF.PersonnelDataSaved.PersonnelDataModel();
                mPersonnelDataModel.employeeId = data.employeeId;
                if(data.type!=null&&data.type!=0)
                    mPersonnelDataModel.type = String.valueOf(data.type);
                else
                    mPersonnelDataModel.type = "";
                mSaveData.personnel.add(mPersonnelDataModel);
            }
        }
        if (mSaveData.personnel.size()==0) {
            finish(9,6);
            return;
        }
        showNormalHud();
        LTNetworkClient.SavePersonnelList(mSaveData, new Callback<LTCodeData>() {
            @Override
            public void success(LTCodeData alarmResultData, Response response) {
                dissmissHud();
                // A code other than "OK" (case-insensitive) only dismisses the HUD; no toast is
                // shown and the screen stays open.
                if(alarmResultData.code != null && alarmResultData.code.equalsIgnoreCase("OK")){
                    LTUtils.showToast(LSMessagePushPersonnelAct.this, R.string.monitor_set_success);
                    finish(9,6);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
                LTUtils.showToast(LSMessagePushPersonnelAct.this, R.string.monitor_set_fail);
            }
        });
    }

    /**
     * Goes to LSAlarmSettingAct rather than back through the task stack, carrying the same ids and
     * animation extras as the nav bar's left button.
     */
    @Override
    public void onBackPressed() {
        Bundle bundlePersonnel = new Bundle();
        bundlePersonnel.putString("id", mProductId);
        bundlePersonnel.putString("deviceId", mDeviceId);
        bundlePersonnel.putString("ANIMATION_IN", "10");
        bundlePersonnel.putString("ANIMATION_OUT", "5");
        startActivity(LSAlarmSettingAct.class, bundlePersonnel);
        finish(9,6);
    }
}

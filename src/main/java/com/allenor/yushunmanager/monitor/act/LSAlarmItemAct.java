/*
 * Lets the user edit one monitored module's upper and lower alarm limits and its push channels,
 * then sends them to the server as a one-entry batch. onCreate binds the views through ButterKnife
 * and reads the module from the launching intent. initData then fills the labels, limit fields and
 * checkboxes from that module and attaches listeners that keep each checkbox's selected icon in
 * step with its state. Tapping save runs onClick, which reads the fields, checks the limits, turns
 * the checkboxes into a push code with getPushType and posts the batch. Success closes the screen;
 * failure shows a toast and leaves it open.
 */
package com.allenor.yushunmanager.monitor.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTCodeData;
import com.allenor.network.net_interface.LTNetworkAlarmIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSAlarmItemAct extends LSBaseFragmentActivity {
    @BindView(R.id.nav_back)
    ImageButton mNavBack;
    @BindView(R.id.nav_title)
    TextView mNavTitle;
    @BindView(R.id.tv_up)
    TextView mTvUp;
    @BindView(R.id.alarm_edit_up)
    EditText mAlarmEditUp;
    @BindView(R.id.tv_unit_up)
    TextView mTvUnitUp;
    @BindView(R.id.tv_floor)
    TextView mTvFloor;
    @BindView(R.id.alarm_edit_floor)
    EditText mAlarmEditFloor;
    @BindView(R.id.tv_unit_floor)
    TextView mTvUnitFloor;
    @BindView(R.id.cb_app)
    CheckBox mCbApp;
    @BindView(R.id.cb_message)
    CheckBox mCbMessage;
    @BindView(R.id.cb_wechat)
    CheckBox mCbWechat;
    @BindView(R.id.btn_save)
    Button mBtnSave;


    /**
     * Module being edited, read from the "modulesBean" intent extra; its pushId and monitorId say
     * which setting the save request changes.
     */
    LTNetworkAlarmIF.LSAlarmCurrentlistInfo.ModulesBean modulesBean;
    LTNetworkAlarmIF.LSAlarmCurrentlistInfo listInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_alarm_item);
        // Must follow setContentView, because the generated binding looks up every required view
        // in the inflated layout and throws if one is absent.
        ButterKnife.bind(this);
        mNavTitle.setText("修改设置");
        mNavBack.setVisibility(View.VISIBLE);
         // initData reads this object at once, so the activity must be started with the
         // "modulesBean" extra set.
         modulesBean = (LTNetworkAlarmIF.LSAlarmCurrentlistInfo.ModulesBean) getIntent().getSerializableExtra("modulesBean");
         initData();
    }

    private void initData() {
        mTvUp.setText(modulesBean.moduleName+"上限");
        mTvFloor.setText(modulesBean.moduleName+"下限");
        mAlarmEditUp.setText(modulesBean.max);
        mAlarmEditFloor.setText(modulesBean.min);
        // Push type is a bit set: message 1, wechat 2, app 4. 0 checks no box; any other value,
        // including 7, falls to the final branch and checks all three boxes.
        int pushType = modulesBean.pushType;
        if (pushType == 1) {
            mCbMessage.setChecked(true);
            setDrawable(mCbMessage);
        } else if (pushType == 2) {
            mCbWechat.setChecked(true);
            setDrawable(mCbWechat);
        } else if (pushType == 3) {
            mCbMessage.setChecked(true);
            mCbWechat.setChecked(true);
            setDrawable(mCbMessage);
            setDrawable(mCbWechat);
        } else if (pushType == 4){
            mCbApp.setChecked(true);
            setDrawable(mCbApp);
        } else if (pushType == 5){
            mCbMessage.setChecked(true);
            mCbApp.setChecked(true);
            setDrawable(mCbApp);
            setDrawable(mCbMessage);
        } else if (pushType == 6){
            mCbApp.setChecked(true);
            mCbWechat.setChecked(true);
            setDrawable(mCbApp);
            setDrawable(mCbWechat);
        } else if (pushType != 0) {
            mCbApp.setChecked(true);
            mCbWechat.setChecked(true);
            mCbMessage.setChecked(true);
            setDrawable(mCbApp);
            setDrawable(mCbWechat);
            setDrawable(mCbMessage);
        }
        // The listeners are attached only after the initial setChecked calls, so loading does not
        // fire them; setDrawable gives the icons for the loaded state instead. Unchecking removes
        // the icon by passing null drawables.
        mCbApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mCbApp.isChecked()) {
                    mCbApp.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_personnel_selected),null,null,null);
                } else {
                    mCbApp.setCompoundDrawables(null,null,null,null);
                }
            }
        });
        mCbMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mCbMessage.isChecked()) {
                    mCbMessage.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_personnel_selected),null,null,null);
                } else {
                    mCbMessage.setCompoundDrawables(null,null,null,null);
                }
            }
        });
        mCbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mCbWechat.isChecked()) {
                    mCbWechat.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_personnel_selected),null,null,null);
                } else {
                    mCbWechat.setCompoundDrawables(null,null,null,null);
                }
            }
        });


    }

    /**
     * Only adds the selected icon to a checked box and never removes one, which is enough during
     * loading because every box starts unchecked.
     */
    public void setDrawable(CheckBox checkbox) {
        if (checkbox.isChecked()) {
            checkbox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_personnel_selected),null,null,null);
        }
    }


    @OnClick({R.id.nav_back, R.id.btn_save})
    public void onClick(View view) {
        // Both ids reach this method through the debounced click listeners set up by the
        // ButterKnife binding.
        switch (view.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.btn_save:
                // The batch carries exactly one module entry, the one built below.
                LTNetworkAlarmIF.AlarmSetBatchData batchData = new LTNetworkAlarmIF.AlarmSetBatchData();
                LTNetworkAlarmIF.AlarmSetBatchData.ModuleAlarmData moduleAlarmData = new LTNetworkAlarmIF.AlarmSetBatchData.ModuleAlarmData();
                String maxAlarm = mAlarmEditUp.getText().toString().trim();
                String minAlarm = mAlarmEditFloor.getText().toString().trim();
                // The trimmed texts are stored before validation so that the empty-field branch
                // below can test and patch them on the same object.
                moduleAlarmData.max = maxAlarm;
                moduleAlarmData.min = minAlarm;
                // With both limits filled, the upper must be strictly greater. Equal values are
                // rejected with a toast and nothing is sent, as is text that is not a number.
                if(!TextUtils.isEmpty(maxAlarm) && !TextUtils.isEmpty(minAlarm)){
                    float max, min;
                    try {
                        max = Float.parseFloat(maxAlarm);
                        min = Float.parseFloat(minAlarm);
                    } catch (NumberFormatException e) {
                        LTUtils.showToast(getBaseContext(), R.string.monitor_right_number);
                        // Leaves the switch case, so no request is sent for this tap.
                        break;
                    }
                    // For example, an upper limit of "10" and a lower of "2.5" pass, while "10"
                    // and "12" show the toast and send nothing.
                    if (max > min) {
                        boolean app = mCbApp.isChecked();
                        boolean message = mCbMessage.isChecked();
                        boolean wechat = mCbWechat.isChecked();
                        int pushType = getPushType( app, message,  wechat);
                        moduleAlarmData.pushType = pushType;
                        // Numeric ids become strings by concatenation with "", e.g. 42 becomes
                        // "42".
                        moduleAlarmData.pushId = modulesBean.pushId+"";
                        moduleAlarmData.monitorId = modulesBean.monitorId+"";
                        batchData.modules.add(moduleAlarmData);
                        // On success a toast is shown and the screen closes. On failure only a
                        // toast appears, so the user can edit and tap save again.
                        LTNetworkClient.setBacthAlarmList(batchData, new Callback<LTCodeData>() {
                            @Override
                            public void success(LTCodeData ltCodeData, Response response) {
                                LTUtils.showToast(getBaseContext(),"修改成功");
                                finish();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                LTUtils.showToast(getBaseContext(),"设置失败,请完整填写");
                            }
                        });
                    } else {
                        LTUtils.showToast(getBaseContext(),"上限需大于下限");
                    }
                }else {
                    // At least one limit is empty here, so no comparison is made. An empty upper
                    // becomes "0.0"; the lower is patched only when the upper is present. With ""
                    // and "3" the request carries "0.0" and "3". With both empty it carries "0.0"
                    // and "".
                    if(moduleAlarmData.max.isEmpty()){
                        moduleAlarmData.max = "0.0";
                    }else if(moduleAlarmData.min.isEmpty()){
                        moduleAlarmData.min = "0.0";
                    }

                    // Same payload and request as the validated branch above, built from the
                    // possibly patched limits.
                    boolean app = mCbApp.isChecked();
                    boolean message = mCbMessage.isChecked();
                    boolean wechat = mCbWechat.isChecked();
                    int pushType = getPushType( app, message,  wechat);
                    moduleAlarmData.pushType = pushType;
                    moduleAlarmData.pushId = modulesBean.pushId+"";
                    moduleAlarmData.monitorId = modulesBean.monitorId+"";
                    batchData.modules.add(moduleAlarmData);
                    LTNetworkClient.setBacthAlarmList(batchData, new Callback<LTCodeData>() {
                        @Override
                        public void success(LTCodeData ltCodeData, Response response) {
                            LTUtils.showToast(getBaseContext(),"修改成功");
                            finish();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            LTUtils.showToast(getBaseContext(),"设置失败,请完整填写");
                        }
                    });
                }
                break;
            default:
                break;
        }
    }


    // Push channels combine as flags: message 1, wechat 2, app 4
    public int getPushType(boolean app, boolean message, boolean wechat) {
        // Each of the eight checkbox combinations has its own branch, and the result equals the
        // sum of the checked flags. For example, app with wechat gives 4 + 2 = 6, and nothing
        // checked gives 0. initData decodes these same values.
        int pushType;
        if (app && !message && !wechat) {
            pushType = 4;
        } else if (!app && message && !wechat) {
            pushType = 1;
        } else if (!app && !message && wechat) {
            pushType = 2;
        } else if (app && message && !wechat) {
            pushType = 5;
        } else if (app && message && wechat) {
            pushType = 7;
        } else if (!app && message && wechat) {
            pushType = 3;
        } else if (app && !message && wechat) {
            pushType = 6;
        } else {
            pushType = 0;
        }
        return pushType;
    }
}

/*
 * Shows one module's alarm setting, with its limit fields, email and SMS checkboxes and a button
 * that cancels the module's setting. onCreate reads the module name and an AlarmModule parcelable
 * from the intent, finds the views and wires the cancel button. onStart fills the fields from that
 * module. Cancelling blanks the local module and returns it to the caller with finishSetResult.
 * When the module has a server id, this happens only after a successful delete request.
 */
package com.allenor.yushunmanager.monitor.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allenor.common.LSControlEdittext;
import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTAlarmSettingData;
import com.allenor.network.data_model.LTCodeData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSAlarmModuleSetAct extends LSBaseFragmentActivity {
    LSControlEdittext et_max, et_min;
    CheckBox cb_alarm_email, cb_alarm_sms;
    TextView tv_alarm_unit, tv_alarm_unit1, tv_title;
    Button btn_left, btn_right, btn_submit;
    /**
     * Module passed in by the caller under "CurAlarm". deleteSet mutates it in place, and it is
     * handed back as the activity result.
     */
    private LTAlarmSettingData.AlarmModule mCurAlarm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_alarm_monitor_setting);

        String moduleName = getIntent().getStringExtra("moduleName");
        mCurAlarm = getIntent().getParcelableExtra("CurAlarm");

        tv_title = ((TextView) findViewById(R.id.tv_title));
        btn_left = ((Button) findViewById(R.id.btn_left));
        btn_right = ((Button) findViewById(R.id.btn_right));
        // The cancel-setting button uses the R.id.btn_delete view.
        btn_submit = ((Button) findViewById(R.id.btn_delete));

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty id means the setting has no server copy, so it is only cleared
                // locally and returned.
                if (mCurAlarm.id == null || mCurAlarm.id.equalsIgnoreCase("")) {
                    deleteSet();
                    finishSetResult();
                    return;
                }

                // On failure mCurAlarm stays unchanged and the screen stays open.
                LTNetworkClient.deleteModuleAlarmList(mCurAlarm.id, new Callback<LTCodeData>() {
                    @Override
                    public void success(LTCodeData ltCodeData, Response response) {
                        deleteSet();
                        LTUtils.showToast(LSAlarmModuleSetAct.this, getResources().getString(R.string.monitor_delete) + mCurAlarm.moduleName +
                                getResources().getString(R.string.monitor_set_success));
                        finishSetResult();
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        LTUtils.showToast(LSAlarmModuleSetAct.this, getResources().getString(R.string.monitor_delete_fail));
                    }
                });
            }
        });
        // onCreate dereferences mCurAlarm here and in the label below, so the "CurAlarm" extra is
        // required. The flag is reset so that it becomes true only after deleteSet runs on this
        // screen.
        mCurAlarm.deleted = false;
        btn_submit.setText(getResources().getString(R.string.monitor_cancel) + mCurAlarm.moduleName + getResources().getString(R.string.monitor_set));

        tv_title.setText(moduleName);
        et_min = ((LSControlEdittext) findViewById(R.id.et_alarm_edit));
        et_max = ((LSControlEdittext) findViewById(R.id.et_alarm_edit1));
        cb_alarm_email = ((CheckBox) findViewById(R.id.cb_alarm_email));
        cb_alarm_sms = ((CheckBox) findViewById(R.id.cb_alarm_sms));
        tv_alarm_unit = ((TextView) findViewById(R.id.tv_alarm_unit));
        tv_alarm_unit1 = ((TextView) findViewById(R.id.tv_alarm_unit1));
    }

    /**
     * Blanks both limits, sets the push level to 0 and marks the module deleted; the caller reads
     * these fields from the returned parcelable.
     */
    private void deleteSet() {
        mCurAlarm.max = "";
        mCurAlarm. min = "";
        mCurAlarm.pushLevel = 0;
        mCurAlarm.deleted = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mCurAlarm != null) {
            setNavBarTitle(mCurAlarm.moduleName);

            // The delete row is shown only when an upper limit exists. For example, max "50" shows
            // it and fills the field, while null or "" hides it.
            if (mCurAlarm.max == null || mCurAlarm.max.equalsIgnoreCase("")) {
                findViewById(R.id.rl_delete).setVisibility(View.GONE);
            } else {
                et_max.setText(mCurAlarm.max);
                findViewById(R.id.rl_delete).setVisibility(View.VISIBLE);
            }

            // Any non-null lower limit is written, including "".
            if (mCurAlarm.min != null) {
                et_min.setText(mCurAlarm.min);
            }

            // The same unit name labels both limit fields.
            if (mCurAlarm.unit != null) {
                tv_alarm_unit.setText(mCurAlarm.unit.name);
                tv_alarm_unit1.setText(mCurAlarm.unit.name);
            }
        }

        setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_CANCEL, LSBaseNavFragment.BtnType.RIGTT_SURE);
    }



    /**
     * Returns true only when both values are non-empty and max is numerically greater than min.
     * Otherwise it toasts the first rule that fails: missing max, then missing min, then order.
     * For example, "5" and "5" toast monitor_maxmin and return false. Non-numeric text makes
     * Float.parseFloat throw NumberFormatException to the caller.
     */
    Boolean checkValue(String maxVal, String minVal) {
        Boolean bret = false;

        if (maxVal != null && !maxVal.equalsIgnoreCase("")) {
            if (minVal != null && !minVal.equalsIgnoreCase("")) {
                if (Float.parseFloat(maxVal) <= Float.parseFloat(minVal)) {
                    LTUtils.showToast(this, getResources().getString(R.string.monitor_maxmin));
                    bret = false;
                } else {
                    bret = true;
                }
            } else {
                LTUtils.showToast(this, getResources().getString(R.string.monitor_min));
                bret = false;
            }
        } else {
            LTUtils.showToast(this, getResources().getString(R.string.monitor_max));
            bret = false;
        }

        return bret;
    }


    /**
     * Returns the possibly modified module under "CurAlarm" and closes the screen.
     */
    private void finishSetResult() {
        Intent mIntent = new Intent();

        Bundle mBundle = new Bundle();
        mBundle.putParcelable("CurAlarm", mCurAlarm);
        mIntent.putExtras(mBundle);
        // The result code is LSAlarmSettingAct.GET_CONTENT rather than RESULT_OK, so the caller
        // must check for that value.
        LSAlarmModuleSetAct.this.setResult(LSAlarmSettingAct.GET_CONTENT, mIntent);
        finish();
    }
}

/*
 * Loads per-module alarm limits for one product device, shows them in a list and sends the edited
 * max/min bounds back to the server. onCreate reads the "id" and "deviceId" extras and fetches the
 * modules. mData is the list shared by the adapter, by onActivityResult (which swaps in a module
 * returned by a child screen), by haveUnSave and by setAlarmData. Save checks each row with
 * checkValue and stops at the first bad row. Otherwise it posts every row, and on an "OK" code it
 * opens LSMessagePushPersonnelAct and closes. The nav back button asks for confirmation through a
 * dialog while any row is flagged edited.
 */
package com.allenor.yushunmanager.monitor.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allenor.common.LTLog;
import com.allenor.common.LTUtils;
import com.allenor.common.dialog.fragment.SimpleDialogFragment;
import com.allenor.common.dialog.iface.LSDialogFragmentListener;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTAlarmSettingData;
import com.allenor.network.data_model.LTCodeData;
import com.allenor.network.net_interface.LTNetworkProductIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;
import com.allenor.yushunmanager.monitor.adapter.LSMSettingAdapter;
import com.phillipcalvin.iconbutton.IconButton;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSAlarmSettingAct extends LSBaseFragmentActivity implements View.OnClickListener, LSDialogFragmentListener {

    /**
     * onActivityResult matches this against the result code, not the request code, so a child
     * screen's edit is applied only if it calls setResult with 18.
     */
    public final static int GET_CONTENT = 18;
    LSMSettingAdapter mAdapter;
    /**
     * Starts empty so haveUnSave and the save guard work before the fetch returns. A non-empty
     * fetch replaces the reference, and the adapter is built over that same list, so later set()
     * calls show after notifyDataSetChanged.
     */
    List<LTAlarmSettingData.AlarmModule> mData = new ArrayList<LTAlarmSettingData.AlarmModule>();
    /**
     * Set only while a child screen's result is being applied, and reset to null before
     * onActivityResult returns.
     */
    private LTAlarmSettingData.AlarmModule mCurAlarm = null;
    /**
     * The edited row's index, found again by module in onActivityResult when a GET_CONTENT result
     * arrives.
     */
    Integer mCurIndex;
    String mId;
    String mDeviceId;

    ListView mListView;
    private IconButton btn_right;
    private Button btn_save;

    private SimpleDialogFragment.SimpleDialogBuilder builder;
    /**
     * Request code that lets LSDialogDidAppear and LSDialogOnButtonClicked recognise the
     * unsaved-changes prompt.
     */
    private static final int DIALOG_FOR_ALARM_SETTING = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_monitor_main_setting);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mDeviceId = intent.getStringExtra("deviceId");
        initView();
        // Both callbacks dismiss the HUD.
        showNormalHud();
        LTNetworkClient.getModuleAlarmList(mId, mDeviceId, new Callback<LTAlarmSettingData>() {
            @Override
            public void success(LTAlarmSettingData ltAlarmSettingData, Response response) {
                dissmissHud();
                // A null body gives a toast. An empty module list gives no message, and mAdapter
                // stays null.
                if (ltAlarmSettingData == null) {
                    LTUtils.showToast(LSAlarmSettingAct.this, "暂无数据");
                    return;
                }

                if (ltAlarmSettingData.modules != null && ltAlarmSettingData.modules.size() > 0 ) {
                    mData = ltAlarmSettingData.modules;
                    mAdapter = new LSMSettingAdapter(mData, LSAlarmSettingAct.this);
                    mListView.setAdapter(mAdapter);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
                // Failure is only logged; the user sees an empty list.
                LTLog.v("fail");
            }
        });
    }

    private void initView(){
        mListView = (ListView) findViewById(R.id.lv_moniter_content);
        //初始化导航栏
        // right
        btn_right = (IconButton) findViewById(R.id.btn_right);
        //Button
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        // Dialog
        builder = SimpleDialogFragment.createBuilder(this, getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode; requestCode is not examined.
        switch (resultCode) {
            case GET_CONTENT:
                mCurAlarm = data.getExtras().getParcelable("CurAlarm");
                // The result is dropped unless the child screen flagged the module edited or
                // deleted.
                if (mCurAlarm == null || (mCurAlarm.edited == false && mCurAlarm.deleted == false)) {
                    break;
                }

                // mData.size() serves as the not-found value, and with duplicate ids the last
                // match wins. With 3 rows and a match at index 1, mCurIndex becomes 1; with no
                // match it stays 3 and the row is left alone.
                mCurIndex = mData.size();
                for (int i = 0; i < mData.size(); ++i) {
                    if (TextUtils.equals(mData.get(i).moduleId, mCurAlarm.moduleId)) {
                        mCurIndex = i;
                    }
                }
                // A module not in the list drops the result without a message, though mCurAlarm
                // is still cleared.
                if (mCurIndex < mData.size()) {
                    // A deleted module has edited cleared, so the row that replaces the old one
                    // does not make haveUnSave prompt on back.
                    if (mCurAlarm.deleted) {
                        mCurAlarm.edited = false;
                    }
                    mData.set(mCurIndex, mCurAlarm);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                mCurAlarm = null;
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, so the title and nav buttons are applied each time the screen becomes
        // visible.
        setNavBarTitle(getString(R.string.monitor_push_setting));
        setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.NONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Nothing to send on an empty list, and mAdapter is created only once data has
                // arrived.
                if(mData == null || mData.size() == 0) {
                    return;
                }

                // Clears the highlight left by an earlier failed check; setAlarmData highlights
                // the first bad row again if one remains.
                if (mAdapter.getSelectedPosition() != -1) {
                    mAdapter.setSelectedPosition(-1);
                }
                setAlarmData();
                break;
        }
    }

    @Override
    public void NavBarOnClick(LSBaseNavFragment.NavClickPostion pos) {
        switch (pos) {
            case LeftBtn: {

                // Prompts only when some row is flagged edited; otherwise it closes at once.
                if (haveUnSave()) {
                    builder.setTitle(R.string.dialog_prompt)
                            .setLayoutId(R.layout.f_dialog_prompt)
                            .setPositiveButtonText(R.string.monitor_ok)
                            .setNegativeButtonText(R.string.monitor_cancel)
                            .setRequestCode(DIALOG_FOR_ALARM_SETTING)
                            .show();
                } else {
                    // Every exit path in this screen closes through the base class's two-argument
                    // finish with these same values.
                    finish(9, 6);
                }
                break;
            }

            default: {

            }
        }
    }


    void setAlarmData() {
        final LTNetworkProductIF.AlarmSettingData aData = new LTNetworkProductIF.AlarmSettingData();

        aData.productId = mId;
        aData.deviceId = mDeviceId;
        for (int i = 0; i < mData.size(); ++i) {
            LTAlarmSettingData.AlarmModule tModule = mData.get(i);
            LTNetworkProductIF.AlarmSettingData.ModuleAlarmData tAlarmData = new LTNetworkProductIF.AlarmSettingData.ModuleAlarmData();
            // At the first invalid row the list scrolls to it, the adapter highlights it and
            // nothing is sent. Rows already copied into aData are discarded with it.
            if (checkValue(tModule.moduleName, tModule.max, tModule.min) == false) {
                mListView.smoothScrollToPosition(i);
                mAdapter.setSelectedPosition(i);
                return;
            } else {
                tAlarmData.max = tModule.max;
                tAlarmData.min = tModule.min;
                tAlarmData.moduleId = tModule.moduleId;
                tAlarmData.moduleField = tModule.moduleField;
                aData.modules.add(tAlarmData);
            }
        }

        //动画
        if (aData.modules != null && aData.modules.size() == 0){
            Bundle bundlePersonnel = new Bundle();
            bundlePersonnel.putString("id", mId);
            bundlePersonnel.putString("deviceId",mDeviceId);
            bundlePersonnel.putString("ANIMATION_IN", "10");
            bundlePersonnel.putString("ANIMATION_OUT", "5");
            startActivity(LSMessagePushPersonnelAct.class, bundlePersonnel);
            finish(9, 6);
            return;
        }

        showNormalHud();
        LTNetworkClient.setModuleAlarmList(aData, new Callback<LTCodeData>() {
            @Override
            public void success(LTCodeData ltAlarmResultData, Response response) {
                dissmissHud();
                // Only a code equal to "OK", ignoring case, counts as success. Any other code just
                // hides the HUD and keeps the user on this screen without a message.
                if (ltAlarmResultData.code != null && ltAlarmResultData.code.equalsIgnoreCase("OK")) {
                    LTUtils.showToast(LSAlarmSettingAct.this, R.string.monitor_set_success);
                    //动画
                    Bundle bundlePersonnel = new Bundle();
                    bundlePersonnel.putString("id", mId);
                    bundlePersonnel.putString("deviceId", mDeviceId);
                    bundlePersonnel.putString("ANIMATION_IN", "10");
                    bundlePersonnel.putString("ANIMATION_OUT", "5");
                    startActivity(LSMessagePushPersonnelAct.class, bundlePersonnel);
                    finish(9, 6);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
                // The screen stays open so the user can save again.
                LTUtils.showToast(LSAlarmSettingAct.this, R.string.monitor_set_fail);
            }
        });
    }

    /**
     * Returns true when either bound is empty, so a row with only one limit passes. Otherwise max
     * must be strictly greater: max "10", min "10" fails, while max "10.5", min "3" passes. Text
     * that is not a number, such as a lone "-", fails with a toast.
     */
    Boolean checkValue(String itemName, String max, String min) {
        // The do/while(false) lets the empty-bound case break out to the shared return true.
        do {
            if (TextUtils.isEmpty(min) || TextUtils.isEmpty(max)) {
                break;
            }
            float maxValue, minValue;
            try {
                maxValue = Float.parseFloat(max);
                minValue = Float.parseFloat(min);
            } catch (NumberFormatException e) {
                LTUtils.showToast(this, itemName + getString(R.string.monitor_right_number));
                return false;
            }
            // The bounds are compared as floats, so "10" and "10.0" count as equal and fail.
            if (maxValue <= minValue) {
                LTUtils.showToast(this, itemName + getString(R.string.monitor_push_info_max) + getString(R.string.monitor_push_info_compare)
                                + itemName + getString(R.string.monitor_push_info_min));
                return false;
            }
        } while (false);
        
        return true;
    }

    /**
     * Reads the edited flags of the rows in mData, including modules copied in from
     * onActivityResult.
     */
    Boolean haveUnSave() {
        for (LTAlarmSettingData.AlarmModule tData : mData) {
            if (tData.edited) {
                return true;
            }
        }

        return false;
    }

    // Back pressed
    @Override
    public void onBackPressed(){
        // System back closes straight away, without the haveUnSave prompt that the nav back button
        // runs.
        finish(9, 6);
    }


    @Override
    public void LSDialogOnLoad(DialogFragment dialog) {

    }

    @Override
    public void LSDialogDidAppear(DialogFragment dialog) {
        // Assumes every dialog reaching this listener is a SimpleDialogFragment.
        SimpleDialogFragment simpleDialogFragment = (SimpleDialogFragment) dialog;
        int code = ((SimpleDialogFragment) dialog).getRequestCode();
        switch (code) {
            case DIALOG_FOR_ALARM_SETTING:
                // The prompt's message is set once the dialog has appeared, by finding tv_verson
                // in its custom layout.
                TextView tv_collect = (TextView) simpleDialogFragment.getCustomView().findViewById(R.id.tv_verson);
                tv_collect.setText(getResources().getString(R.string.monitor_set_save_hint));
                break;
            default:

                break;
        }

    }

    @Override
    public void LSDialogDidDisappear(DialogFragment dialog) {

    }

    @Override
    public void LSDialogOnButtonClicked(DialogFragment dialog, LSDialogFragmentListener.ButtonType buttonType, int viewId) {
        int code = ((SimpleDialogFragment) dialog).getRequestCode();
        // Positive confirms leaving and drops the unsaved edits; negative takes no action here.
        if (buttonType == LSDialogFragmentListener.ButtonType.POSITIVE) {
            switch (code) {
                case DIALOG_FOR_ALARM_SETTING:
                    finish(9, 6);
                    break;
                default:
                    break;
            }
        }
        if (buttonType == LSDialogFragmentListener.ButtonType.NEGATIVE) {

        }
    }


}

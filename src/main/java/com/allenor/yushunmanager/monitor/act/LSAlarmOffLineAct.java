/*
 * Screen for viewing and changing a device's offline alarm push setting. On create it reads the
 * product and device ids from the launching intent and fetches the current setting. The returned
 * pushType decides the switch image, whether the channel panel shows, and which of the three
 * channel boxes are ticked. The isClose flag is shared by the load callback, the switch tap and
 * the save tap. Saving either encodes the ticked boxes into one pushType or sends 0 to turn the
 * alarm off, and closes the screen once the server accepts the change.
 */
package com.allenor.yushunmanager.monitor.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.common.LSPreferenceUtils;
import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTCodeData;
import com.allenor.network.net_interface.LTNetworkAlarmIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSAlarmOffLineAct extends LSBaseFragmentActivity {

    @BindView(R.id.nav_back)
    ImageButton mNavBack;
    @BindView(R.id.nav_title)
    TextView mNavTitle;
    @BindView(R.id.rl_offline_set)
    RelativeLayout mRlOfflineSet;
    @BindView(R.id.cb_app)
    CheckBox mCbApp;
    @BindView(R.id.cb_message)
    CheckBox mCbMessage;
    @BindView(R.id.cb_wechat)
    CheckBox mCbWechat;
    @BindView(R.id.ll_pushset)
    LinearLayout mLlPushset;
    @BindView(R.id.save)
    Button mSave;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    /**
     * Product id from the "id" extra, sent with both the load request and every save request.
     */
    String productId;
    String deviceId;
    /**
     * Offline push block from the last successful load; it is set and read only inside the load
     * callback.
     */
    LTNetworkAlarmIF.LSAlarmCurrentlistInfo.OutlinePushBean outlinepushBean;
    /**
     * True while the switch shows closed. It starts true, so the screen acts as off until the load
     * reports otherwise; the switch tap flips it and save reads it.
     */
    boolean isClose=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_alarm_offline);
        // Must run before any use of the bound views below, which stay null until bind fills them.
        ButterKnife.bind(this);
        mNavBack.setVisibility(View.VISIBLE);
        mNavTitle.setText("离线报警设置");

        Intent intent = getIntent();
        // getStringExtra gives null when an extra is missing, and the value is passed to the
        // requests as it is.
        productId = intent.getStringExtra("id");
        deviceId = intent.getStringExtra("deviceId");

        initData();
    }

    /**
     * 加载当前离线报警设置，并根据推送方式勾选对应的CheckBox
     */
    private void initData() {
        LTNetworkClient.getAlarmCurrentList(productId,deviceId, new Callback<LTNetworkAlarmIF.LSAlarmCurrentlistInfo>() {
            @Override
            public void success(LTNetworkAlarmIF.LSAlarmCurrentlistInfo lsAlarmCurrentlistInfo, Response response) {
                if(lsAlarmCurrentlistInfo!=null){
                    outlinepushBean = lsAlarmCurrentlistInfo.outlinePush;
                    // pushType is a sum of channel flags: message 1, WeChat 2, app 4. Each value
                    // from 0 to 7 names one combination; for example 6 means app plus WeChat.
                    int pushType = outlinepushBean.pushType;
                    // Any non-zero value, including one outside 0 to 7, shows the switch as open
                    // and the channel panel as visible.
                    if(pushType==0){
                        mIvSwitch.setImageResource(R.drawable.alarm_switch_close);
                        mLlPushset.setVisibility(View.INVISIBLE);
                        isClose=true;
                    }else{
                        mIvSwitch.setImageResource(R.drawable.alarm_switch_open);
                        mLlPushset.setVisibility(View.VISIBLE);
                        isClose=false;
                    }

                    // Ticks the boxes for the decoded channels. setDrawable is called by hand
                    // because the change listeners are attached only further down, so these
                    // setChecked calls do not trigger them.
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
                    } else if (pushType == 4) {
                        mCbApp.setChecked(true);
                        setDrawable(mCbApp);
                    } else if (pushType == 5) {
                        mCbMessage.setChecked(true);
                        mCbApp.setChecked(true);
                        setDrawable(mCbApp);
                        setDrawable(mCbMessage);
                    } else if (pushType == 6) {
                        mCbApp.setChecked(true);
                        mCbWechat.setChecked(true);
                        setDrawable(mCbApp);
                        setDrawable(mCbWechat);
                    } else if (pushType == 7) {
                        mCbApp.setChecked(true);
                        mCbWechat.setChecked(true);
                        mCbMessage.setChecked(true);
                        setDrawable(mCbApp);
                        setDrawable(mCbWechat);
                        setDrawable(mCbMessage);
                    } else {
                        mCbApp.setChecked(false);
                        mCbWechat.setChecked(false);
                        mCbMessage.setChecked(false);
                    }

                    // Attached after the initial ticks so that later user taps keep the icon in
                    // step. A checked box shows the selected icon at its intrinsic size; an
                    // unchecked box has all compound drawables cleared.
                    mCbApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (mCbApp.isChecked()) {
                                // 把图片设置上和高度宽度
                                mCbApp.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_personnel_selected), null, null, null);
                            } else {
                                mCbApp.setCompoundDrawables(null, null, null, null);
                            }
                        }
                    });

                    mCbMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (mCbMessage.isChecked()) {
                                // 把图片设置上和高度宽度
                                mCbMessage.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_personnel_selected), null, null, null);
                            } else {
                                mCbMessage.setCompoundDrawables(null, null, null, null);
                            }
                        }
                    });

                    mCbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (mCbWechat.isChecked()) {
                                // 把图片设置上和高度宽度
                                mCbWechat.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_personnel_selected), null, null, null);
                            } else {
                                mCbWechat.setCompoundDrawables(null, null, null, null);
                            }
                        }
                    });

                }
            }

            // On failure nothing is shown. The screen keeps its default closed state, and the
            // listeners added in success are never attached.
            @Override
            public void failure(RetrofitError error) {

            }
        });


    }

    /**
     * Puts the selected icon on the left of a ticked box at its intrinsic size. An unticked box is
     * left unchanged, so this method never removes an icon.
     */
    public void setDrawable(CheckBox checkBox) {
        if (checkBox.isChecked()) {
            // 把图片设置上和高度宽度
            checkBox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_personnel_selected), null, null, null);
        }
    }


    /**
     * Reached through the binder's click listeners for the back arrow, the switch and the save
     * button.
     */
    @OnClick({R.id.nav_back, R.id.iv_switch, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.iv_switch:
                // Opening shows the channel panel. Closing makes it INVISIBLE, which keeps its
                // layout space and its ticks, so they reappear if the switch is opened again.
                if (isClose) {
                    mIvSwitch.setImageResource(R.drawable.alarm_switch_open);
                    mLlPushset.setVisibility(View.VISIBLE);
                    LSPreferenceUtils.setPrefBoolean(this,"isOpen",isClose);
                } else {
                    mIvSwitch.setImageResource(R.drawable.alarm_switch_close);
                    mLlPushset.setVisibility(View.INVISIBLE);
                    LSPreferenceUtils.setPrefBoolean(this,"isOpen",isClose);
                }
                // Flipped after the branch, so the branch above tests the state from before the
                // tap.
                isClose = !isClose;
                break;
            case R.id.save:
                // The save branch follows the switch as shown: loaded from pushType, flipped by taps.
                boolean isOpen = !isClose;
                if (isOpen) {
                    LTNetworkAlarmIF.AlarmSetData alarmSetData = new LTNetworkAlarmIF.AlarmSetData();

                    boolean cbApp = mCbApp.isChecked();
                    boolean cbMessage = mCbMessage.isChecked();
                    boolean cbWechat = mCbWechat.isChecked();
                    // Example: with app and WeChat ticked, this gives 6.
                    int pushType = getPushType(cbApp, cbMessage, cbWechat);

                    alarmSetData.productId = productId;
                    alarmSetData.deviceId = deviceId;
                    alarmSetData.outlinePushType = pushType;
                    // With the switch open and no box ticked the type is 0. Nothing is sent and
                    // the user is asked to tick one, so 0 reaches the server only through the off
                    // branch.
                    if (pushType == 0) {
                        LTUtils.showToast(getBaseContext(), "请至少选择一种推送方式");
                    }else{
                        LTNetworkClient.setAlarmList(alarmSetData, new Callback<LTCodeData>() {
                            @Override
                            public void success(LTCodeData ltCodeData, Response response) {
                                LTUtils.showToast(getBaseContext(),"保存成功");
                                // The screen closes only when the server accepts the change. On
                                // failure a toast is shown and the screen stays open for another
                                // try.
                                finish();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                LTUtils.showToast(getBaseContext(),"设置失败");
                            }
                        });
                    }
                }else{
                    //点击保存按钮时关闭离线报警
                    LTNetworkAlarmIF.AlarmSetData alarmSetData = new LTNetworkAlarmIF.AlarmSetData();
                    alarmSetData.productId = productId;
                    alarmSetData.deviceId = deviceId;
                    // Off is always sent as type 0 whatever boxes are ticked, so the current ticks
                    // are not saved.
                    alarmSetData.outlinePushType = 0;
                    LTNetworkClient.setAlarmList(alarmSetData, new Callback<LTCodeData>() {
                        @Override
                        public void success(LTCodeData ltCodeData, Response response) {
                            initData();
                            LTUtils.showToast(getBaseContext(),"保存成功，离线设置已关闭");
                            finish();
                        }

                        // A failed off request shows nothing and keeps the screen open.
                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });

                }


                break;
        }
    }

    /**
     * Encodes the three ticks as message 1 + WeChat 2 + app 4 and covers all eight combinations.
     * For example, app and message ticked gives 5, and no box ticked gives 0. initData decodes the
     * same values.
     */
    public int getPushType(boolean cbApp, boolean cbMessage, boolean cbWechat) {

        if (cbApp && !cbMessage && !cbWechat) {
            return 4;
        } else if (!cbApp && cbMessage && !cbWechat) {
            return 1;
        } else if (!cbApp && !cbMessage && cbWechat) {
            return 2;
        } else if (cbApp && cbMessage && !cbWechat) {
            return 5;
        } else if (cbApp && cbMessage && cbWechat) {
            return 7;
        } else if (!cbApp && cbMessage && cbWechat) {
            return 3;
        } else if (cbApp && !cbMessage && cbWechat) {
            return 6;
        } else
            return 0;
    }


}

/*
 * Runs the first step of recovering a password by SMS code. The user enters an 11-character phone
 * number, requests a dynamic code, then types the received code and verifies it; on success
 * LSSetNewPassWordAct is opened with the account and code. After a send, two countdowns run: a
 * CountDownTimer that re-enables the request button after 60 seconds, and a java.util.Timer that
 * drives the mCountDown label from mRestTime. The send time is stored in preferences under
 * KEY_TIME, so onResume can continue the label countdown after onPause stopped the Timer.
 */
package com.allenor.yushunmanager.account.password;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.allenor.common.LSPreferenceUtils;
import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTDynamicCodeData;
import com.allenor.network.data_model.LTSimpleData;
import com.allenor.network.net_interface.LTNetworkUserIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.account.utils.Utils;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;

import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSFindPassWordAct extends LSBaseFragmentActivity implements View.OnClickListener, TextWatcher {

    EditText mAccountName;
    Button mGetVerification;
    Button mVerification;

    EditText mVerificationCode;

    /**
     * Set when a code request starts and cleared when that request fails or the 60-second
     * CountDownTimer finishes; while it is set, further taps on the request button do nothing.
     */
    boolean chkCodeSended;

    /**
     * Stays null until a code request succeeds, and the verify button will not call the server
     * while it is null.
     */
    LTDynamicCodeData mDynamicCodeData;

    Button mCountDown;

    private Timer mTimer = new Timer();

    /**
     * Preference key for the wall-clock millis of the last code request, read back in onResume.
     */
    private final String KEY_TIME = "KEY_TIME";
    private final Long MAX_INTERVAL = 60 * 1000L;
    /**
     * Seconds left on the mCountDown label; it is decremented on the Timer thread and set back to
     * MAX_INTERVAL / 1000 when the countdown ends.
     */
    private Long mRestTime = 60L;
    int time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_findpsd);
        mAccountName =(EditText) findViewById(R.id.ed_account);

        mGetVerification =(Button) findViewById(R.id.btn_get_verification);

        mCountDown =(Button) findViewById(R.id.btn_count_down);

        mVerificationCode =(EditText) findViewById(R.id.ed_verification_code);

        mVerification =(Button) findViewById(R.id.btn_verification);

        // Both buttons start disabled; onTextChanged enables them once the fields hold enough
        // text.
        mGetVerification.setEnabled(false);
        mVerification.setEnabled(false);

        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();

        setNavBarTitle(getString(R.string.title_set_psd));
        setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.NONE);
    }

    protected void initListener() {
        mVerification.setOnClickListener(this);
        mGetVerification.setOnClickListener(this);

        mAccountName.addTextChangedListener(this);
        mVerificationCode.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verification:

                String mobilePhone = mAccountName.getText().toString().trim();

                // Utils.isMobile is checked on top of the 11-byte rule in onTextChanged; a failed
                // check shows a toast and sends nothing.
                if (!Utils.isMobile(mobilePhone)) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!chkCodeSended){

                    chkCodeSended = true;

                    time = 60;

        // Disabled before the request so a second tap cannot send again while the reply is
        // pending.
        mGetVerification.setEnabled(false);
//显示进度框
        showNormalHud();

                LTNetworkClient.getDynamicCode(new LTNetworkUserIF.DynamicCodeInfo(mobilePhone),
                        new Callback<LTDynamicCodeData>() {

                            @Override
                            public void success(LTDynamicCodeData ltDynamicCodeData, Response response) {
                                dissmissHud();
                                showMessage(getResources().getString(R.string.account_send_verification));
                                // Swaps the request button for the countdown label; setBtnNormal
                                // swaps them back.
                                mGetVerification.setVisibility(View.GONE);
                                mCountDown.setVisibility(View.VISIBLE);
                                mDynamicCodeData = ltDynamicCodeData;
                                // Calls back on the main thread for 60000 ms in 1000 ms steps;
                                // onFinish re-enables the request button and clears chkCodeSended
                                // so another code can be requested.
                                new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        mGetVerification.setText((millisUntilFinished / 1000) + "s后可重发");
                                    }

                                    @Override
                                    public void onFinish() {
                                        mGetVerification.setEnabled(true);
                                        mGetVerification.setText("获取验证码");
                                        chkCodeSended = false;
                                        time = 0;
                                    }
                                }.start();

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Undoes the send state so the user can retry at once.
                                mGetVerification.setEnabled(true);
                                mGetVerification.setText("获取验证码");
                          chkCodeSended = false;
                    time = 0;
                                dissmissHud();

                                LTUtils.errorPerformance(LSFindPassWordAct.this, error);
                            }
                        });
                // The timestamp and the label countdown start as soon as the request is issued,
                // not when it succeeds.
                long currentTimeMillis = System.currentTimeMillis();
                LSPreferenceUtils.setPreLong(this, KEY_TIME, currentTimeMillis);

                startTimer();
                }
                break;
            case R.id.btn_verification:

                showNormalHud();

                // Verification needs a code request that succeeded in this activity instance;
                // otherwise the hud shown above is dismissed and a message explains why.
                if(mDynamicCodeData != null){

                    // The untrimmed text of both fields is sent here and also passed on below.
                    LTNetworkClient.resetPasswordCode(new LTNetworkUserIF.ResetPasswordCodeInfo(mAccountName.getText().toString(),
                            mVerificationCode.getText().toString()), new Callback<LTSimpleData>() {
                        @Override
                        public void success(LTSimpleData ltSimpleData, Response response) {
                            dissmissHud();

                            Bundle bundle = new Bundle();
                            // The account and code go to LSSetNewPassWordAct under the keys
                            // "mAccountName" and "dynamicCode"; this activity does not call finish
                            // here.
                            bundle.putString("mAccountName", mAccountName.getText().toString());
                            bundle.putString("dynamicCode", mVerificationCode.getText().toString());
                            startActivity(LSSetNewPassWordAct.class, bundle);

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            dissmissHud();
                            LTUtils.errorPerformance(LSFindPassWordAct.this, error);
                        }
                    });

        }else{
            dissmissHud();
            showMessage(getResources().getString(R.string.account_not_verification));
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume(); long currentTimeMillis = System.currentTimeMillis();

        long lastTime = LSPreferenceUtils.getPrefLong(this, KEY_TIME, 0);
        long interval = currentTimeMillis - lastTime;

        // Example: a send 25500 ms ago gives interval 25500, so mRestTime = (60000 - 25500) / 1000
        // = 34 by integer division, and the label resumes at 34. With no stored time the default 0
        // makes the interval equal to the current time, far past MAX_INTERVAL, so the buttons are
        // reset. A negative interval also resets them.
        if (interval > 0 && interval < MAX_INTERVAL) {
            // 倒计时还没走完，继续开始倒计时
            mRestTime = (MAX_INTERVAL - interval) / 1000;

            startTimer();
        } else {
            // 倒计时已经走完……
            setBtnNormal();
        }
    }

    @Override
    protected void onPause() {
        // No ticks run while paused; onResume recomputes the remaining seconds from the stored
        // time instead.
        stopTimer();
        super.onPause();
    }

    /**
     * 设置定时器
     */
    private void startTimer() {
        // Cancels any running Timer first, so only one Timer counts down mRestTime at a time.
        stopTimer();

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // With a post-decrement the label shows the value before it drops, so starting
                // from 60 it reads 60, 59 and so on down to 0, and the next tick passes -1.
                Long time = mRestTime--;
                updateInfo(time);
            }
        }, 0, 1000);
    }

    /**
     * 销毁定时器
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 更新界面
     *
     * @param time
     */
    private void updateInfo(final Long time) {
        // The TimerTask runs on the Timer's background thread, so view changes are posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // At -1 the countdown ends: the request button returns, the Timer is cancelled,
                // and mRestTime is set back to 60 for the next send.
                if (time < 0) {
                    setBtnNormal();

                    mTimer.cancel();
                    mTimer = null;
                    mRestTime = MAX_INTERVAL / 1000;
                } else {
                    mCountDown.setText(time + "秒后重新发送");
                }
            }
        });
    }

    private void setBtnNormal() {
        mGetVerification.setVisibility(View.VISIBLE);
        mCountDown.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String number = mAccountName.getText().toString().trim();
        String numberCode = mVerificationCode.getText().toString().trim();

        // getBytes() uses the default charset, so 11 ASCII digits give 11; the request button is
        // enabled only at exactly that length.
        if (number.getBytes().length == 11) {
            mGetVerification.setEnabled(true);
        } else {
            mGetVerification.setEnabled(false);
        }
        // The verify button needs both a non-empty code and an 11-byte account.
        if (numberCode.getBytes().length != 0 && number.getBytes().length == 11) {
            mVerification.setEnabled(true);
        } else {
            mVerification.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}

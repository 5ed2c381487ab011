/*
 * Sets the pay password after an SMS code is sent to the logged-in user's mobile number.
 * Requesting a code saves a timestamp under KEY_TIME in preferences and starts a one-second Timer
 * countdown. The countdown swaps the request button for a countdown button until the resend window
 * ends. onPause stops the timer, and onResume rebuilds the remaining time from the stored
 * timestamp, so the window survives leaving and reopening the screen. Submission requires the two
 * password entries to match and a successful code request in this instance. On success it posts
 * "set" on EventBus and finishes.
 */
package com.allenor.yushunmanager.account.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allenor.common.LSPreferenceUtils;
import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTDynamicCodeData;
import com.allenor.network.data_model.LTSimpleData;
import com.allenor.network.net_interface.LTNetworkUserIF;
import com.allenor.yushunmanager.LSApp;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;
import com.ypy.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSSetPayPassWordAct extends LSBaseFragmentActivity implements View.OnClickListener, TextWatcher {
    TextView tv_send_info, tv_send;
    Button mGetVerification, mCountDown, btn_primpt;
    EditText mVerificationCode, ed_password_new, ed_password_again;
    /**
     * Assigned only in the getDynamicCode success callback. Only its presence gates submission;
     * the code the user typed is what gets sent.
     */
    LTDynamicCodeData mDynamicCodeData;

    /**
     * Replaced on every startTimer call and set to null whenever the countdown is stopped or runs
     * out.
     */
    private Timer mTimer = new Timer();
    /**
     * Preference key holding the epoch millis of the last code request, so the value outlives this
     * activity instance.
     */
    private final String KEY_TIME = "KEY_TIME";
    /**
     * The resend window is 60,000 ms. mRestTime counts the same window in seconds.
     */
    private final Long MAX_INTERVAL = 60 * 1000l;
    private Long mRestTime = 60L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_pay_psd);
        tv_send_info = (TextView) findViewById(R.id.tv_send_info);
        tv_send = (TextView) findViewById(R.id.tv_send);
        mGetVerification = (Button) findViewById(R.id.btn_get_verification);
        mCountDown = (Button) findViewById(R.id.btn_count_down);
        mVerificationCode = (EditText) findViewById(R.id.ed_verification_code);
        ed_password_new = (EditText) findViewById(R.id.ed_password_new);
        ed_password_again = (EditText) findViewById(R.id.ed_password_again);
        btn_primpt = (Button) findViewById(R.id.btn_primpt);
        btn_primpt.setEnabled(false);
        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        setNavBarTitle(getString(R.string.account_pay_psd));
        setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.NONE);
    }

    protected void initListener() {
        btn_primpt.setOnClickListener(this);
        mGetVerification.setOnClickListener(this);
        mVerificationCode.addTextChangedListener(this);
        ed_password_new.addTextChangedListener(this);
        ed_password_again.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verification:
                tv_send.setVisibility(View.VISIBLE);
                // LSApp.mUserData.account must be loaded before this point, because its mobile
                // number is both displayed and used as the SMS target.
                tv_send_info.setText(LSApp.mUserData.account.mobile);
                showNormalHud();
                LTNetworkClient.getDynamicCode(new LTNetworkUserIF.DynamicCodeInfo(LSApp.mUserData.account.mobile), new Callback<LTDynamicCodeData>() {
                    @Override
                    public void success(LTDynamicCodeData ltDynamicCodeData, Response response) {
                        dissmissHud();
                        showMessage(getResources().getString(R.string.account_send_verification));
                        mGetVerification.setVisibility(View.GONE);
                        mCountDown.setVisibility(View.VISIBLE);
                        mDynamicCodeData = ltDynamicCodeData;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dissmissHud();
                        LTUtils.errorPerformance(LSSetPayPassWordAct.this, error);
                    }
                });
                // The timestamp is saved and the countdown starts right after the request is
                // issued, whatever its outcome. The countdown button is made visible only in the
                // success callback.
                long currentTimeMillis = System.currentTimeMillis();
                LSPreferenceUtils.setPreLong(this, KEY_TIME, currentTimeMillis);
                // 60,000 / 1000 gives a 60-second countdown.
                mRestTime = MAX_INTERVAL / 1000;
                startTimer();
                break;
            case R.id.btn_primpt:
                String newpsd = ed_password_new.getText().toString();
                String newpsdagain = ed_password_again.getText().toString();
                String verificationCode = mVerificationCode.getText().toString().trim();
                // The raw, untrimmed entries are compared locally, so a mismatch is rejected
                // before any network call.
                if (!newpsd.equals(newpsdagain)) {
                    showMessage(getResources().getString(R.string.account_password_new_dif));
                    return;
                }
                showNormalHud();
                // This is null when no code request has succeeded in this instance. For example,
                // after the activity is recreated, onResume can resume the countdown while this
                // field is still null, and submission then shows the "not verified" message.
                if (mDynamicCodeData != null) {
                    LTNetworkClient.setPayPassword(new LTNetworkUserIF.SetPayPassword(newpsd, newpsdagain, LSApp.mUserData.account.mobile, verificationCode), new Callback<LTSimpleData>() {
                        @Override
                        public void success(LTSimpleData ltSimpleData, Response response) {
                            dissmissHud();
                            showMessage(getResources().getString(R.string.account_password_pay_suc));
                            // Subscribers to String events on the default bus receive "set" to
                            // learn that the pay password was saved.
                            EventBus.getDefault().post("set");
                            finish();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            dissmissHud();
                            LTUtils.errorPerformance(LSSetPayPassWordAct.this, error);
                        }
                    });
                } else {
                    dissmissHud();
                    showMessage(getResources().getString(R.string.account_not_verification));
                }

                break;
        }
    }

    // Resume the resend countdown if the last code request is still within MAX_INTERVAL
    @Override
    protected void onResume() {
        super.onResume();
        long currentTimeMillis = System.currentTimeMillis();
        // When no request has been recorded, the default 0 makes the interval equal to the current
        // epoch millis. That is far beyond MAX_INTERVAL, so the normal button is shown.
        long lastTime = LSPreferenceUtils.getPrefLong(this, KEY_TIME, 0);

        long interval = currentTimeMillis - lastTime;

        // Example: a request made 20,000 ms ago gives (60,000 − 20,000) / 1000 = 40 seconds left.
        // An interval of 0 or less, such as after the clock moves backwards, also falls through to
        // the normal button.
        if (interval > 0 && interval < MAX_INTERVAL) {
            mRestTime = (MAX_INTERVAL - interval) / 1000;
            startTimer();
        } else {
            setBtnNormal();
        }
    }

    @Override
    protected void onPause() {
        // The countdown is stopped here, and onResume recomputes it from the stored timestamp
        // rather than from mRestTime.
        stopTimer();
        super.onPause();
    }

    private void startTimer() {
        // Any running timer is cancelled first so only one ever ticks. A cancelled Timer cannot be
        // scheduled again, which is why a fresh instance is created next.
        stopTimer();

        mTimer = new Timer();

        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The post-decrement hands over the value from before the decrement. Starting at
                // 60, the ticks show 60, 59, …, 0, and then −1 ends the countdown, so it lasts
                // about 61 seconds.
                final Long time = mRestTime--;
                updateInfo(time);
            }
        }, 0, 1000);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void updateInfo(final Long time) {
        // Timer tasks run on the Timer's background thread, so view changes are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (time < 0) {
                    setBtnNormal();

                    // Cancelling here stops further ticks. Resetting mRestTime to 60 prepares it
                    // for the next request.
                    if (mTimer != null) mTimer.cancel();
                    mTimer = null;

                    mRestTime = MAX_INTERVAL / 1000;
                } else {
                    // The remaining seconds are prefixed to the fixed label text.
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
        String numberCode = mVerificationCode.getText().toString().trim();
        String numbernew = ed_password_new.getText().toString().trim();
        String numberagain = ed_password_again.getText().toString().trim();
        // The same trimmed emptiness rule as the password screen applies here, but all three
        // fields must be non-blank to enable submission.
        if (numberCode.getBytes().length != 0 && numbernew.getBytes().length != 0 && numberagain.getBytes().length != 0) {
            btn_primpt.setEnabled(true);
        } else {
            btn_primpt.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

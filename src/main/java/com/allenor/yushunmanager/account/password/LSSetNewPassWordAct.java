/*
 * Final step of a password reset. The account name and dynamic code arrive as extras on the
 * launching intent, and the user types the new password twice. All four values are sent to the
 * server through LTNetworkClient.resetPassword. The confirm button starts disabled, and the text
 * watcher enables it only while both fields hold non-blank text. On success the login screen
 * opens; on failure the error is reported and the user stays on this screen.
 */
package com.allenor.yushunmanager.account.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTSimpleData;
import com.allenor.network.net_interface.LTNetworkUserIF;
import com.allenor.yushunmanager.LSLoginAct;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSSetNewPassWordAct extends LSBaseFragmentActivity implements View.OnClickListener, TextWatcher {
    Button mSetNewPassword;
    EditText mNewPassword;
    EditText mNewPasswordAgain;
    /**
     * Both values are read from the intent extras "dynamicCode" and "mAccountName" in onCreate and
     * sent unchanged. They are null if the launcher did not supply them.
     */
    String dynamicCode, mAccountName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setpsd);
        mSetNewPassword = (Button) findViewById(R.id.btn_setpsd_confirm);
        mNewPassword = (EditText) findViewById(R.id.ed_password_new);
        mNewPasswordAgain = (EditText) findViewById(R.id.ed_password_again);
        mAccountName = getIntent().getStringExtra("mAccountName");
        dynamicCode = getIntent().getStringExtra("dynamicCode");
        // The button stays disabled until onTextChanged sees text in both fields.
        mSetNewPassword.setEnabled(false);
        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        setNavBarTitle(getString(R.string.title_set_psd));
        setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.NONE);
    }

    protected void initListener() {
        mSetNewPassword.setOnClickListener(this);
        // Both fields share this activity as their watcher, so an edit to either one re-checks
        // both fields together.
        mNewPassword.addTextChangedListener(this);
        mNewPasswordAgain.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_setpsd_confirm:
                showNormalHud();
                // Both entries are trimmed and both copies are sent; this method does not compare
                // them itself.
                String newPsd = mNewPassword.getText().toString().trim();
                String newPsdAgain = mNewPasswordAgain.getText().toString().trim();
                LTNetworkClient.resetPassword(new LTNetworkUserIF.ResetPasswordInfo(mAccountName, dynamicCode, newPsd, newPsdAgain), new Callback<LTSimpleData>() {
                    @Override
                    public void success(LTSimpleData ltSimpleData, Response response) {
                        // Each callback dismisses the HUD shown before the request, so the
                        // progress overlay never outlives the call.
                        dissmissHud();
                        showMessage(getResources().getString(R.string.account_password_reset));
                        Bundle bundle = new Bundle();
                        bundle.putInt("ANIMATION_OUT", 5);
                        bundle.putInt("ANIMATION_IN", 10);
                        startActivity(LSLoginAct.class, bundle);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dissmissHud();
                        LTUtils.errorPerformance(LSSetNewPassWordAct.this, error);
                        showMessage(getResources().getString(R.string.account_password_fail));
                    }
                });
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String number = mNewPassword.getText().toString().trim();
        String numberAgain = mNewPasswordAgain.getText().toString().trim();
        // On a trimmed string, a zero byte length means the field is empty. For example, "  "
        // trims to "" and keeps the button disabled.
        if (number.getBytes().length != 0 && numberAgain.getBytes().length != 0) {
            mSetNewPassword.setEnabled(true);
        } else {
            mSetNewPassword.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

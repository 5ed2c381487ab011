/*
 * Lets the user change the pay password by giving the old one and the new one twice, reusing the
 * act_change_accountpsd layout under a pay-password title. A single TextWatcher on all three
 * fields keeps the confirm button enabled only while each trimmed field is non-empty. On click the
 * two new entries must be equal before LTNetworkClient.changePayPassword is called asynchronously.
 * Its callback dismisses the hud, shows a message, and finishes the activity on success.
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
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSChangePayPassWordAct extends LSBaseFragmentActivity implements View.OnClickListener, TextWatcher {

    Button mSetNewPassword;
    EditText mOldPassword;
    EditText mNewPassword;
    EditText mNewPasswordAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout as the account-password screen, so the view ids below are shared
        // with it.
        setContentView(R.layout.act_change_accountpsd);
        mSetNewPassword =(Button) findViewById(R.id.btn_setpsd_confirm);

        mOldPassword =(EditText) findViewById(R.id.ed_password_old);
        mNewPassword =(EditText) findViewById(R.id.ed_password_new);
        mNewPasswordAgain =(EditText) findViewById(R.id.ed_password_again);

        // Disabled until the first edit, since the watcher is the only thing that enables it.
        mSetNewPassword.setEnabled(false);

        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();

        setNavBarTitle(getString(R.string.account_pay_psd));
        setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.NONE);
    }

    /**
     * Called at the end of onCreate, after all four views exist; one watcher serves all three
     * fields.
     */
    protected void initListener() {
        mSetNewPassword.setOnClickListener(this);

        mNewPassword.addTextChangedListener(this);
        mOldPassword.addTextChangedListener(this);
        mNewPasswordAgain.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_setpsd_confirm:

                // Whitespace at either end is removed before the values are compared and sent.
                String oldPsd = mOldPassword.getText().toString().trim();
                String newPsd = mNewPassword.getText().toString().trim();
                String newPsdAgain = mNewPasswordAgain.getText().toString().trim();

                // On a mismatch no request is made; the user sees a message and can edit the
                // fields.
                if (!newPsd.equals(newPsdAgain)) {
                    showMessage(getResources().getString(R.string.account_password_new_dif));
                    return;
                }

                showNormalHud();

                // The request carries the old password and the confirmed new one.
                LTNetworkClient.changePayPassword(new LTNetworkUserIF.ChangePayPassword(oldPsd, newPsdAgain), new Callback<LTSimpleData>() {

                    @Override
                    public void success(LTSimpleData ltSimpleData, Response response) {
                        dissmissHud();
                        showMessage(getResources().getString(R.string.account_password_reset_suc));

                        finish();

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dissmissHud();
                        // errorPerformance handles the RetrofitError before the generic failure
                        // message appears; the activity stays open for a retry.
                        LTUtils.errorPerformance(LSChangePayPassWordAct.this, error);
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
        // All three fields are read on every change, and a trimmed field with zero bytes is empty,
        // so for example a single space leaves the button off.
        String number = mNewPassword.getText().toString().trim();
        String numberAgain = mNewPasswordAgain.getText().toString().trim();
        String numberOld = mOldPassword.getText().toString().trim();

        if (number.getBytes().length != 0 && numberAgain.getBytes().length != 0 && numberOld.getBytes().length != 0) {
            mSetNewPassword.setEnabled(true);
        } else {
            mSetNewPassword.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

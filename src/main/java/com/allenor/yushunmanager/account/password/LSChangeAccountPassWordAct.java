/*
 * Lets the user change the account password using three fields: the old password, the new one, and
 * the new one again. One TextWatcher is shared by all three fields and enables the confirm button
 * only while every trimmed field is non-empty. A click then checks that the two new entries match
 * before calling LTNetworkClient.changeAccountPassword. The call is asynchronous; its callback
 * hides the progress hud and shows a message, then closes the screen on success or leaves it open
 * for another try on failure.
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

public class LSChangeAccountPassWordAct extends LSBaseFragmentActivity implements View.OnClickListener, TextWatcher {

    Button mSetNewPassword;
    EditText mOldPassword;
    EditText mNewPassword;
    EditText mNewPasswordAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_accountpsd);
        mSetNewPassword =(Button) findViewById(R.id.btn_setpsd_confirm);

        mOldPassword =(EditText) findViewById(R.id.ed_password_old);
        mNewPassword =(EditText) findViewById(R.id.ed_password_new);
        mNewPasswordAgain =(EditText) findViewById(R.id.ed_password_again);

        // Starts disabled because the watcher only fires after the first edit, so nothing else
        // would keep it off while all three fields are empty.
        mSetNewPassword.setEnabled(false);

        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();

        setNavBarTitle(getString(R.string.account_psd));
        setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.NONE);
    }

    /**
     * Needs the views found in onCreate first; attaching this one watcher to all three fields
     * means an edit to any of them re-checks the button state.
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

                // The trimmed values are what get compared and sent, so ' abc ' and 'abc' count as
                // the same password.
                String oldPsd = mOldPassword.getText().toString().trim();
                String newPsd = mNewPassword.getText().toString().trim();
                String newPsdAgain = mNewPasswordAgain.getText().toString().trim();

                // A mismatch ends the click here with a message and no request, and the button
                // stays enabled so the user can correct the fields.
                if (!newPsd.equals(newPsdAgain)) {
                    showMessage(getResources().getString(R.string.account_password_new_dif));
                    return;
                }

                // Each callback below dismisses this hud before reporting the result.
                showNormalHud();

                LTNetworkClient.changeAccountPassword(new LTNetworkUserIF.ChangeAccountPassword(oldPsd, newPsdAgain, newPsdAgain), new Callback<LTSimpleData>() {

                    @Override
                    public void success(LTSimpleData ltSimpleData, Response response) {
                        dissmissHud();
                        showMessage(getResources().getString(R.string.account_password_reset_suc));

                        finish();

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dissmissHud();
                        // The shared error handler runs first, then a generic failure message is
                        // shown, and the screen stays open.
                        LTUtils.errorPerformance(LSChangeAccountPassWordAct.this, error);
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
        // Which field changed is ignored and all three are re-read; a byte length of zero means
        // the trimmed text is empty, so a field holding only spaces keeps the button disabled.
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

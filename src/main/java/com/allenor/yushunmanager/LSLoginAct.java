/*
 * Login screen: it sends the account name and password through the network client. On success it
 * stores the returned user in LSApp's static field, saves name and mobile to preferences, sets the
 * token and saves the user record, then opens the main screen. The login button is enabled only
 * while the password is non-blank, and the keyboard Done action also starts login. Five taps on
 * the icon fetch a server address, save it to the "_url" preferences and rebuild the REST adapter;
 * a delayed task then resets the tap count and clears both fields. A dialog callback switches
 * between two API targets and saves the choice.
 */
package com.allenor.yushunmanager;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenor.common.LSPreferences;
import com.allenor.common.LTUtils;
import com.allenor.common.dialog.fragment.SimpleDialogFragment;
import com.allenor.common.dialog.iface.LSDialogFragmentListener;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTUserData;
import com.allenor.network.net_interface.LTNetworkUserIF;
import com.allenor.yushunmanager.account.password.LSFindPassWordAct;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 登录
 */
public class LSLoginAct extends LSBaseFragmentActivity implements View.OnClickListener, LSDialogFragmentListener {

    /**
     * Created with the activity and used only to post and cancel the reset task; onPause cancels
     * it.
     */
    final Handler mHandler = new Handler();
    /**
     * Counts icon taps from 0 up to 4; the reset task sets it back to 0.
     */
    int mTapCount = 0;
    TextView mNameTextView;
    EditText mPasswordTextView;
    Button id_btn_login;
    private SimpleDialogFragment.SimpleDialogBuilder builder;
    /**
     * Request code that identifies the environment-switch dialog in both dialog callbacks.
     */
    public static final int URL_DIALOG = 14;
    private static final String isProductOrDemo = "isProductOrDemo";
    private LSPreferences mShareference;

    private int mTapCountProduct;

    /**
     * Loaded from preferences in onCreate, with true as the default. It is flipped and saved by
     * the dialog callback.
     */
    private boolean isProduct = true;
    private String key = "isProduct";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ls_login);

        mNameTextView = (TextView) findViewById(R.id.et_name);
        mPasswordTextView = (EditText) findViewById(R.id.et_password);
        mPasswordForget = (TextView) findViewById(R.id.tv_forget_password);
        mPasswordForget.setOnClickListener(this);
        id_btn_login = (Button) findViewById(R.id.id_btn_login);
        // Stays disabled until the password watcher sees non-blank text.
        id_btn_login.setEnabled(false);
        iv = (ImageView) findViewById(R.id.iv_icon);

        eyePassword = (CheckBox) findViewById(R.id.cb_eye);
        mShareference = LSPreferences.getPrefer(this, isProductOrDemo);
        isProduct = mShareference.getBoolean(key, true);
        if ("".equalsIgnoreCase("product")) {
            ImageView iv = (ImageView) findViewById(R.id.iv_icon);
            builder = SimpleDialogFragment.createBuilder(this, getSupportFragmentManager());
            if (isProduct) {
                iv.setImageResource(R.drawable.login_icon_login);
                LTNetworkClient.setDebugApiUrl(false);
            } else {
                iv.setImageResource(R.drawable.login_icon_demo);
                LTNetworkClient.setDebugApiUrl(true);

            }


        }

        // The text is trimmed before measuring its byte length, so a password of only spaces keeps
        // the button disabled. For example, "  " trims to "", which has 0 bytes.
        mPasswordTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String number = mPasswordTextView.getText().toString().trim();
                if (number.getBytes().length != 0) {
                    id_btn_login.setEnabled(true);
                } else {
                    id_btn_login.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Returns false, so the keyboard still handles the action in its default way after login
        // is started.
        mPasswordTextView.setOnEditorActionListener(new TextView.
                OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginRequest();
                }
                return false;
            }
        });

        findViewById(R.id.iv_icon).setOnClickListener(this);
        findViewById(R.id.id_btn_login).setOnClickListener(this);
        // Switches between plain and masked password display, then moves the cursor back to the
        // end so typing continues after the existing text.
        eyePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPasswordTextView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPasswordTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }

                mPasswordTextView.setSelection(mPasswordTextView.length());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Prevents the reset task from clearing the fields after the screen is no longer in the
        // foreground.
        mHandler.removeCallbacks(task);
    }

    /**
     * Checks the name first and then the password, showing one message for the first empty field.
     * Only when both are filled does it show the progress indicator and send the trimmed values.
     */
    private void loginRequest() {
        if (mNameTextView.getText().toString().equalsIgnoreCase("")) {
            showMessage(R.string.main_account_name);
        } else if (mPasswordTextView.getText().toString().equalsIgnoreCase("")) {
            showMessage(R.string.main_password);
        } else {
            showNormalHud();

            LTNetworkClient.login(mNameTextView.getText().toString().trim(),
                    mPasswordTextView.getText().toString().trim(), new retrofit.
                            Callback<LTUserData>() {

                        @Override
                        public void success(LTUserData userData, Response response) {
                            dissmissHud();
                            if (userData != null) {
                                if (userData.code != null) {
                                    if (!userData.code.equalsIgnoreCase("")) {
                                        showMessage(userData.message);
                                        return;
                                    }
                                }
                                // The user goes into the static field first because the next lines
                                // read the account and token from it.
                                LSApp.mUserData = userData;
                                LSApp.mUserData.listToSting();

                                LSPreferences.getPrefer(LSLoginAct.this).putString("employeeName", LSApp.mUserData.account.loginName);
                                LSPreferences.getPrefer(LSLoginAct.this).putString("employeeMobile", LSApp.mUserData.account.mobile);

                                LTNetworkClient.setUserToken(LSApp.mUserData.token);
                                // Stored user records are cleared before the new one is saved.
                                LTUtils.deleteAll(LTUserData.class);
                                LTUtils.saveOrUpdate(LSApp.mUserData);

                                // finish removes the login screen, so Back from the main screen
                                // does not return here.
                                startActivity(LSMainAct.class);
                                finish();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            dissmissHud();
                            showMessage(getResources().getString(R.string.login_error));
                            LTUtils.errorPerformance(LSLoginAct.this, error);
                        }
                    });
        }
    }

    Runnable task = new Runnable() {

        @Override
        public void run() {
            mTapCount = 0;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNameTextView.setText("");
                    mPasswordTextView.setText("");
                    if ("".equalsIgnoreCase("dev")) {
                        mNameTextView.setText("admin");
                        mPasswordTextView.setText("PASSWORD_PLACEHOLDER");
                    }
                }
            });
        }
    };
    TextView mPasswordForget;
    ImageView iv;
    CheckBox eyePassword;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_icon: {
                // 连续点击图标后获取并切换服务地址
                if (mTapCount < 4) {
                    mTapCount++;
                    mHandler.removeCallbacks(task);

                } else {

                    LTNetworkClient.getUrl(new retrofit.Callback<LTNetworkUserIF.UrlInfo>() {
                        @Override
                        public void success(LTNetworkUserIF.UrlInfo urlInfo, Response response) {
                            iv.setImageResource(R.drawable.login_icon_demo);
                            Log.i("success2", urlInfo.getMobileUrl());
                            LSPreferences sharedPreferences = LSPreferences.getPrefer(LSLoginAct.this.getApplicationContext(), "_url");
                            if (sharedPreferences.exist("url")) {
                                sharedPreferences.remove("url");
                                sharedPreferences.remove("isDemo");
                            }
                            sharedPreferences.putString("url", urlInfo.getMobileUrl());
                            sharedPreferences.putBoolean("isDemo", true);
                            LTNetworkClient.getRestAdapter(urlInfo.getMobileUrl());
                        }

                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });

                    // Resets the count and the fields one second after the fifth tap.
                    mHandler.postDelayed(task, 1000L);

                }
                break;
            }
            case R.id.id_btn_login: { //登录
                loginRequest();

                break;
            }
            case R.id.tv_forget_password: {
                Bundle bundle = new Bundle();
                // Opens the password recovery screen with an empty bundle.
                startActivity(LSFindPassWordAct.class, bundle);


                break;
            }
            default:
                break;
        }

    }


    /**
     * Reads the request code from the dialog fragment itself rather than from the requestCode
     * argument. For URL_DIALOG with the positive button, it flips isProduct, updates the icon,
     * points the client at the debug URL only when not in product mode, and saves the new value so
     * onCreate restores it. The negative button changes nothing.
     */
    @Override
    public void LSDialogOnButtonClicked(DialogFragment dialog, ButtonType button, int requestCode) {
        int code = ((SimpleDialogFragment) dialog).getRequestCode();
        if (button == ButtonType.POSITIVE) {
            switch (code) {

                case URL_DIALOG:

                    isProduct = !isProduct;
                    if (isProduct) {
                        iv.setImageResource(R.drawable.login_icon_login);
                        LTNetworkClient.setDebugApiUrl(false);
                        mShareference.putBoolean(key, isProduct);

                    } else {
                        iv.setImageResource(R.drawable.login_icon_demo);
                        LTNetworkClient.setDebugApiUrl(true);
                        mShareference.putBoolean(key, isProduct);
                    }

                    break;


                default:

                    break;


            }
        }
        if (button == ButtonType.NEGATIVE) {
            switch (code) {

                default:
                    break;
            }


        }
    }

    @Override
    public void LSDialogOnLoad(DialogFragment dialog) {

    }

    /**
     * Fills the dialog's text view with the question for the opposite target: while in product
     * mode it offers the demo version, otherwise the product version.
     */
    @Override
    public void LSDialogDidAppear(DialogFragment dialog) {
        SimpleDialogFragment simpleDialogFragment = (SimpleDialogFragment) dialog;
        int code = simpleDialogFragment.getRequestCode();

        switch (code) {
            case URL_DIALOG: {
                TextView tv_collect = (TextView) simpleDialogFragment.getCustomView().findViewById(R.id.tv_verson);
                tv_collect.setText(isProduct ? "是否切换到Demo版？" : "是否切换到正式版？");


                break;


            }

            default:
                break;
        }
    }

    @Override
    public void LSDialogDidDisappear(DialogFragment dialog) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}

/*
 * Account tab that shows the employee's name, phone and address and opens settings or the message
 * center. onCreateView binds the views, registers this fragment as the click listener of both rows
 * and fills the texts once through initData. onResume calls checkMessage every time the tab
 * becomes visible again, so the unread badge follows messages read elsewhere. The texts come from
 * saved preferences and the in-memory user data, and the badge comes from a network reply.
 */
package com.allenor.yushunmanager.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.common.LSPreferences;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTMessageData;
import com.allenor.yushunmanager.LSApp;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.account.message.LSMessageAct;
import com.allenor.yushunmanager.base.LSBaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的：头像、姓名、电话、地址，设置与消息中心入口。
 */
public class LSAccountMainNewFragment extends LSBaseFragment implements View.OnClickListener {
    @BindView(R.id.account_icon)
    CircleImageView mAccountIcon;
    @BindView(R.id.rl_account_setting)
    RelativeLayout mAccountSetting;
    @BindView(R.id.tv_account_phone)
    TextView mAccountPhone;
    @BindView(R.id.tv_account_name)
    TextView mAccountName;
    @BindView(R.id.rl_account_message)
    RelativeLayout mAccountMessage;
    @BindView(R.id.tv_account_address)
    TextView mAccountAddress;
    @BindView(R.id.messageicon)
    ImageView mMessageicon;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_account_main_new, container, false);
        ButterKnife.bind(this, rootView);
        mAccountSetting.setOnClickListener(this);
        mAccountMessage.setOnClickListener(this);
        // Runs only when the view is created, so a change in name or address shows only after the
        // view is rebuilt.
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        // Refreshing here rather than in onCreateView updates the badge after returning from the
        // message center.
        super.onResume();
        checkMessage();
    }

    private void initData() {
        // Name and phone are saved at login; after an auto-login the account itself is not stored.
        LSPreferences preferences = LSPreferences.getPrefer(getActivity());
        mAccountName.setText(preferences.getString("employeeName", ""));
        mAccountPhone.setText(preferences.getString("employeeMobile", ""));
        String address = "";
        // Each link may be missing; with no user data, no organization or an empty address the
        // line shows an empty string.
        if (LSApp.mUserData != null && LSApp.mUserData.organization != null
                && !TextUtils.isEmpty(LSApp.mUserData.organization.address)) {
            address = LSApp.mUserData.organization.address;
        }
        mAccountAddress.setText(address);
    }

    private void checkMessage() {
        // The badge shows when any returned message is unread (status 0).
        LTNetworkClient.getMessage(1, 20, 3, new Callback<LTMessageData>() {
            @Override
            public void success(LTMessageData ltMessageData, Response response) {
                // Skips the update when the badge view is not bound.
                if (mMessageicon == null) {
                    return;
                }
                // A null reply or null list leaves the badge as it was.
                if (ltMessageData != null && ltMessageData.message != null) {
                    boolean unread = false;
                    for (int i = 0; i < ltMessageData.message.size(); i++) {
                        // Statuses [1, 0, 1] give true, because one unread entry is enough to show
                        // the badge.
                        unread |= ltMessageData.message.get(i).status == 0;
                    }
                    // GONE rather than INVISIBLE, so the hidden badge takes up no room.
                    mMessageicon.setVisibility(unread ? View.VISIBLE : View.GONE);
                }
            }

            // A failed request leaves the badge unchanged.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Both rows open an activity through the base fragment's startActivity; any other id does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_account_setting:
                startActivity(LSAccountSettingAct.class, null);
                break;
            case R.id.rl_account_message:
                startActivity(LSMessageAct.class, new Bundle());
                break;
            default:
                break;
        }
    }
}

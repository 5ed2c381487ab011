/*
 * Offers two ways to change the pay password as clickable rows under a pay-password title. The
 * first row opens LSChangePayPassWordAct, which asks for the old pay password, and the second
 * opens LSSetPayPassWordAct; both are started with an empty Bundle.
 */
package com.allenor.yushunmanager.account.password;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;

public class LSChoosePayPassWordAct extends LSBaseFragmentActivity implements View.OnClickListener {
    RelativeLayout rl_account_psd_old;
    RelativeLayout rl_pay_psd_phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_type);
        rl_account_psd_old = (RelativeLayout) findViewById(R.id.rl_account_psd_old);
        rl_pay_psd_phone = (RelativeLayout) findViewById(R.id.rl_pay_psd_phone);
        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        setNavBarTitle(getString(R.string.account_pay_psd));
        setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.NONE);
    }

    /**
     * Runs after both rows are found in onCreate; the activity itself handles both clicks and
     * tells them apart by view id.
     */
    protected void initListener() {
        rl_account_psd_old.setOnClickListener(this);
        rl_pay_psd_phone.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_account_psd_old:
                startActivity(LSChangePayPassWordAct.class, new Bundle());
                break;
            case R.id.rl_pay_psd_phone:
                startActivity(LSSetPayPassWordAct.class, new Bundle());
                break;
            // Other ids are ignored, since only the two rows have this listener.
            default:
                break;
        }
    }
}

/*
 * Shows a device's info fields and opens a product-association fragment over them. onCreate binds
 * the text views, and initData sets them to literal strings and reads the LTScanData extra.
 * Tapping the product row adds LSMonitorExistProductFragment, built from that scan data, into
 * fl_monitersetting on the back stack. System back pops that fragment before it closes the
 * activity.
 */
package com.allenor.yushunmanager.monitor.act;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.allenor.network.data_model.LTScanData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;
import com.allenor.yushunmanager.monitor.fragment.LSMonitorExistProductFragment;

import me.grantland.widget.AutofitTextView;

public class LSMeasureSettingAct extends LSBaseFragmentActivity {
    private RelativeLayout layout_product;
    private AutofitTextView tv_setting_id;
    private AutofitTextView tv_setting_mode;
    private AutofitTextView tv_setting_time;
    private AutofitTextView tv_setting_product;

    //数据
    private LTScanData mScanData;

    private void init() {

    }
// -------------------Life Cycle-----------------start

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_monitor_main_setting);
        layout_product = (RelativeLayout) findViewById(R.id.layout_product);
        tv_setting_id = (AutofitTextView) findViewById(R.id.tv_setting_id);
        tv_setting_mode = (AutofitTextView) findViewById(R.id.tv_setting_mode);
        tv_setting_time = (AutofitTextView) findViewById(R.id.tv_setting_time);
        tv_setting_product = (AutofitTextView) findViewById(R.id.tv_setting_product);

        //device info
        initData();

        //点击产品关联事件
        layout_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fragment receives mScanData as it stands at click time.
                LSMonitorExistProductFragment fragment = LSMonitorExistProductFragment.newInstance(mScanData);
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                // add rather than replace keeps the device info beneath. The back-stack entry lets
                // onBackPressed remove the fragment again.
                transaction.add(R.id.fl_monitersetting, fragment);
                transaction
                        .addToBackStack("fragment8");
                transaction.commit();
            }
        });
    }

    public void initData(){
        tv_setting_id.setText("KHJHSDF1928123SDGHGF");
        tv_setting_mode.setText("示例公司");
        tv_setting_time.setText("2017-11-7 8:00:00");
        tv_setting_product.setText("请选择以进行产品关联");

        mScanData = getIntent().getParcelableExtra("LTScanData");
    }


    @Override
    protected void onPause() {
        super.onPause();
        // 停止定位
        stopLocation();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // init has an empty body, so resuming changes nothing on screen.
        init();

    }

    private void stopLocation() {
    }


    // -------------------Life Cycle-----------------end

    @Override
    public void onStart() {
        super.onStart();
        setNavBarTitle(getString(R.string.monitor_device_info));
        setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.NONE);
    }

    @Override
    public void NavBarOnClick(LSBaseNavFragment.NavClickPostion pos) {
        switch (pos) {

            case LeftBtn: {
                // The nav back button closes the activity even while the association fragment is
                // showing.
                finish();
                break;
            }
            default: {
            }
        }
    }

    // Back pressed
    @Override
    public void onBackPressed() {


        // The association fragment is popped first, so back returns to the device info before it
        // leaves the screen.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {

            this.finish();
        }
    }
}

/*
 * After the capture base class decodes a code, its text is sent to getScanInfo. On success the
 * returned data is passed as the parcelable "LTScanData" to LSMeasureSettingAct and this screen
 * closes. A progress hud covers the request and is dismissed on both outcomes; after a failed
 * lookup the screen is not closed.
 */
package com.allenor.yushunmanager.monitor.act;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.Result;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTScanData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseNavFragment;
import com.third.zxing.CaptureActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSScanAct extends CaptureActivity {
    public static final int CODE_SCAN_SUCCESS = 1000;

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        super.handleDecode(rawResult, barcode);
        // The decoded text is passed unchanged as the lookup key.
        String text = rawResult.getText();
        showNormalHud();
        LTNetworkClient.getScanInfo(text, new Callback<LTScanData>() {
            @Override
            public void success(LTScanData ltScanData, Response response) {
                dissmissHud();

                Bundle bundle = new Bundle();
                bundle.putParcelable("LTScanData", ltScanData);
                startActivity(LSMeasureSettingAct.class, bundle);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
            }
        });
    }

    @Override
    protected void onStart() {
        // Title and back button are set in onStart, so they are applied again each time the screen
        // becomes visible.
        super.onStart();

        setNavBarTitle(getString(R.string.monitor_scanwx));
        setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.NONE);
    }

    @Override
    public void NavBarOnClick(LSBaseNavFragment.NavClickPostion pos) {
        switch (pos) {
            case LeftBtn:
                // The nav back button and the system back key both call finish(7, 4), so both
                // leave the screen the same way.
                finish(7, 4);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish(7, 4);
    }
}

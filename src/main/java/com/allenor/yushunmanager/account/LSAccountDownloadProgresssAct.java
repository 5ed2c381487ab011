/*
 * Shows the offline download list in a progress layout and drives its single button through start,
 * cancel and done. Data loading, downloading and the list fields come from
 * LSAccountOfflinedownloadAct, and setComplete relabels the button when the download ends.
 */
package com.allenor.yushunmanager.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.allenor.common.LTUtils;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.account.adapter.LSOfflinedownloadAdapter;

public class LSAccountDownloadProgresssAct extends LSAccountOfflinedownloadAct implements View.OnClickListener {

    Button btn_download_cancel;
    ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_download_progress);
        // Touches outside the window do not close it.
        setFinishOnTouchOutside(false);
        btn_download_cancel = (Button) findViewById(R.id.btn_download_cancel);
        mImageView = (ImageView) findViewById(R.id.btn_left);
        btn_download_cancel.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        ListView list = (ListView) findViewById(R.id.lv_account_download);
        // initData fills mOfflineDataList before the adapter is built over it.
        initData();
        mAdapter = new LSOfflinedownloadAdapter(mOfflineDataList, this);
        list.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        setNavBarTitle(getString(R.string.account_download_progress));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                shutdownAct();
                break;
            case R.id.btn_download_cancel:
                // The button acts by phase: after completion it resets completeAll and closes;
                // during a download it shuts down; otherwise it becomes a cancel button and starts
                // the download on Wi-Fi, or shows the Wi-Fi dialog when Wi-Fi is not available.
                if (completeAll) {
                    completeAll = false;
                    finish();

                } else if (isDownloading()) {
                    shutdownAct();
                } else {
                    btn_download_cancel.setText(R.string.monitor_cancel);
                    if (LTUtils.isWifiAvailable(this)) {
                        doDownLoad();
                    } else {
                        showWIFIDialog();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setComplete() {
        ((Button) findViewById(R.id.btn_download_cancel)).setText(R.string.monitor_complete);
    }
}

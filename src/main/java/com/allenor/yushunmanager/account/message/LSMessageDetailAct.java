/*
 * Opens a message detail screen: it reads the message id and module id from the launching intent,
 * with 0 as the module id when the extra is missing.
 */
package com.allenor.yushunmanager.account.message;

import android.os.Bundle;
import android.view.View;

import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;

public class LSMessageDetailAct extends LSBaseFragmentActivity implements View.OnClickListener {
    String messageId;

    int moduleId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message_detail);
        messageId = getIntent().getStringExtra("messageId");
        moduleId = getIntent().getIntExtra("moduleId", 0);
        initListener();
    }

    protected void initListener() {
    }

    @Override
    public void onStart() {
        super.onStart();
        setNavBarTitle(getString(R.string.message_detail));
        setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.NONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
